/*
 * Describes the disclaimer report list editor: report code and name text columns with date-only
 * validity limits, shown through VP_UNDISREP.
 */
package un.asydis.reports.repref.client;

import so.i18n.IntlObj;

import un.asyref.core.client.VD_AWHTE;
import un.asyref.core.client.VP_AWHTE;

public class VD_UNDISREP extends VD_AWHTE {

	private static final long serialVersionUID = 1L;

	public void defineClientEditor() {
		
		String repCodeFormat = "UN17";
		String repNameFormat = "X100";
		
		addColumnText("REP_COD", lng("Report Code"), repCodeFormat);
		addColumnText("REP_NAME", lng("Report Name"), repNameFormat);
		// Day, month and year only, so these limits carry no time of day.
		setStartTimePattern("dd/MM/yyyy");
		setEndTimePattern("dd/MM/yyyy");
	}

	protected VP_AWHTE getVisualPage() {
		return new VP_UNDISREP(this);
	}

	public String lng(String property) {
		return IntlObj.createMessage("un.asydis", property);
	}

}
