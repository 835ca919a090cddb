package un.asydis;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import so.kernel.client.DocumentHost;
import so.kernel.client.DocumentHost.Opened;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.server.Server;
import so.swing.KOptionPane;
import un.adtcommons.client.swing.KEndOfTransactionDialog;

/** What the module's tests share: a new server, dialogs answered by default, output in a temp folder, closed documents kept. */
public abstract class HostTest {
	@TempDir
	protected Path out;
	protected final List<Document> closed = new ArrayList<>();

	/**
	 * Each test starts from an empty server. Dialogs get their default answers, the
	 * end-of-transaction dialog answers 0, and output goes to the test's own temp folder.
	 */
	@BeforeEach
	void resetHost() {
		Server.reset();
		KOptionPane.reset();
		KEndOfTransactionDialog.setAnswer(0);
		KEndOfTransactionDialog.typed = null;
		System.setProperty("asydis.out", out.toString());
		DocumentHost.onClose = closed::add;
	}

	/** Opens a new document of the binder, fields given as path, value pairs. */
	protected static Opened open(String binder, Object... pathValues) {
		Opened o = DocumentHost.open(binder, "New", null);
		// Values are set through tryToSetContent, so the document's rules run as if typed. An odd
		// number of arguments fails on the last path.
		for (int i = 0; i < pathValues.length; i += 2) field(o.doc, (String) pathValues[i]).tryToSetContent(pathValues[i + 1]);
		return o;
	}

	/** Stores a document through its own binder (Store = 257), fields given as path, value pairs. */
	protected static Opened store(String binder, Object... pathValues) {
		Opened o = open(binder, pathValues);
		// The failure message holds the dialogs shown and the document's errors.
		assertTrue(DocumentHost.run(o, 257), binder + " not stored: " + KOptionPane.shown + o.doc.collectErrors());
		return o;
	}

	/** Stores an officer of CENTRAL UNIT (stored first when missing). */
	protected static void officer(String nbr, String nam, String usr) {
		// The unit is stored only once per test; the server is emptied before each test.
		if (Server.get().binder("un.asydis B_CustomsUnit").findBy("NAM", "CENTRAL UNIT") == null)
			store("un.asydis B_CustomsUnit", "COD", "U01", "NAM", "CENTRAL UNIT", "TYP", "1");
		store("un.asydis B_CustomsOfficers", "NBR", nbr, "NAM", nam, "FST", "John", "USR", usr, "GRD.NAM", "Inspector",
				"UNT.NAM", "CENTRAL UNIT", "FCT.PRS", "Controller");
	}

	/** Stores an offence with a fixed penalty. */
	protected static void offence(String cod, String dsc) {
		store("un.asydis B_offence", "COD", cod, "DSC", dsc, "JUR.INF1", "Art. 12 of the customs code", "PEN.COD", "P1",
				"PEN.FIX", true, "PEN.AMT", new BigDecimal("500"));
	}

	/** A private field of a page or form. */
	@SuppressWarnings("unchecked")
	protected static <T> T member(Object o, String name) throws ReflectiveOperationException {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** The field at a dotted path ("PEN.AMT"). */
	protected static DataField field(DataSet d, String path) {
		String[] p = path.split("\\.");
		// Every part but the last is a segment. A path with no dot gives a top-level field.
		for (int i = 0; i < p.length - 1; i++) d = d.ds(p[i]);
		return d.de(p[p.length - 1]);
	}
}
