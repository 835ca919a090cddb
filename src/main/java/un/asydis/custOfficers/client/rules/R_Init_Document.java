/*
 * Prepares an officer document whose rule event carries the document as its source. The server
 * date is initialised from the document and event, then stored in WDE.
 */
package un.asydis.custOfficers.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asydis.custOfficers.C_Officers;
import un.asydis.custOfficers.D_Officers;
import un.asyref.sharedUtils.ServerDate;

public class R_Init_Document extends Rule implements C_Officers
{
    public void apply(KernelEvent e) {
        // Runs when the form opens: sets the server date and locks identity fields on Retrieve
        D_Officers doc = (D_Officers) e.getSource();
        ServerDate s_date = new ServerDate();
        s_date.initServerDate(doc, e);
        doc.de("WDE").tryToSetContent(s_date);
        // Makes the stored date WDE's original content.
        doc.de("WDE").changeOriginalContent();
        doc.getStartedOperation();
        // Exact, case-sensitive match; every other operation leaves the four fields enabled.
        if(doc.getOperationClassName().equals("Retrieve")) {
            System.out.println("oc_retrieve");
            doc.de("NBR").setEnabled(false);
            doc.de("NAM").setEnabled(false);
            doc.de("FST").setEnabled(false);
            doc.de("USR").setEnabled(false);
        }

    }
}
