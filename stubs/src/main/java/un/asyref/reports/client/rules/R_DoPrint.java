package un.asyref.reports.client.rules;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.server.Server;
import so.swing.KOptionPane;

import un.asyref.core.D_AWHTE;
import un.asyref.core.client.VD_AWHTE;
import un.asyref.core.server.S_AWHTE;
import un.asyref.reports.PdfTable;

/**
 * Stand-in of the ASYCUDA World platform (asyref): prints the reference table's rows (every column,
 * valid from, valid to) to &lt;output folder&gt;/&lt;table&gt;.pdf; orientation 1 = portrait, 2 = landscape.
 */
public class R_DoPrint extends Rule {
	private final String title;
	private final int orientation;
	private final VD_AWHTE vd;

	public R_DoPrint(String title, int orientation, VD_AWHTE vd) {
		this.title = title;
		this.orientation = orientation;
		this.vd = vd;
	}

	protected void apply(KernelEvent e) {
		D_AWHTE doc = vd.getTableDocument();
		String[] head = new String[doc.getColumnCount() + 2];
		for (int c = 0; c < head.length; c++) head[c] = doc.getColumnName(c);
		List<String[]> rows = new ArrayList<>();
		for (int r = 0; r < doc.getRowCount(); r++) {
			DataSet row = doc.getRow(r);
			String[] cells = new String[head.length];
			for (int c = 0; c < head.length; c++) cells[c] = S_AWHTE.text(row.de(head[c]).getContent());
			rows.add(cells);
		}
		File f = new File(Server.outputFolder(), doc.getTable() + ".pdf");
		try {
			Files.write(f.toPath(), PdfTable.write(title, head, rows, orientation == 2));
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Printed to " + f);
		} catch (IOException ex) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Cannot print: " + ex.getMessage());
		}
	}
}
