/*
 * Handles offence lines on the VF_Sor form of a D_Sor while its operation class is New or
 * Retrieve. Events 8024 and 8025 validate the code in the TMP_INF scratch area with server event
 * 8026, then add or update a line on the VP_Sor page and clear the scratch fields. Event 8027 asks
 * the server, with event 8028, for the offence whose code matches the source row and opens it in
 * View mode. Each failure is reported in a dialog and ends the handling.
 */
package un.asydis.asysor.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.StartOperationEvent;
import so.kernel.core.rules.DocumentRead_Item;
import so.swing.KOptionPane;

import un.asydis.asysor.D_Sor;
import un.asydis.asysor.client.VD_Sor;
import un.asydis.asysor.client.VF_Sor;
import un.asydis.asysor.client.VP_Sor;

public class R_ManageOffences extends Rule {
	public static String lng(String property) {
		return IntlObj.createMessage("un.asydis", property);
	}

	private VD_Sor vd = null;
	private D_Sor doc = null;

	public R_ManageOffences(D_Sor doc, VD_Sor vd) {
		this.doc = doc;
		this.vd = vd;
	}

	public void apply(KernelEvent e) {
		if (doc == null) return;
		// In any other operation class, every event is ignored.
		if (!doc.getOperationClassName().equals("New")
				&& !doc.getOperationClassName().equals("Retrieve")) return;
		DataSet tmp = doc.ds("TMP_INF");
		int eventId = e.getID();
		VisualForm vForm = vd.getSelectedForm();
		// Only a VF_Sor form is handled; with any other form selected nothing happens.
		if (vForm instanceof VF_Sor) {
			VP_Sor vp = (VP_Sor) vForm.getSelectedPage();
			KNumberedSubDataSet inf_sds = (KNumberedSubDataSet) doc.ds("INC");
			boolean check = false;
			switch (eventId) {
			case 8024:
				check = checkFields(tmp, inf_sds);
				if (check) {
					vp.addNewOffenceLine();
					clearFields(tmp);
					vp.updVisibleButton(true);
				}
				return;
			case 8025:
				check = checkFields(tmp, inf_sds);
				if (check) {
					vp.updateOffenceLine(vp.getOffenceTable().getSelectedRow() + 1);
					clearFields(tmp);
					vp.updVisibleButton(true);
					return;
				}
				return;
			// Only this case leaves the switch and reaches the lookup below; every other id has
			// returned.
			case 8027: // Show selected offence 
				break;
			default:
				return;
			}
			DataSet field = (DataSet) e.getSource();
			// For 8027 the event source is the offence row; its COD, or "" if empty, is the key
			// sent to the server.
			String code = field.de("COD").getString("");
			DataSet source = new DataSet();
			source.add("COD").tryToSetContent(code);
			TransactionEvent te = doc.applyMiddleEvent(8028, source);
			if (te.getException() != null) {
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("System error: Server exception in rule un.asydis.asysor.client.rules.R_ManageOffences"), lng("ERROR"), KOptionPane.ERROR_MESSAGE);
				return;
			}
			DataSet dest = te.getResult();
			// The result set, the DocumentRead_Item it holds and that item's key data set must all
			// be present; any missing one is reported as a nonexistent offence.
			if (dest == null) {
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
						lng("Offence does not exist"));
				return;
			}
			DocumentRead_Item item = (DocumentRead_Item) dest.getContent();
			if (item == null) {
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
						lng("Offence does not exist"));
				return;
			}
			DataSet keys = item.getDataSet();
			if (keys == null) {
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
						lng("Offence does not exist"));
				return;
			}

			// The keys found open the offence binder in View mode, with this document as the event
			// source.
			KernelEvent evt = new StartOperationEvent("un.asydis B_offence",
					doc, "View", keys);
			doc.fire(evt);
		}
	}

	/**
	 * Nulls all five scratch fields so the next entry starts blank.
	 */
	private void clearFields(DataSet tmp) {
		tmp.de("RNK").tryToSetContentNull();
		tmp.de("COD").tryToSetContentNull();
		tmp.de("DSC").tryToSetContentNull();		
		tmp.de("CMT").tryToSetContentNull();
		tmp.de("TXT").tryToSetContentNull();
	}

	/**
	 * An empty code fails at once with no server call. Otherwise the code is sent with event 8026:
	 * a result holding an ERROR element means the code has no reference document, while an
	 * exception or a null result is shown as a system error.
	 */
	private boolean checkFields(DataSet tmp, KNumberedSubDataSet itm_sds) {
		if ("".equals(tmp.de("COD").getString(""))) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Offence code is mandatory"), lng("ERROR"), KOptionPane.ERROR_MESSAGE);
			return false;
		}
		DataSet source = new DataSet();
		source.add("COD").copyFrom(tmp.de("COD"));
		TransactionEvent te = doc.applyMiddleEvent(8026, source);
		DataSet result = te.getResult();
		if (te.getException() == null && result != null ) {
			if (result.de("ERROR")!=null) { // the server flagged the code
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Offence code is not linked to a reference document"), lng("ERROR"), KOptionPane.ERROR_MESSAGE);
				return false;
			}
			return true;
		}
		KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("System error: Server exception in rule un.asydis.asysor.client.rules.R_ManageOffences"), lng("ERROR"), KOptionPane.ERROR_MESSAGE);
		return false;
	}
}
