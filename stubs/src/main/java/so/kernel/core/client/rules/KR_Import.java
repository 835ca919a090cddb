package so.kernel.core.client.rules;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import so.kernel.client.DesktopMain;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

/** Stand-in of the ASYCUDA World platform: reads into the document a file KR_Export wrote (fields set as typed, rules run). */
public class KR_Import extends Rule {
	protected final Document doc;

	public KR_Import(Document doc, int eventId, Object unused) {
		this.doc = doc;
	}

	protected void apply(KernelEvent e) {
		File f = KR_Export.chooseFile(false);
		if (f == null) return;
		try {
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
				int eq = line.indexOf('=');
				if (eq < 0) continue;
				DataField d = field(line.substring(0, eq).split("\\."));
				if (d != null && !"RNK".equals(d.getName())) d.tryToSetContent(decode(line.substring(eq + 1)));
			}
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Document imported from " + f.getPath());
		} catch (IOException | ClassNotFoundException | RuntimeException ex) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Import failed: " + ex.getMessage(), "Import", KOptionPane.ERROR_MESSAGE);
		}
	}

	private DataField field(String[] path) {
		Data cur = doc;
		for (int i = 0; i < path.length - 1 && cur != null; i++) {
			if (cur instanceof KNumberedSubDataSet && path[i].matches("\\d+")) {
				KNumberedSubDataSet s = (KNumberedSubDataSet) cur;
				int n = Integer.parseInt(path[i]);
				while (s.countDocuments() < n) s.addDocument();
				cur = s.getDocument(n);
			} else cur = ((DataSet) cur).ds(path[i]);
		}
		return cur instanceof DataSet ? ((DataSet) cur).de(path[path.length - 1]) : null;
	}

	private static Object decode(String v) throws IOException, ClassNotFoundException {
		if (v.startsWith("o:")) {
			try (ObjectInputStream o = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(v.substring(2))))) {
				return o.readObject();
			}
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 2; i < v.length(); i++) {
			char c = v.charAt(i);
			if (c == '\\' && i + 1 < v.length()) {
				char n = v.charAt(++i);
				sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
			} else sb.append(c);
		}
		return sb.toString();
	}
}
