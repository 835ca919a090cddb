/*
 * Asks the user to confirm deleting an officer before the document is sent, and consumes the event
 * when the user does not confirm. For operations 261 and 264 the event source is the document. For
 * 266 and 267 it is the document selected in the finder. Any other operation gets no prompt. The
 * NAM content fills the {0} placeholder.
 */
package un.asydis.custOfficers.client.rules;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.asydis.custUnit.C_Unit;

public class R_OfficersDeleteConfirmation extends Rule implements C_Unit {
    public void apply(KernelEvent e) {
        PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent) e;

        int op = ev.getOperation().getID();
        DataSet doc = null;
        if (op == 261 || op == 264){
            doc = (DataSet) ev.getSource();
        }
        if (op == 266 || op == 267){
            doc = ev.getFinderSelectedDocument();
        }
        // A null document, from an unlisted operation or an empty finder selection, lets the event
        // pass untouched.
        if (doc != null){
            MessageFormat formater = new MessageFormat(lng("Do you want to delete this officer: {0}? please confirm..."));
            int answer = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                    formater.format(new Object[] {doc.de("NAM").getContentString()}),
                    lng("Confirmation"),
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null);
            // Any answer other than OK consumes the event, which stops it here.
            if (answer != JOptionPane.OK_OPTION){
                ev.consume();
                return;
            }
        }
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asydis", property);
    }
}
