/*
 * Wires the customs unit document's rules into the kernel event system in two steps. One overload
 * needs only the data document. The other also takes the visual document, for rules that read or
 * drive the screen. Each addRule call pairs a rule with the event that triggers it.
 */
package un.asydis.custUnit.client;

import so.kernel.client.ClientDocument;
import so.kernel.client.Zoomable;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.client.rules.KR_Export;
import so.kernel.core.client.rules.KR_Import;
import so.kernel.core.client.rules.KR_PrintWYSIWYG;

import un.asydis.custUnit.D_Unit;
import un.asydis.custUnit.R_ChkUnit;
import un.asydis.custUnit.client.rules.R_ChkCode;
import un.asydis.custUnit.client.rules.R_EndOfTransaction;
import un.asydis.custUnit.client.rules.R_ChkLanguage;
import un.asydis.custUnit.client.rules.R_UnitDeleteConfirmation;

public class DC_Unit extends ClientDocument implements Zoomable {
	
	void initRules(D_Unit doc) {
		// The same numeric code goes to the rule's constructor and serves as its event key, so the
		// two values must stay equal.
		doc.addRule(new KR_Import(doc,1325,null),1325);
		doc.addRule(new KR_Export(doc,1336,null),1336);
		
		doc.addRule(new R_UnitDeleteConfirmation(), KernelEventConstants.PREPARE_DOCUMENT_TO_SEND);
		
		// Each of the ADM and DIS sub-structures gets its own R_ChkUnit instance to verify its NAM
		// element.
		doc.ds("ADM").de("NAM").addRule(new R_ChkUnit(),KernelEventConstants.DATA_VERIFY);
		doc.ds("DIS").de("NAM").addRule(new R_ChkUnit(),KernelEventConstants.DATA_VERIFY);
	}

	void initRules(D_Unit doc, VD_Unit vd) {
		doc.de("COD").addRule(new R_ChkCode(doc),KernelEventConstants.DATA_VERIFY);
		doc.addRule(new KR_PrintWYSIWYG(vd), new KernelEvent(1030));
		doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
		doc.addRule(new R_ChkLanguage(vd, doc), KernelEventConstants.DOCUMENT_INIT);
	}
}
