package so.kernel.core.client.rules;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import javax.swing.JFileChooser;

import so.kernel.client.DesktopMain;
import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

/**
 * Stand-in of the ASYCUDA World platform: writes the fields holding a value to a file (system property asydis.file,
 * else the user's pick), one line each: PATH=s:text or PATH=o:base64 of the serialized value.
 */
public class KR_Export extends Rule {
	protected final Document doc;

	public KR_Export(Document doc, int eventId, Object unused) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		File f = chooseFile(true);
		if (f == null) return;
		StringBuilder sb = new StringBuilder();
		dump(doc, "", sb);
		try {
			Files.write(f.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Document exported to " + f.getPath());
		} catch (IOException ex) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Export failed: " + ex.getMessage(), "Export", KOptionPane.ERROR_MESSAGE);
		}
	}

	/** System property asydis.file, else the user's choice (null: none). */
	static File chooseFile(boolean save) {
		String p = System.getProperty("asydis.file");
		if (p != null) return new File(p);
		if (DesktopMain.sharedInstance() == null) {
			KOptionPane.showMessageDialog(null, "No file chosen");
			return null;
		}
		JFileChooser fc = new JFileChooser();
		int r = save ? fc.showSaveDialog(DesktopMain.sharedInstance()) : fc.showOpenDialog(DesktopMain.sharedInstance());
		return r == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
	}

	private static void dump(DataSet set, String prefix, StringBuilder sb) {
		for (Data d : Collections.list(set.elements())) {
			String path = prefix + d.getName();
			if (d instanceof DataSet) dump((DataSet) d, path + ".", sb);
			else if (d.getContent() != null) sb.append(path).append('=').append(encode(d.getContent())).append('\n');
		}
	}

	private static String encode(Object v) {
		if (v instanceof String) return "s:" + ((String) v).replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
		try (ByteArrayOutputStream b = new ByteArrayOutputStream(); ObjectOutputStream o = new ObjectOutputStream(b)) {
			o.writeObject(v);
			o.flush();
			return "o:" + Base64.getEncoder().encodeToString(b.toByteArray());
		} catch (IOException ex) {
			return "s:" + v;
		}
	}
}
