/*
 * Shows an end-of-transaction dialog for the offence report with two print choices and an editable
 * e-mail address box, then acts on the selection. The first print choice fires kernel event 1029
 * on the document. The e-mail choice fires a mail event with the document attached. The dialog
 * option may close the document or start a new one. Typed addresses are remembered in a vector
 * kept in the binder space environment under a fixed key, and the combo box uses that vector as
 * its list.
 */
package un.asydis.asysor.client.rules;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.StartOperationEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.asydis.asysor.C_Sor;
import un.asydis.asysor.D_Sor;
import un.asydis.asysor.client.VD_Sor;
import un.kernel.client.KOuterPage;

public class R_EndOfTransaction1 extends Rule implements C_Sor{
	
	private D_Sor cmp;
	private VD_Sor vd;
	
	public R_EndOfTransaction1(VD_Sor vd){
		this.vd = vd;
		this.cmp = (D_Sor)vd.getDocument();
	}
	
	public void apply(KernelEvent e) {
		OperationDoneEvent ev = (OperationDoneEvent)e;   
		
		String msg = ev.getFinalAction().getHumanName() + " "+lng("is done.");
		
		KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(),msg);
		
		JCheckBox printDocument = new JCheckBox(lng("Print company document"));
		dlg.addSelectionComponent(printDocument);
		
		JCheckBox printDocumentCondensed = new JCheckBox(lng("Print company document, condensed"));
		dlg.addSelectionComponent(printDocumentCondensed);				
		
		KOuterPage mailPanel = new KOuterPage(vd);
		mailPanel.setLayout(new BorderLayout(15,0));
		JCheckBox sendTo = new JCheckBox(lng("e-Mail to:"));
		mailPanel.add(BorderLayout.WEST, sendTo);
		String key = "fld_destinee_way2";
		// The vector is looked up in the document's binder space environment. On first use, an
		// empty one is created and stored through the view's binder.
		Vector items = (Vector)cmp.getBinderSpaceEnvironment().get(key);
		if(items==null){
			items = new Vector();
			vd.getBinder().getBinderSpaceEnvironment().set(key,items);
		}
		// The combo box is built on the shared vector and made editable, so the user can pick an
		// earlier address or type a new one.
		JComboBox destinee = new JComboBox(items);
		destinee.setEditable(true);
		mailPanel.add(BorderLayout.CENTER, destinee);
		
		dlg.addSelectionComponent(mailPanel);
		dlg.show();
		int option = dlg.getOption();
		if(printDocument.isSelected()){
			cmp.fire(new KernelEvent(cmp, 1029));
		}
		
		if(printDocumentCondensed.isSelected()){
			printDocumentCondensed(cmp);
		}
		
		if(sendTo.isSelected()){
			// The address is read from the editor's text field, so a typed value is used even if
			// it was never chosen from the list. It joins the history only when not already there,
			// so later dialogs offer it.
			String toS = ((JTextField)destinee.getEditor().getEditorComponent()).getText();
			if(!items.contains(toS)) items.add(toS);
			
			SendMailEvent sme = new SendMailEvent(cmp);
			sme.addTo(toS);
			sme.setSubject(lng("Offence Report") + " " + cmp.ds("IDE").de("REF").getString(""));
			sme.setContent(msg);
			sme.addAttachment(cmp);
			cmp.fire(sme);
		}
		// Option 1 closes the document. Option 4 closes it and starts a New operation, but only
		// after final action 259 or 260.
		if(option==1){
			cmp.fire(new DoCloseEvent(ev.getDocument()));
		}
		if(option==4){
			if(ev.getFinalAction().getID() == 259|| ev.getFinalAction().getID() == 260){
				cmp.fire(new DoCloseEvent(ev.getDocument()));
				cmp.fire(new StartOperationEvent(cmp,"so.customs.cmp.D_Sor","New"));
			}
		}
	}
	
	private void printDocumentCondensed(D_Sor cmp) {
	}
	
	private static String lng(String property){ return IntlObj.createMessage( "un.asydis", property ) ; }
}
