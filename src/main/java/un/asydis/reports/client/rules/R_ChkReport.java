/*
 * Resets the report name, all 30 parameter labels and values and their page fields, then, for a
 * non-empty code, asks the server through middle event 1031 and shows only the parameters the
 * reply names.
 */
package un.asydis.reports.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.asydis.reports.D_DisRep;
import un.asydis.reports.client.VD_DisRep;
import un.asydis.reports.client.VP_DisRep;

/**
 * On the report code: asks the server (1031) the report's name and parameters, fills the name and the
 * parameters' labels, shows those parameters and hides the others; an unknown code is an error on the field.
 */
public class R_ChkReport extends Rule {
	private final D_DisRep doc;
	private final VD_DisRep vd;

	public R_ChkReport(D_DisRep doc, VD_DisRep vd) {
		this.doc = doc;
		this.vd = vd;
	}

	public void apply(KernelEvent e) {
		DataField cod = doc.ds("CRITERIA").ds("OUTPUT").de("REP_COD");
		DataSet param = doc.ds("CRITERIA").ds("PARAM");
		VP_DisRep page = vd.getPage();
		doc.ds("CRITERIA").ds("OUTPUT").de("REP_NAME").tryToSetContent(null);
		// The reset comes before any return, so an empty or unknown code leaves every parameter
		// blank and hidden; the page arrays start at 0, hence n - 1.
		for (int n = 1; n <= 30; n++) {
			param.de("PA" + n + "_NAM").tryToSetContent(null);
			param.de("PA" + n + "_VAL").tryToSetContent(null);
			page.paramNames[n - 1].setVisible(false);
			page.paramValues[n - 1].setVisible(false);
		}
		String code = cod.getString("").trim();
		// An empty code stops here without an error, leaving the criteria cleared.
		if (code.isEmpty()) return;
		DataSet source = new DataSet();
		source.add("REP_COD").setContentSilently(code);
		TransactionEvent te = doc.applyMiddleEvent(1031, source);
		DataSet r = te.getResult();
		// An exception, a missing result or an ERROR element in the reply all count as an unknown
		// code.
		if (te.getException() != null || r == null || r.de("ERROR") != null) {
			setError(cod, lng("Unknown report code"), e);
			return;
		}
		doc.ds("CRITERIA").ds("OUTPUT").de("REP_NAME").tryToSetContent(r.de("REP_NAME").getContent());
		for (int n = 1; n <= 30; n++) {
			// A parameter missing from the reply stays hidden; a reply with only PA1_NAM and
			// PA3_NAM shows rows 1 and 3.
			if (r.de("PA" + n + "_NAM") == null) continue;
			param.de("PA" + n + "_NAM").tryToSetContent(r.de("PA" + n + "_NAM").getContent());
			page.paramNames[n - 1].setVisible(true);
			page.paramValues[n - 1].setVisible(true);
		}
	}

	private static String lng(String s) { return IntlObj.createMessage("un.asydis", s); }
}
