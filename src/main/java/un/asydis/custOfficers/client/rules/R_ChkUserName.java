/*
 * Rejects, during document verification, a user name in USR that the server reports as already
 * registered. Once the constructor has registered for DOCUMENT_VERIFY, perform ignores disabled
 * fields, blank names and names equal to TMP2. Any other name is copied alone into a new DataSet
 * and sent through middle event 2043. A failed call or a FOUND result sets an error on USR.
 */
package un.asydis.custOfficers.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asydis.custOfficers.C_Officers;
import un.asydis.custOfficers.D_Officers;

public class R_ChkUserName extends AsynchronousRule implements C_Officers {

    public R_ChkUserName(D_Officers doc) {
        this.doc = doc;

        supportMultiThread(true);
        addWaitEvent(doc, KernelEventConstants.DOCUMENT_VERIFY);
        // Both error paths in perform report on USR, the field being checked.
        errFields = doc.de("USR");
    }

    protected void perform(KernelEvent e) {
        DataField d = e.getDataField();
        if (!d.isEnabled()) {
            return;
        }
        if (doc.de("USR").getString("").trim().equals("")) {
            return;
        }
        // A name that exactly matches TMP2 is not sent to the server. The match is case- and
        // space-sensitive, while the blank test above trims.
        if (doc.de("USR").getString("").equals(doc.de("TMP2").getString(""))) {
            return;
        }

        DataSet source = new DataSet();
        source.add("USR");
        source.de("USR").copyFrom(doc.de("USR"));
        TransactionEvent te = doc.applyMiddleEvent(2043, source);
        // Any failure, whether an exception, no result or no content, is reported as a server
        // problem before the content is cast.
        if (te.getException() != null || te.getResult() == null || te.getResult().getContent() == null) {
            setError(errFields, lng("Server exception problem"), e);
        }
        else {
            DataSet dest = te.getResult();
            DocumentRead_Item item = (DocumentRead_Item) dest.getContent();
            if ((item.getType() == DocumentRead_Item.FOUND)) {
                setError(errFields, lng("An officer with this user name is already registered"), e);
            }
        }
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asydis", property);
    }

    private D_Officers doc = null;

    private MessageDestination errFields = null;
}
