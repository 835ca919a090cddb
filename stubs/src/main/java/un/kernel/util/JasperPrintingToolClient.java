package un.kernel.util;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import so.kernel.server.Server;

/**
 * Stand-in of the ASYCUDA World platform: shows a print the server made. The zipped PDF is unzipped
 * (first entry), written to the output folder and opened where the desktop can, else its path is printed.
 */
public final class JasperPrintingToolClient {
	/** The last PDF written. */
	public static volatile File lastFile;
	private static int dialogs;

	/** Opens the "printing..." notice (none in the stand-in); its id. */
	public static synchronized int startPrintDialog() {
		return ++dialogs;
	}

	public static void endPrintDialog(int id) {
	}

	public static File showZippedPDFPrint(byte[] zipped) {
		try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(zipped))) {
			ZipEntry e = zin.getNextEntry();
			if (e == null) throw new IOException("empty print archive");
			String name = new File(e.getName()).getName();
			File out = new File(Server.outputFolder(), name.toLowerCase().endsWith(".pdf") ? name : name + ".pdf");
			Files.write(out.toPath(), zin.readAllBytes());
			lastFile = out;
			if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
				try { Desktop.getDesktop().open(out); } catch (IOException x) { so.swing.KOptionPane.showMessageDialog(null, "Print written to " + out); }
			else System.out.println("Print written to " + out);
			return out;
		} catch (IOException ex) {
			throw new IllegalStateException("cannot show the print", ex);
		}
	}
}
