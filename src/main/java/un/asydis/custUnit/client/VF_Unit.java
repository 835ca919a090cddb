/*
 * Named form that holds the single customs unit page.
 */
package un.asydis.custUnit.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_Unit extends VisualForm {
	private static final long serialVersionUID = 1L;

	public VF_Unit() {
		setName(lng("Customs Unit"));
	}
	
	public void initializePages() {
		// The page is created only when initializePages is called, not in the constructor.
		VP_Unit vp_unit = new VP_Unit();
		addPage(vp_unit);
	}
    private static String lng(String property){return IntlObj.createMessage("un.asydis",property);}

}
