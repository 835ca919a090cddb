/*
 * Shows the end-of-transaction dialog after an operation finishes and acts on the user's choices.
 * apply builds a message from the final action's human name and adds a panel with an e-mail
 * checkbox and a recipient combo box. It then shows the dialog. Afterwards it may fire a
 * SendMailEvent, and the returned option decides whether the document is closed, or closed and
 * replaced by a new Officers operation.
 */
package un.asydis.custOfficers.client.rules;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.CommitedServerEvent;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.StartOperationEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asydis.custOfficers.C_Officers;
import un.asydis.custOfficers.D_Officers;
import un.asydis.custOfficers.client.VD_Officers;
import un.kernel.client.KEndOfTransactionDialogDisplayer;
import un.kernel.client.KOuterPage;

public class R_EndOfTransaction extends Rule implements C_Officers
{
    private D_Officers doc;

    private VD_Officers vd;

    public R_EndOfTransaction(VD_Officers vd) {
        this.vd = vd;
        doc = (D_Officers) vd.getDocument();
    }

    public void apply(KernelEvent e)
    {
        // The rule accepts only an OperationDoneEvent. Any other event type fails this cast with a
        // ClassCastException.
        OperationDoneEvent ev = (OperationDoneEvent) e;

        String msg = ev.getFinalAction().getHumanName() + " " + lng("is done.");
        KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(), msg);

        KOuterPage mailPanel = new KOuterPage(vd);
        mailPanel.setLayout(new BorderLayout(15, 0));
        JCheckBox sendTo = new JCheckBox(lng("e-Mail to:"));
        mailPanel.add(BorderLayout.WEST, sendTo);
        JComboBox destinee = KOuterPage.getComboBoxPool().getKComboBox();
        mailPanel.add(BorderLayout.CENTER, destinee);
        DataField fld_destinee = mailPanel.tmp("fld_destinee");
        // Binds the combo box to the temporary field fld_destinee. The mail recipient below is
        // read from that field, not from the widget.
        mailPanel.addFacet(destinee, fld_destinee, KVisualDocument.fmt_ANY35(), "history_email_recievers");
        dlg.addSelectionComponent(mailPanel);

        KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);

        int option = dlg.getOption();

        // The mail event is fired before any DoCloseEvent below. Its subject is "Customs officer"
        // followed by the NBR value, and its body is the same message the dialog showed.
        if (sendTo.isSelected())
        {
            SendMailEvent sme = new SendMailEvent(doc);
            sme.addTo(fld_destinee.getString(""));
            sme.setSubject(lng("Customs officer") + " " + doc.de("NBR").getString(""));
            sme.setContent(msg);
            // A CommitedServerEvent is passed to addAttachment together with the document. Any
            // other server event, and null, fail the instanceof test and use the document-only
            // attachment.
            if (ev.getServerEvent() instanceof CommitedServerEvent) {
                sme.addAttachment(doc, (CommitedServerEvent) ev.getServerEvent());
            }
            else {
                sme.addAttachment(doc);
            }
            doc.fire(sme);
        }

        // Option 1 always closes the document. Option 4 closes it only when the final action's ID
        // is 257 or 258, and then starts a "New" operation for D_Officers. Every other option
        // leaves the document open.
        if (option == 1) {
            doc.fire(new DoCloseEvent(ev.getDocument()));
        }
        if (option == 4 ) {
            if (ev.getFinalAction().getID() == 257 ||ev.getFinalAction().getID() == 258 ) {
                doc.fire(new DoCloseEvent(ev.getDocument()));
                doc.fire(new StartOperationEvent(doc, "un.asydis.custOfficers.D_Officers", "New"));
            }
        }

    }

    private void printDocumentCondensed(D_Officers cmp) {
    }

    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asydis", property);
    }
}
