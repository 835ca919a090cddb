/*
 * A form with a localized name whose initializePages adds the single VP_Officers page holding the
 * officer fields.
 */
package un.asydis.custOfficers.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_Officers extends VisualForm {
    
    public VF_Officers() {
       super();
       setName(lng("Customs Officers"));
   }

   public void initializePages() {
       VP_Officers vp_officers = new VP_Officers();
       addPage(vp_officers);
   }

    private static String lng(String s) {
    	return IntlObj.createMessage("un.asydis", s);
    }
}
