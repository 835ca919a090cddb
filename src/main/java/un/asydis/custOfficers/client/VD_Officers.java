/*
 * Builds the Customs Officers document: the constructor sets a localized title, and
 * initializeForms adds one VF_Officers form.
 */
package un.asydis.custOfficers.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;
import un.asydis.custUnit.C_Unit;

public class VD_Officers extends KVisualDocument implements C_Unit, Zoomable {

    public VD_Officers() {
        super();
        setTitle(lng("Customs Officers"));
    }

    public void initializeForms() {
    	VF_Officers vf_officers = new VF_Officers();
        addForm(vf_officers);
    
        // This comes after addForm so the preferred size is measured with the form in place.
        setSize(getPreferredSize());
    }

    private static String lng(String s) {
       return IntlObj.createMessage("un.asydis", s);
    }
}
