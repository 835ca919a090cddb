/*
 * When triggered, stores the language of the visual document's locale in the document's LNG
 * element.
 */
package un.asydis.custUnit.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asydis.custUnit.C_Unit;
import un.asydis.custUnit.D_Unit;
import un.asydis.custUnit.client.VD_Unit;

public class R_ChkLanguage extends Rule implements C_Unit {
	
	private VD_Unit vd;
	private D_Unit doc;
	
	public R_ChkLanguage(VD_Unit vd, D_Unit doc) {
		this.vd = vd;
		this.doc = doc;
	}
	
	public void apply(KernelEvent e) {
		doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
		// Calling changeOriginalContent afterwards also records this value as the element's
		// original content.
		doc.de("LNG").changeOriginalContent();
	}
}
