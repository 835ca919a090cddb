/*
 * Confirms a deletion before it is sent. apply ignores every event except a final-action request
 * for operation 261. For that one it shows a yes/no dialog naming the offence code and consumes
 * the event unless Yes is chosen.
 */
package un.asydis.offence.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.FinalActionRequestedEvent;
import so.swing.KOptionPane;

import un.asydis.offence.D_offence;
import un.asydis.offence.client.VD_offence;

/**
 * Asks to confirm the deletion (261) of the offence; not confirmed: the operation is not sent.
 */
public class R_FinalAction extends Rule {
	private D_offence doc;
public R_FinalAction(D_offence doc, VD_offence vd) {
	this.doc = doc;
}
public void apply(KernelEvent e) {
	if (!(e instanceof FinalActionRequestedEvent) || ((FinalActionRequestedEvent)e).getFinalAction().getID() != 261)
		return;
	String msg = new MessageFormat(lng("Do you want to delete this offence: {0}? please confirm...")).format(new Object[]{doc.de("COD").getString("")});
	// Answering No and closing the dialog both differ from YES_OPTION, so either one cancels the
	// deletion.
	if (KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), msg, lng("Confirmation"), KOptionPane.YES_NO_OPTION, KOptionPane.QUESTION_MESSAGE) != KOptionPane.YES_OPTION)
		e.consume();
}
private static String lng( String mac ){ return IntlObj.createMessage("un.asydis",mac); }
}
