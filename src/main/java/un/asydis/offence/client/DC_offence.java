/*
 * Attaches rules to an offence document, its COD element and the COD, FIX, FOR and DIS elements of
 * its PEN dataset, each bound to a kernel event. The one-argument overload registers rules built
 * from the document alone; the two-argument overload registers rules that also take the visual
 * document.
 */
package un.asydis.offence.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.asydis.offence.D_offence;
import un.asydis.offence.client.rules.R_CheckBoxGroup;
import un.asydis.offence.client.rules.R_ChkKeys;
import un.asydis.offence.client.rules.R_DocumentVerify;
import un.asydis.offence.client.rules.R_FinalAction;
import un.asydis.offence.client.rules.R_OperationDone;
import un.asydis.offence.client.rules.R_SetDescription;

public class DC_offence extends ClientDocument {
public DC_offence() {
	super();
}
/**
 * Registers the document-level rules.
 */
public void initRules( D_offence doc) {
	Rule rule = null;
	rule = new R_DocumentVerify(doc); doc.addRule( rule ,KernelEventConstants.DOCUMENT_VERIFY );
	doc.de("COD").addRule( new R_SetDescription(doc.de("DSC"), "UN_FRD_TAB"), KernelEventConstants.DATA_CHANGING );
	doc.ds("PEN").de("COD").addRule( new R_SetDescription(doc.ds("PEN").de("DSC"), "UN_PEN_TAB"), KernelEventConstants.DATA_CHANGING );
}
/**
 * Registers the rules that need the visual document.
 */
public void initRules( D_offence doc, VD_offence vd) {
	Rule rule = null;
	// One shared instance verifies all three PEN elements FIX, FOR and DIS.
	rule = new R_CheckBoxGroup(doc, vd);
	doc.ds("PEN").de("FIX").addRule( rule, KernelEventConstants.DATA_VERIFY);
	doc.ds("PEN").de("FOR").addRule( rule, KernelEventConstants.DATA_VERIFY);
	doc.ds("PEN").de("DIS").addRule( rule, KernelEventConstants.DATA_VERIFY);
	rule = new R_OperationDone(doc, vd);
	doc.addRule( rule, KernelEventConstants.OPERATION_DONE );
	rule = new R_FinalAction(doc, vd);
	doc.addRule( rule, KernelEventConstants.FINAL_ACTION_REQUESTED );
	rule = new R_ChkKeys(doc, vd);
	// COD verification gets its own R_ChkKeys instance, separate from the one registered for final
	// action below.
	doc.de("COD").addRule( new R_ChkKeys(doc, vd), KernelEventConstants.DATA_VERIFY );
	doc.addRule( rule, KernelEventConstants.FINAL_ACTION_REQUESTED );
}
}
