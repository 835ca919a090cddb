/*
 * Attaches to the document a print rule titled for the available disclaimer reports list, handing
 * the rule the editor descriptor.
 */
package un.asydis.reports.repref.client;

import so.kernel.client.ClientDocument;

import un.asydis.reports.repref.D_UNDISREP;
import un.asyref.reports.client.rules.R_DoPrint;

public class DC_UNDISREP extends ClientDocument {

	void initRules(D_UNDISREP doc, VD_UNDISREP vd) {
		doc.addRule(new R_DoPrint("Reference database - Available Disclaimer Reports", 1, vd),
				1034);
	}
}
