/*
 * Shows the end-of-transaction dialog after an operation on an offence, with an e-mail panel, then
 * acts on the option chosen. If the e-mail box is ticked, a SendMailEvent carrying the collected
 * content and the document as an attachment is fired first. After that, option 1 closes the
 * document, and option 4 after operation 257 or 258 closes it and starts a New offence.
 */
package un.asydis.offence.client.rules;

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
import un.asydis.offence.D_offence;
import un.asydis.offence.client.VD_offence;
import un.kernel.client.KEndOfTransactionDialogDisplayer;
import un.kernel.client.KOuterPage;

/**
 * End of transaction dialog: close, new offence (after Store / Update), e-mail of the document.
 */
public class R_OperationDone extends Rule {
	private D_offence doc;
	private VD_offence vd;
public R_OperationDone(D_offence doc, VD_offence vd) {
	this.doc = doc;
	this.vd = vd;
}
public void apply(KernelEvent e) {
	OperationDoneEvent ev = (OperationDoneEvent)e;
	KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(), ev.getFinalAction().getHumanName() + " " + lng("is done."));
	KOuterPage mailPanel = new KOuterPage(vd);
	mailPanel.setLayout(new BorderLayout(15,0));
	JCheckBox sendTo = new JCheckBox(lng("e-Mail to:"));
	mailPanel.add(BorderLayout.WEST, sendTo);
	JComboBox destinee = KOuterPage.getComboBoxPool().getKComboBox();
	mailPanel.add(BorderLayout.CENTER, destinee);
	// fld_destinee is a temporary field bound to the combo box; its text is read as the recipient
	// after the dialog returns.
	DataField fld_destinee = mailPanel.tmp("fld_destinee");
	mailPanel.addFacet(destinee, fld_destinee, KVisualDocument.fmt_ANY35(), "history_email_recievers");
	dlg.addSelectionComponent(mailPanel);
	KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);
	// The option and the check box are read only after showKEndOfTransaction returns.
	int option = dlg.getOption();
	// The mail goes out whatever option was chosen, before any close or new operation.
	if (sendTo.isSelected()) {
		SendMailEvent sme = new SendMailEvent(doc);
		sme.addTo(fld_destinee.getString(""));
		sme.setSubject(lng("Offence") + " " + doc.de("COD").getString(""));
		sme.setContent(doc.collectContent());
		// When the operation's server event is a CommitedServerEvent it is passed with the
		// attachment; otherwise only the document is attached.
		if (ev.getServerEvent() instanceof CommitedServerEvent)
			sme.addAttachment(doc, (CommitedServerEvent)ev.getServerEvent());
		else
			sme.addAttachment(doc);
		doc.fire(sme);
	}
	int op = ev.getFinalAction().getID();
	// Option 4 with any operation other than 257 or 258 neither closes the document nor starts a
	// new one.
	if (option == 1 || (option == 4 && (op == 257 || op == 258)))
		doc.fire(new DoCloseEvent(ev.getDocument()));
	// The close is fired before the New operation starts, so the finished offence is closed first
	// and then a fresh D_offence is opened.
	if (option == 4 && (op == 257 || op == 258))
		doc.fire(new StartOperationEvent(doc, "un.asydis.offence.D_offence", "New"));
}
private static String lng( String mac ){ return IntlObj.createMessage("un.asydis",mac); }
}
