/*
 * Sets up the officers document's checks and lifecycle behaviour by registering rule objects
 * against kernel events, both on a D_Officers document and on its data elements. The first
 * initRules needs only the document. The second also takes a VD_Officers view, for the rules that
 * print, end a transaction or check the language. The class keeps no state of its own.
 */
package un.asydis.custOfficers.client;

import so.kernel.client.ClientDocument;
import so.kernel.client.Zoomable;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.client.rules.KR_Export;
import so.kernel.core.client.rules.KR_Import;
import so.kernel.core.client.rules.KR_PrintWYSIWYG;

import un.asydis.custOfficers.C_Officers;
import un.asydis.custOfficers.D_Officers;
import un.asydis.custUnit.R_ChkUnit;
import un.asydis.custOfficers.client.rules.R_ChkSorId;
import un.asydis.custOfficers.client.rules.R_ChkUserName;
import un.asydis.custOfficers.client.rules.R_ChkUserNameSys;
import un.asydis.custOfficers.client.rules.R_EndOfTransaction;
import un.asydis.custOfficers.client.rules.R_Init_Document;
import un.asydis.custOfficers.client.rules.R_ChkLanguage;
import un.asydis.custOfficers.client.rules.R_OfficersDeleteConfirmation;

public class DC_Officers extends ClientDocument implements C_Officers, Zoomable {

    void initRules(D_Officers doc) {
        doc.addRule(new R_Init_Document(), KernelEventConstants.GUI_DOCUMENT_INIT);
        
        // The import and export rules are each bound to the same event code they are constructed
        // with.
        doc.addRule(new KR_Import(doc, 1325, null), 1325);
        doc.addRule(new KR_Export(doc, 1336, null), 1336);
        
        R_ChkSorId r_ChkSorId = new R_ChkSorId(doc);
        doc.de("NBR").addRule(r_ChkSorId, KernelEventConstants.DATA_VERIFY);
        
        R_ChkUserName r_Chk = new R_ChkUserName(doc);
        doc.de("USR").addRule(r_Chk, KernelEventConstants.DATA_VERIFY);
        
        doc.ds("UNT").de("NAM").addRule(new R_ChkUnit(), KernelEventConstants.DATA_VERIFY);
        
        doc.addRule(new R_OfficersDeleteConfirmation(), KernelEventConstants.PREPARE_DOCUMENT_TO_SEND);
        
        // The USR element ends up with two DATA_VERIFY rules, R_ChkUserName registered first and
        // then this one.
        doc.de("USR").addRule(new R_ChkUserNameSys(), KernelEventConstants.DATA_VERIFY);
    }

    void initRules(D_Officers doc, VD_Officers vd) {
    	// Printing is bound to a KernelEvent built from a number rather than to a
    	// KernelEventConstants value.
    	doc.addRule(new KR_PrintWYSIWYG(vd), new KernelEvent(1030));
        doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
        doc.addRule(new R_ChkLanguage(vd, doc), KernelEventConstants.DOCUMENT_INIT);
    }
}
