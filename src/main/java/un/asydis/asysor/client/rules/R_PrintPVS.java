/*
 * Asks the server to build the offence report as a zipped PDF and shows it, after checking on the
 * client that the document status allows printing. A progress dialog is opened before the server
 * call, and every path after that closes it before any message or the PDF is shown.
 */
package un.asydis.asysor.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asydis.asysor.D_Sor;
import un.asydis.asysor.client.VD_Sor;
import un.kernel.util.JasperPrintingToolClient;

public class R_PrintPVS extends Rule {

    private D_Sor doc;
    //------------------------------------------------------------------
    public R_PrintPVS(D_Sor doc, VD_Sor vd) {
        this.doc = doc;
    }

    //------------------------------------------------------------------
    public void apply(KernelEvent e) {
        if (doc == null) {
            return;
        }
        // A null status skips this check, so printing goes ahead; any non-null status outside the
        // five listed ones stops with a warning.
        if (doc.getDocumentStatus() != null) {
            String status = doc.getDocumentStatus();
            if (!"Accepted".equals(status) && !"Fine".equals(status) && !"Final Fine".equals(status) && !"Paid".equals(status) && !"Closed".equals(status)) {
                KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                        lng("Warning: Offence Report cannot be printed before accepted status"),
                        "Offence Report Unavailable",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        System.out.println("Priniting PVS");
        int dlgId = JasperPrintingToolClient.startPrintDialog();
        DataSet source = new DataSet();
        // The empty data set is sent with middle event 8034; the returned transaction event is
        // checked first for an exception and then for a result.
        TransactionEvent te = doc.applyMiddleEvent(8034, source);
        /* conditions for error during report construction */
        if (te.getException() != null) {
            JasperPrintingToolClient.endPrintDialog(dlgId);
            KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                        lng("ERROR: Exception thrown during the print creation on the server, please contact your administrator."),
                        "ERROR on creating the report",
                        JOptionPane.ERROR_MESSAGE);
        } 
        else {
            // The result, its PDF element and that element's content must all be present; a result
            // without them is reported as a server problem, like an exception but with a different
            // message.
            if(te.getResult() != null
                    && te.getResult().de("PDF") != null
                    && te.getResult().de("PDF").getContent() != null) {      
                byte[] zippedPDF = (byte[])te.getResult().de("PDF").getContent();
                JasperPrintingToolClient.endPrintDialog(dlgId);
                JasperPrintingToolClient.showZippedPDFPrint(zippedPDF);
            } else {
                JasperPrintingToolClient.endPrintDialog(dlgId);
                KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                        lng("ERROR: Problem occur during the print creation on the server, please contact your administrator."),
                        "ERROR on creating the report",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    //------------------------------------------------------------------

    private static String lng(String property) {
        // Looks up the localized text for the given key in the un.asydis message set.
        return IntlObj.createMessage("un.asydis", property);
    }
    //------------------------------------------------------------------
}
