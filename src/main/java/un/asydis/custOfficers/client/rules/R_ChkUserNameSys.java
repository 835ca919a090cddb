/*
 * Checks the USR username against the server, but only for New and Retrieve operations. It sends a
 * copy of USR as COD through the document's middle event 2044. A failed call or an empty Id1 in
 * the reply sets a DATA_VERIFY error on USR.
 */
package un.asydis.custOfficers.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.asydis.custOfficers.C_Officers;
import un.asydis.custOfficers.D_Officers;

public class R_ChkUserNameSys extends Rule implements C_Officers {

    /**
     * Reset from the event's field on every apply, so no earlier document is reused; transient
     * keeps it out of serialization.
     */
    private transient D_Officers doc;

    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        doc = (D_Officers) d.getDocument();
        if (doc == null) {
            return;
        }

        // Exact, case-sensitive names; any other operation skips the server call entirely.
        if (!doc.getOperationClassName().equals("New") && !doc.getOperationClassName().equals("Retrieve")) {
            return;
        }
        // The request holds a single field, COD, which takes its content from USR.
        DataSet source = new DataSet();
        source.add("COD");
        source.de("COD").copyFrom(doc.de("USR"));
        TransactionEvent te = doc.applyMiddleEvent(2044, source);
        // An exception or a null result both count as server failure, and the reply checks in the
        // else branch are skipped.
        if (te.getException() != null || te.getResult() == null) {
            setError(doc.de("USR"), lng("Server exception problem in R_ChkUserName"), KernelEventConstants.DATA_VERIFY);
        }
        else {
            DataSet result = te.getResult();
            // A null Id1 in the reply marks the username invalid.
            if (result.de("Id1").getContent() == null) {
                setError(doc.de("USR"), lng("Invalid username"), KernelEventConstants.DATA_VERIFY);
            }
            if (result.de("Id2").getContent() == null && doc.de("NAM").isEnabled()) {
            }
        }
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asydis", property);
    }

}
