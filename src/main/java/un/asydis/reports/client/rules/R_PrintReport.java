/*
 * Runs the selected report: it refuses to start without a valid code, sends the criteria to the
 * server through middle event 1033, then opens the returned zipped PDF or saves the returned CSV
 * text in the server output folder.
 */
package un.asydis.reports.client.rules;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.server.Server;
import so.swing.KOptionPane;

import un.asydis.reports.D_DisRep;
import un.kernel.util.JasperPrintingToolClient;

/** Print (1029): sends the criteria to the server (1033); shows the PDF, or writes the CSV to the output folder. */
public class R_PrintReport extends Rule {
	private final D_DisRep doc;

	public R_PrintReport(D_DisRep doc) {
		this.doc = doc;
	}

	public void apply(KernelEvent e) {
		DataField cod = doc.ds("CRITERIA").ds("OUTPUT").de("REP_COD");
		// A code carrying the error set by R_ChkReport counts as invalid, so an unknown code never
		// reaches the server.
		if (cod.getString("").trim().isEmpty() || cod.getError() != null) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Choose a valid report code"));
			return;
		}
		TransactionEvent te = doc.applyMiddleEvent(1033, (DataSet) doc.ds("CRITERIA").clone());
		DataSet r = te.getResult();
		if (te.getException() != null || r == null || r.de("ERROR") != null) {
			// The server's ERROR text is shown when the reply has one; an exception or a null
			// result gets the generic message.
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), r != null && r.de("ERROR") != null ? r.de("ERROR").getString("")
					: lng("ERROR: Problem occur during the print creation on the server, please contact your administrator."));
			return;
		}
		// The reply's format depends only on whether it has CSV; without CSV, a PDF element is
		// expected.
		if (r.de("CSV") == null) {
			JasperPrintingToolClient.showZippedPDFPrint((byte[]) r.de("PDF").getContent());
			return;
		}
		// The file takes the trimmed code as its name, so code R01 gives R01.csv;
		// Files.writeString replaces any existing file of that name.
		File f = new File(Server.outputFolder(), cod.getString("").trim() + ".csv");
		try {
			Files.writeString(f.toPath(), r.de("CSV").getString(""), StandardCharsets.UTF_8);
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Report written to ") + f);
		} catch (IOException ex) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Cannot write ") + f + ": " + ex.getMessage());
		}
	}

	private static String lng(String s) { return IntlObj.createMessage("un.asydis", s); }
}
