/*
 * Builds the offence report's visual document: it sets a localised title and adds five forms in a
 * fixed order: general, goods, transport, offender, infraction report.
 */
package un.asydis.asysor.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;

/** The offence report: general and judicial data, goods, transport, offenders, infraction report. */
public class VD_Sor extends KVisualDocument implements Zoomable {
	private static final long serialVersionUID = 1L;

	public VD_Sor() {
		setTitle(lng("Offence Report"));
	}

	protected void initializeForms() {
		addForm(new VF_Sor());
		addForm(new VF_Gds());
		addForm(new VF_Mot());
		addForm(new VF_Offender());
		addForm(new VF_InfractionReport());
	}

	/**
	 * Looks the text up in the un.asydis messages through IntlObj.
	 */
	private static String lng(String property){return IntlObj.createMessage("un.asydis",property);}
}
