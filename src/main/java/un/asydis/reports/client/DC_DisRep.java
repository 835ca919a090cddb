/*
 * Wires the report document's rules: R_ChkReport checks the report code when its data is verified,
 * and R_PrintReport reacts to the document's event 1029.
 */
package un.asydis.reports.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;

import un.asydis.reports.D_DisRep;
import un.asydis.reports.client.rules.R_ChkReport;
import un.asydis.reports.client.rules.R_PrintReport;

public class DC_DisRep extends ClientDocument {

	void initRules(D_DisRep doc, VD_DisRep vd) {
		// Only the report code carries a check; no other criteria field has a rule here.
		doc.ds("CRITERIA").ds("OUTPUT").de("REP_COD").addRule(new R_ChkReport(doc, vd), KernelEventConstants.DATA_VERIFY);
		doc.addRule(new R_PrintReport(doc), 1029);
	}
}
