package un.asydis.asysor.client.rules;

import so.kernel.client.KVisualPage;
import so.kernel.client.VisualForm;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asydis.asysor.C_Sor;
import un.asydis.asysor.DS_SorGds;
import un.asydis.asysor.client.VD_Sor;
import un.asydis.asysor.client.VP_Gds;

public class R_SetVisibleViewSadBtn extends Rule implements C_Sor {
    private VD_Sor vd;
    private int event = 0;
    public R_SetVisibleViewSadBtn(VD_Sor vd) {
        this.vd = vd;
    }
    public void apply(KernelEvent e) {
        VisualForm vf = vd.getSelectedForm();
        KVisualPage vp = vf.getSelectedPage();
        // Only Gds pages are touched; other pages are left as they are.
        if(vp instanceof VP_Gds) {
            VP_Gds vpCurrent = (VP_Gds)vp;
            KNumberedSubDocument gds = (DS_SorGds)vp.getAttachedDataSet();
            // 0 is the fallback passed to getInt; an INS of 0 disables the button, any other id
            // enables it.
            int id = gds.ds("DEC").ds("SAD").de("INS").getInt(0);
            if(id==0)
                vpCurrent.setEnabledDec(false);
            else
                vpCurrent.setEnabledDec(true);
        }
    }
}
