/*
 * Forwards a page-new request to the document as a kernel event whose code depends on which form
 * is currently selected in the visual document; when none of the listed form types is selected,
 * nothing is fired.
 */
package un.asydis.asysor.client.rules;

import so.kernel.client.VisualForm;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asydis.asysor.C_Sor;
import un.asydis.asysor.D_Sor;
import un.asydis.asysor.client.VD_Sor;
import un.asydis.asysor.client.VF_Aut;
import un.asydis.asysor.client.VF_Gds;
import un.asydis.asysor.client.VF_Mot;
import un.asydis.asysor.client.VF_Offender;

public class R_Page_New extends Rule implements C_Sor {
    private VD_Sor vd;

    public R_Page_New(VD_Sor vd) {
        this.vd = vd;
    }

    @Override
    public void apply(KernelEvent e) {
        VisualForm vf = vd.getSelectedForm();
        if(vf instanceof VF_Gds) {
                // The triggering event must carry the D_Sor document as its data, or this cast
                // fails; each branch reads it again because the checks are separate ifs, not
                // else-ifs.
                D_Sor doc = (D_Sor)e.getData();
                doc.fire(new KernelEvent(
                    1026));
        }
        if(vf instanceof VF_Offender) {
            D_Sor doc = (D_Sor)e.getData();
            doc.fire(new KernelEvent(
                4026));
        }
        if(vf instanceof VF_Mot) {
            D_Sor doc = (D_Sor)e.getData();
            doc.fire(new KernelEvent(
                2026));
        }
        if(vf instanceof VF_Aut) {
            D_Sor doc = (D_Sor)e.getData();
            doc.fire(new KernelEvent(
                3026));
        }
    }
}
