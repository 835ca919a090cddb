/*
 * Before a document is prepared for sending, operation 276 is blocked unless the AMT/DEPO deposit
 * field is filled in and the user confirms with Yes; either check stops the send by consuming the
 * event.
 */
package un.asydis.asysor.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.asydis.asysor.D_Sor;

public class R_Final_Action extends Rule {
	public R_Final_Action() {}
	public void apply(KernelEvent e) {
		D_Sor doc = (D_Sor) e.getSource();
		PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent) e;
		int op = ev.getOperation().getID();
		if (op==276) {
			// getString("") returns "" when the field has no content, so a missing deposit fails
			// here and the user is warned before any confirmation is asked.
			if ("".equalsIgnoreCase(doc.ds("AMT").de("DEPO").getString(""))) {
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Please Enter the amount of deposit"));
				e.consume();return;
			}
			String message = "Are you sure you want to refer this offence for dispute?";
			int opt = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),message, lng("Confirmation"), KOptionPane.YES_NO_OPTION,KOptionPane.QUESTION_MESSAGE);
			// Any answer other than Yes consumes the event.
			if (KOptionPane.YES_OPTION!=opt) e.consume();
		}
	}
	
	private static String lng(String property) {
		return IntlObj.createMessage("un.asydis", property);
	}
}
