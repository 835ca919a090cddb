/*
 * Attaches to the document a print rule titled for the available disclaimer configuration reports,
 * handing the rule the editor descriptor.
 */
package un.asydis.reports.repConfig.client;

import so.kernel.client.ClientDocument;

import un.asydis.reports.repConfig.D_UNDISCFG;
import un.asyref.reports.client.rules.R_DoPrint;

public class DC_UNDISCFG extends ClientDocument {

	void initRules(D_UNDISCFG doc, VD_UNDISCFG vd) {
		doc.addRule(new R_DoPrint("Reference database - Available Disclaimer Config Reports", 1, vd),
				1034);
	}
}
