/*
 * Holds a delete confirmation for a document being prepared for sending. The prompt is guarded by
 * a check on the DataSet cmp, and any answer other than OK consumes the event.
 */
package un.asydis.asysor.client.rules;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDynamicForm;
import so.kernel.client.KVisualPage;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;
import so.util.DebugOutput;

import un.asydis.asysor.C_Sor;
import un.asydis.asysor.DS_SorAut;
import un.asydis.asysor.DS_SorGds;
import un.asydis.asysor.DS_SorMot;
import un.asydis.asysor.DS_SorOfe;
import un.asydis.asysor.D_Sor;
import un.asydis.asysor.client.VD_Sor;
import un.asydis.asysor.client.VF_Aut;
import un.asydis.asysor.client.VF_Gds;
import un.asydis.asysor.client.VF_Mot;
import un.asydis.asysor.client.VF_Offender;

public class R_Page_Delete extends Rule implements C_Sor {
    private VD_Sor vd;
    private int event = 0;

    public R_Page_Delete(VD_Sor vd) {
        this.vd = vd;
    }

    public void apply(KernelEvent e) {
        KNumberedSubDocument itm = null;

        if (e.getData() instanceof D_Sor) {
            D_Sor doc = (D_Sor)e.getData();

            if (doc != vd.getDocument()) {
                DebugOutput.error("The rule has been added to the document that is not attached to given skin");
                return;
            }

            KVisualDynamicForm vf = (KVisualDynamicForm)vd.getSelectedForm();
            KVisualPage vp = vf.getSelectedPage();
            String name = "";

            if (vf instanceof VF_Gds) {
                event = 1028;
                itm = (DS_SorGds)vp.getAttachedDataSet();
            }

            if (vf instanceof VF_Mot) {
                event = 2028;
                itm = (DS_SorMot)vp.getAttachedDataSet();
                name = itm.de("BOL").getContentString();
            }

            if (vf instanceof VF_Aut) {
                event = 3028;
                itm = (DS_SorAut)vp.getAttachedDataSet();
                name = itm.de("LNG").getContentString();
            }

            if (vf instanceof VF_Offender) {
                event = 4028;
                itm = (DS_SorOfe)vp.getAttachedDataSet();
                name = itm.de("NAM").getContentString();
            }

            if (itm == null) {
                return;
            }

            if (name == null) {
                doDelete(doc, itm);
                return;
            }

            MessageFormat formater = new MessageFormat(lng("Do you want to delete the page, {0}?"));
            int answer = KOptionPane.showConfirmDialog(
                    DesktopMain.sharedInstance(),
                    formater.format(new Object[] {name}), lng("Confirmation"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                    null);
            if (answer == JOptionPane.YES_OPTION) {
                doDelete(doc, itm);
            }
        }
    }

    private void doDelete(D_Sor doc, KNumberedSubDocument itm) {
        doc.fire(new KernelEvent(itm, event));
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asydis", property);
    }
}
