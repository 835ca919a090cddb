/*
 * Builds the report window from one VF_DisRep form, created in initializeForms, whose page getPage
 * hands to rules such as R_ChkReport.
 */
package un.asydis.reports.client;

import so.i18n.IntlObj;

import un.adtcommons.client.visual.KVisualDocument;

/** The offence global report: one form with the criteria page. */
public class VD_DisRep extends KVisualDocument {
	private static final long serialVersionUID = 1L;
	private VF_DisRep form;

	public VD_DisRep() {
		super();
		setTitle(lng("Offence Global Reports"));
	}

	protected void initializeForms() {
		form = new VF_DisRep();
		addForm(form);
	}

	/**
	 * Fails with a null form until initializeForms has run, because form is set only there.
	 */
	public VP_DisRep getPage() { return form.page; }

	private static String lng(String s) { return IntlObj.createMessage("un.asydis", s); }
}
