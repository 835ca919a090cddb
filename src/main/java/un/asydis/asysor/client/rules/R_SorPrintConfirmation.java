/*
 * Handles a send-preparation event by offering a print confirmation: when a data set is available,
 * it asks the user to confirm printing the report named by that set's IDE NAM value and, on OK,
 * fires event 1029 on that set.
 */
package un.asydis.asysor.client.rules;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.asydis.asysor.C_Sor;

public class R_SorPrintConfirmation extends Rule implements C_Sor {

  public R_SorPrintConfirmation() {
  }

   public void apply(KernelEvent e) {
    // The triggering event must be a PrepareDocumentToSendEvent, or this cast fails.
    PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent)e;    
    ev.getOperation().getID();    

    /**
     * DA FARE!
     * BISOGNA RECUPERARE I DATI FIDUCIARI (COD,DAT,NUM)
     * E OPERARE SU DI ESSI.
     */
    DataSet cmp = null;
    if(cmp != null) {
		  // The {0} placeholder in the localized text is filled with the IDE NAM content.
		  MessageFormat formater = new MessageFormat(lng("Do you want to print this report: {0}? please confirm..."));
		  int answer = KOptionPane.showConfirmDialog(
			DesktopMain.sharedInstance(),
			formater.format(new Object[] {cmp.ds("IDE").de("NAM").getContentString()}), lng("Confirmation"),
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
			null);
		  if(answer == JOptionPane.OK_OPTION) {
			cmp.fire(new KernelEvent(cmp, 1029));
			return;
		  }
    }





  }
  private static String lng(String property) {
    return IntlObj.createMessage("un.asydis",property);
  }
}
