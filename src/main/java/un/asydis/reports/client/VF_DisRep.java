/*
 * Holds the single criteria page, created in initializePages; page is package-visible so that
 * VD_DisRep.getPage can reach it.
 */
package un.asydis.reports.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/** The offence global report's criteria form. */
public class VF_DisRep extends VisualForm {
	private static final long serialVersionUID = 1L;
	VP_DisRep page;

	public VF_DisRep() {
		super();
		setName(lng("Offence Global Reports"));
	}

	protected void initializePages() {
		page = new VP_DisRep();
		addPage(page);
	}

	/**
	 * With only one page, the tab strip stays hidden instead of showing a lone tab.
	 */
	public boolean isTabbedPaneAlwaysVisible() { return false; }

	private static String lng(String s) { return IntlObj.createMessage("un.asydis", s); }
}
