/*
 * Configures a document from the operation class name of the event's source. "New" fires event
 * 2039. Any other operation disables the IDE/CUS/COD and IDE/REF elements, and all but "Retrieve"
 * also call changeOriginalContent on them. TRB is then enabled only for "Close".
 */
package un.asydis.asysor.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asydis.asysor.C_Sor;
import un.asydis.asysor.D_Sor;
import un.asydis.asysor.client.VD_Sor;

public class R_Init_Document extends Rule implements C_Sor {
	VD_Sor vd = null;
	public R_Init_Document(VD_Sor vd) { this.vd = vd;	}
	public void apply(KernelEvent e) {
		D_Sor doc = (D_Sor) e.getSource();
		// "Close" reaches the final branch, so it gets both the disabling and the original-content
		// calls.
		if (doc.getOperationClassName().equals("New")) {
			doc.fire(new KernelEvent(2039));
		}
		else if (doc.getOperationClassName().equals("Retrieve")) {
			doc.ds("IDE").ds("CUS").de("COD").setEnabled(false);
			doc.ds("IDE").de("REF").setEnabled(false);
		}
		else {
			doc.ds("IDE").ds("CUS").de("COD").setEnabled(false);
			doc.ds("IDE").de("REF").setEnabled(false);
			doc.ds("IDE").de("REF").changeOriginalContent();
			doc.ds("IDE").ds("CUS").de("COD").changeOriginalContent();
		}
		// This runs after every branch above, including "New", so TRB is disabled there too.
		if (doc.getOperationClassName().equals("Close")) {
			doc.ds("TRB").setEnabled(true);
		} else {
			doc.ds("TRB").setEnabled(false);
		}
		
	}
	
	private static String lng(String property) {
		return IntlObj.createMessage("un.asydis", property);
	}
}
