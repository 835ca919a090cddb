/*
 * A rule whose apply does nothing when its event fires.
 */
package un.asydis.custUnit.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_Init_Document extends Rule {

	public void apply(KernelEvent e) {
	}
}
