/*
 * Registers the offence report's rules on a D_Sor in two passes: initRules(doc) binds the rules
 * that need only the document, and initRules(doc, vd) binds those that also need the visual
 * document VD_Sor. Each rule is tied to an event id, either a KernelEventConstants value or a
 * plain number. Through add, one rule instance can be registered for several ids, so the same
 * object handles each of those events.
 */
package un.asydis.asysor.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.client.rules.KR_Export;
import so.kernel.core.client.rules.KR_Import;
import so.kernel.core.client.rules.KR_PrintWYSIWYG;

import un.asydis.asysor.D_Sor;
import un.asydis.asysor.client.rules.R_ChkOffence;
import un.asydis.asysor.client.rules.R_ChkOfficer;
import un.asydis.asysor.client.rules.R_EndOfTransaction;
import un.asydis.asysor.client.rules.R_Final_Action;
import un.asydis.asysor.client.rules.R_Init_Document;
import un.asydis.asysor.client.rules.R_ManageCttVisualEvents;
import un.asydis.asysor.client.rules.R_ManageINF;
import un.asydis.asysor.client.rules.R_ManageOffences;
import un.asydis.asysor.client.rules.R_ManageOfficers;
import un.asydis.asysor.client.rules.R_Page_Delete;
import un.asydis.asysor.client.rules.R_Page_New;
import un.asydis.asysor.client.rules.R_PrintNotice;
import un.asydis.asysor.client.rules.R_PrintPVS;
import un.asydis.asysor.client.rules.R_SetUnit;
import un.asydis.asysor.client.rules.R_SetVisibleViewSadBtn;
import un.asydis.asysor.client.rules.R_Sign;
import un.asydis.asysor.client.rules.R_SorDeleteConfirmation;
import un.asydis.asysor.client.rules.R_SorPrintConfirmation;

/** Registers the offence report's rules: those of the document, then those needing the visual document. */
public class DC_Sor extends ClientDocument {

	void initRules(D_Sor doc) {
		doc.addRule(new KR_Import(doc, 1325, null), 1325);
		doc.addRule(new KR_Export(doc, 1336, null), 1336);
		doc.addRule(new R_SetUnit(doc), 2039);
		// These two checks hang on single fields (the officer code of INP.AGT and the offence code
		// of TMP_INF) with DATA_VERIFY, so they run when that field is verified rather than on a
		// document-wide event.
		doc.ds("INP").ds("AGT").de("COD").addRule(new R_ChkOfficer(doc), KernelEventConstants.DATA_VERIFY);
		doc.ds("TMP_INF").de("COD").addRule(new R_ChkOffence(doc), KernelEventConstants.DATA_VERIFY);
		doc.addRule(new R_ManageCttVisualEvents(), KernelEventConstants.GUI_FORM_GAIN_FOCUS);
		// confirmations first, the signature only for an operation that goes on
		doc.addRule(new R_SorDeleteConfirmation(), KernelEventConstants.PREPARE_DOCUMENT_TO_SEND);
		doc.addRule(new R_SorPrintConfirmation(), KernelEventConstants.PREPARE_DOCUMENT_TO_SEND);
		// The four PREPARE_DOCUMENT_TO_SEND rules are added in the order delete confirmation,
		// print confirmation, final action, signature; putting R_Sign earlier changes that
		// sequence.
		doc.addRule(new R_Final_Action(), KernelEventConstants.PREPARE_DOCUMENT_TO_SEND);
		doc.addRule(new R_Sign(), KernelEventConstants.PREPARE_DOCUMENT_TO_SEND);
	}

	void initRules(D_Sor doc, VD_Sor vd) {
		// This overload holds every rule whose constructor takes vd, starting with the
		// DOCUMENT_INIT rule.
		doc.addRule(new R_Init_Document(vd), KernelEventConstants.DOCUMENT_INIT);
		// A single R_ManageOffences instance serves ids 8024, 8025 and 8027, and likewise one
		// R_ManageOfficers serves 8029 to 8031.
		add(doc, new R_ManageOffences(doc, vd), 8024, 8025, 8027);
		add(doc, new R_ManageOfficers(doc, vd), 8029, 8030, 8031);
		// R_ManageINF handles the five ids 6124 to 6128 and also FINAL_ACTION_REQUESTED.
		add(doc, new R_ManageINF(vd), 6124, 6125, 6126, 6127, 6128, KernelEventConstants.FINAL_ACTION_REQUESTED);
		doc.addRule(new R_Page_New(vd), 5025);
		doc.addRule(new R_Page_Delete(vd), 5027);
		add(doc, new R_SetVisibleViewSadBtn(vd), KernelEventConstants.GUI_FORM_GAIN_FOCUS, KernelEventConstants.GUI_PAGE_GAIN_FOCUS);
		doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
		doc.addRule(new R_PrintPVS(doc, vd), 1029);
		doc.addRule(new R_PrintNotice(doc, vd), 8037);
		// Unlike the other calls, this one passes a KernelEvent built for 1030 rather than an int
		// id.
		doc.addRule(new KR_PrintWYSIWYG(vd), new KernelEvent(1030));
	}

	/**
	 * Calls addRule once per id with the same rule object, so no copy is made per event.
	 */
	private static void add(D_Sor doc, Rule rule, int... ids) {
		for (int id : ids) doc.addRule(rule, id);
	}
}
