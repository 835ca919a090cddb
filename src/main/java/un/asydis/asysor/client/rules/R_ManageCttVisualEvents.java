/*
 * When a form of the document gains focus, operations 5025 and 5027 are enabled if that form is a
 * VF_Gds, VF_Offender or VF_Mot form and disabled for any other form, so the two operations follow
 * whichever form is active.
 */
package un.asydis.asysor.client.rules;

import so.kernel.client.VisualForm;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.client.GUIFormGainFocusEvent;

import un.asydis.asysor.C_Sor;
import un.asydis.asysor.client.VF_Gds;
import un.asydis.asysor.client.VF_Mot;
import un.asydis.asysor.client.VF_Offender;
import un.asydis.asysor.client.VF_Sor;

public class R_ManageCttVisualEvents extends Rule implements C_Sor {
	public R_ManageCttVisualEvents() {
	}

	public void apply(KernelEvent e) {
		GUIFormGainFocusEvent ev = (GUIFormGainFocusEvent) e;
		Document doc = (Document) ev.getSource();
		VisualForm vf = ev.getForm();
		// The three branches set the same state; a form type that should allow these operations
		// needs its own instanceof test, otherwise it falls to the else and disables both.
		if (vf instanceof VF_Gds) {
			doc.setEnabledOperationEvent(5025, true);
			doc.setEnabledOperationEvent(5027, true);
		} else if (vf instanceof VF_Offender) {
			doc.setEnabledOperationEvent(5025, true);
			doc.setEnabledOperationEvent(5027, true);
		} else if (vf instanceof VF_Mot) {
			doc.setEnabledOperationEvent(5025, true);
			doc.setEnabledOperationEvent(5027, true);
		} else {
			doc.setEnabledOperationEvent(5025, false);
			doc.setEnabledOperationEvent(5027, false);
		}
	}
}
