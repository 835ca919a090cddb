/*
 * Tests the customs-unit binder end to end through DocumentHost: it opens, stores, looks up,
 * retrieves, updates and deletes units, and asserts on field errors, status and the mail file in
 * outbox. The unit helper opens a new unit from a code, name and type. The stored helper saves one
 * and returns its id for Retrieve, or simply makes a later code or name collide. Two nested data
 * sets, ADM and DIS, refer to other units by name and are filled from the stored ones.
 */
package un.asydis.custUnit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import un.asydis.HostTest;
import so.kernel.client.DocumentHost;
import so.kernel.client.DocumentHost.Opened;
import so.kernel.server.Server;
import so.swing.KOptionPane;
import un.adtcommons.client.swing.KEndOfTransactionDialog;

class UnitTest extends HostTest {
	static final String B = "un.asydis B_CustomsUnit";

	static Opened unit(String cod, String nam, String typ) {
		return open(B, "COD", cod, "NAM", nam, "TYP", typ);
	}

	static String stored(String cod, String nam, String typ) {
		return store(B, "COD", cod, "NAM", nam, "TYP", typ).doc.getInstanceId();
	}

	@Test
	void storeShowsEndDialogMailsAndStartsANewUnit() throws Exception {
		Opened o = unit("U01", "Central office", "HQ");
		o.doc.de("CIT").tryToSetContent("Geneva");
		// LNG defaults to the language of the JVM's default locale.
		assertEquals(Locale.getDefault().getLanguage(), o.doc.de("LNG").getContent());
		// The mail answer is queued before the run, and the dialog consumes it during the store.
		KEndOfTransactionDialog.setAnswer(4, "e-Mail to:");
		KEndOfTransactionDialog.typed = "chief@customs.org";
		assertTrue(DocumentHost.run(o, 257));
		assertEquals("Stored", o.doc.getDocumentStatus());
		assertTrue(closed.contains(o.doc));
		Opened next = DocumentHost.opened.get(DocumentHost.opened.size() - 1);
		// The new unit must be a different document from the stored one, which the test host has
		// recorded as closed.
		assertTrue(next.doc instanceof D_Unit && next.doc != o.doc);
		assertTrue(KEndOfTransactionDialog.lastMessage.startsWith("Store"));
		File[] mails = new File(out.toFile(), "outbox").listFiles();
		assertEquals(1, mails.length);
		String mail = Files.readString(mails[0].toPath());
		// The mail text must carry the address and the CIT field, written as a NAME=value line;
		// the mail is the assertion message, so a failure shows it.
		assertTrue(mail.contains("chief@customs.org") && mail.contains("CIT=Geneva"), mail);
	}

	@Test
	void duplicateCodeIsRefused() {
		stored("U01", "Central office", "HQ");
		Opened o = unit("U01", "Other office", "HQ");
		// The error appears on opening, because U01 is already stored.
		assertEquals("A unit with this code is already registered", o.doc.de("COD").getError());
		assertFalse(DocumentHost.run(o, 257));
		// Changing only the code clears the error, and the same document then stores.
		o.doc.de("COD").tryToSetContent("U02");
		assertNull(o.doc.de("COD").getError());
		assertTrue(DocumentHost.run(o, 257));
	}

	@Test
	void reportsToUnitFillsCodeAndTypeOrIsUnknown() {
		stored("U01", "Central office", "HQ");
		Opened o = unit("U02", "Port office", "HQ");
		// Naming a stored unit in ADM copies that unit's code and type into ADM.
		o.doc.ds("ADM").de("NAM").tryToSetContent("Central office");
		assertEquals("U01", o.doc.ds("ADM").de("COD").getContent());
		assertEquals("HQ", o.doc.ds("ADM").de("TYP").getContent());
		// An unknown name sets an error and leaves COD empty, so the run is refused.
		o.doc.ds("DIS").de("NAM").tryToSetContent("Nowhere");
		assertEquals("Unit does not exist", o.doc.ds("DIS").de("NAM").getError());
		assertNull(o.doc.ds("DIS").de("COD").getContent());
		assertFalse(DocumentHost.run(o, 257));
	}

	@Test
	void retrieveAndUpdateKeepsOwnCode() {
		String id = stored("U01", "Central office", "HQ");
		stored("U02", "Port office", "HQ");
		Opened o = DocumentHost.open(B, "Retrieve", id);
		// Taking another stored unit's code is refused even while retrieving.
		o.doc.de("COD").tryToSetContent("U02");
		assertNotNull(o.doc.de("COD").getError());
		// A unit's own code is not counted as a duplicate of itself, so the update can keep it.
		o.doc.de("COD").tryToSetContent("U01");
		assertNull(o.doc.de("COD").getError());
		o.doc.de("NAM").tryToSetContent("Head office");
		KEndOfTransactionDialog.setAnswer(1);
		assertTrue(DocumentHost.run(o, 258));
		assertTrue(closed.contains(o.doc));
		assertEquals("Head office", Server.get().load(B, id, "View").de("NAM").getContent());
	}

	@Test
	void deleteAsksConfirmationWithTheUnitsName() {
		String id = stored("U01", "Central office", "HQ");
		Opened o = DocumentHost.open(B, "Retrieve", id);
		KOptionPane.queueAnswer(KOptionPane.NO_OPTION);
		assertFalse(DocumentHost.run(o, 261));
		// The confirmation must quote the unit's name; the supplier prints every shown message on
		// failure.
		assertTrue(KOptionPane.shown.stream().anyMatch(m -> m.contains("Central office")), KOptionPane.shown::toString);
		assertEquals("Stored", Server.get().load(B, id, "View").getDocumentStatus());
		assertTrue(DocumentHost.run(o, 261));
		assertEquals("Deleted", o.doc.getDocumentStatus());
		// Once the unit is deleted, its code is free for a new unit.
		assertNull(unit("U01", "New central office", "HQ").doc.de("COD").getError());
	}
}
