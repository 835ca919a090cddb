/*
 * Asynchronous rule that registers for DOCUMENT_VERIFY events from the document it is given. When
 * an event arrives, it reads the event's data field and stops at once if that field is disabled.
 */
package un.asydis.custOfficers.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;

import un.asydis.custOfficers.C_Officers;
import un.asydis.custOfficers.D_Officers;

public class R_ChkOfficersId extends AsynchronousRule implements C_Officers {

    public R_ChkOfficersId(D_Officers unit) {
        this.doc = doc;

        // Multi-threading must be enabled before the wait event is added.
        supportMultiThread(true);
        addWaitEvent(unit, KernelEventConstants.DOCUMENT_VERIFY);
    }

    protected void perform(KernelEvent e) {
        DataField d = e.getDataField();
        if (!d.isEnabled()) {
            return;
        }
    }

    /**
     * Builds a localized message for the given key from the un.asydis message set through IntlObj.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asydis", property);
    }

    private D_Officers doc = null;

    private MessageDestination errFields = null;
}
