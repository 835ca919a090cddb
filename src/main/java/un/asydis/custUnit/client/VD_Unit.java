/*
 * Top-level window for the customs unit document, holding a single VF_Unit form.
 */
package un.asydis.custUnit.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;

public class VD_Unit extends KVisualDocument implements Zoomable {
	private static final long serialVersionUID = 1L;

	public VD_Unit() {
		setTitle(lng("Customs Unit"));
	}
	
	public void initializeForms() {
		VF_Unit vf_unit = new VF_Unit();
		addForm(vf_unit);
        // Sizing runs after addForm so that the preferred size includes the new form.
        setSize(getPreferredSize());
	}
    private static String lng(String property){return IntlObj.createMessage("un.asydis",property);}
}
