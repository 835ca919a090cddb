/*
 * When an attached finder is being prepared, a un.asytar.tariff.D_Tar document is opened for
 * viewing and the event is consumed. The shortcut ids registered for that class are walked, and
 * the first one whose access right and valid operations allow operation 274 is used. A shortcut is
 * built from a clone of the current document's keys, and the data set given to the constructor is
 * attached under hiddenOffence before a View event is fired.
 */
package un.asydis.asysor.client.rules;

import java.util.ArrayList;
import java.util.Enumeration;

import so.kernel.core.BinderShortcut;
import so.kernel.core.ClientBinderInfo;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.Operations;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareAttachedFinderEvent;
import so.kernel.core.events.StartOperationEvent;

public class R_OpenTarRec extends Rule {
	private DataSet set;
	
	public R_OpenTarRec(DataSet set) {
		this.set = set;
	}

	public void apply(KernelEvent e) {
		PrepareAttachedFinderEvent ev = (PrepareAttachedFinderEvent) e;
		openAsytar(ev.getDocument());
		// The event is consumed whether or not openAsytar found a shortcut.
		e.consume();

	}
	
	private boolean openAsytar(Document doc) {
		String classToOpen = "un.asytar.tariff.D_Tar";
		String operationToPerform = "View";
		int opId = 274;

		Enumeration e = ClientBinderInfo
				.getAllShortcutIdsForClass(classToOpen);

		DataSet keys = (DataSet) doc.getKeys().clone();

		

		while (e.hasMoreElements()) {
			int id = ((Integer) (e.nextElement())).intValue();

			if (ClientBinderInfo.checkAccessRight(id, opId)) {
				BinderShortcut bs = ClientBinderInfo.createBinderShortcut(id,
						keys);
				Operations ops = ClientBinderInfo.getValidOperations(id);
				Operation op = ops.getOperation(opId);
				
				if (op != null) {
					ArrayList hiddenData = new ArrayList();
					bs.tmp("hiddenOffence", hiddenData);
					hiddenData.add(set);
					
					StartOperationEvent ev = new StartOperationEvent(doc,
							"View", bs);
					doc.fire(ev);
					// Only the first shortcut that passes both checks is used; false means none
					// did.
					return true;
				}
			}
		}
		return false;
	}
}
