/*
 * Rule that copies the language code of the client view's locale into the LNG field of the officer
 * document, then makes that value the field's original content.
 */
package un.asydis.custOfficers.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asydis.custOfficers.C_Officers;
import un.asydis.custOfficers.D_Officers;
import un.asydis.custOfficers.client.VD_Officers;

public class R_ChkLanguage extends Rule  implements C_Officers {
    private VD_Officers vd;
    private D_Officers doc;

    public R_ChkLanguage(VD_Officers vd, D_Officers doc) {
        this.vd = vd;
        this.doc = doc;
    }

    public void apply(KernelEvent e) {
        // Copy the client's locale language into the document
        doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
        // Runs only after the set, so the value now in LNG is what becomes the original content.
        doc.de("LNG").changeOriginalContent();
    }
}
