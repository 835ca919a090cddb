/*
 * A fixed form named by a localised label; it adds its single page, VP_InfractionReport, once in
 * initializePages.
 */
package un.asydis.asysor.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/** The infraction report form (one page). */
public class VF_InfractionReport extends VisualForm {
	private static final long serialVersionUID = 1L;

	public VF_InfractionReport() {
		setName(lng("Infraction Report"));
	}

	protected void initializePages() {
		addPage(new VP_InfractionReport());
	}

	private static String lng(String property){return IntlObj.createMessage("un.asydis",property);}
}
