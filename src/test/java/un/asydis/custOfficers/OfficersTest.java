/*
 * Tests the customs-officer binder by opening documents through DocumentHost and running
 * operations on them as the desktop does, then checking field errors, document status, the list of
 * opened documents and files written under out. The officer helper leaves a new officer open with
 * a chosen index number and user name. The stored helper saves one, so that a later document can
 * collide with it or be retrieved by its id. setUp fixes the logged-in user before each test; that
 * same name is later accepted as a valid user name, while an unknown one is refused.
 */
package un.asydis.custOfficers;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import un.asydis.HostTest;
import so.kernel.client.DocumentHost;
import so.kernel.client.DocumentHost.Opened;
import so.kernel.server.Server;
import so.swing.KOptionPane;
import un.adtcommons.client.swing.KEndOfTransactionDialog;

class OfficersTest extends HostTest {
	static final String B = "un.asydis B_CustomsOfficers";

	@BeforeEach
	void setUp() {
		// DesktopMain.getUserName reads this property, so every test runs as this user whatever
		// the OS account is.
		System.setProperty("asydis.user", "inspector");
	}

	/**
	 * Only NBR and USR vary; the name fields are fixed, and the values go to the inherited open as
	 * name-value pairs.
	 */
	static Opened officer(String nbr, String usr) {
		return open(B, "NBR", nbr, "NAM", "Mensah", "FST", "Kofi", "USR", usr);
	}

	static String stored(String nbr, String usr) {
		// The instance id is what DocumentHost.open takes with Retrieve in the update and delete
		// tests.
		return store(B, "NBR", nbr, "NAM", "Mensah", "FST", "Kofi", "USR", usr).doc.getInstanceId();
	}

	@Test
	void newSetsWorkDateAndStoreMailsAndOffersNewDocument() {
		Opened o = officer("1001", "jdoe");
		// WDE and LNG are filled on opening, although officer passes neither.
		assertNotNull(o.doc.de("WDE").getContent());
		assertNotNull(o.doc.de("LNG").getContent());
		// Queues answer 4 with the mail choice, and the text typed into it, so the store writes
		// exactly one mail file to outbox.
		KEndOfTransactionDialog.setAnswer(4, "e-Mail to:");
		KEndOfTransactionDialog.typed = "chief@customs.org";
		// Counted before the run, so the document opened after the store shows as exactly one more
		// entry.
		int before = DocumentHost.opened.size();
		assertTrue(DocumentHost.run(o, 257));
		assertEquals("Stored", o.doc.getDocumentStatus());
		// The last opened entry is the fresh document; it must be an officer in class New, not the
		// stored one.
		Opened next = DocumentHost.opened.get(DocumentHost.opened.size() - 1);
		assertEquals(before + 1, DocumentHost.opened.size());
		assertTrue(next.doc instanceof D_Officers);
		assertEquals("New", next.doc.getOperationClassName());
		assertEquals(1, new File(out.toFile(), "outbox").listFiles().length);
	}

	@Test
	void registeredIndexAndUserNameAreRefused() {
		// The stored officer shares both NBR and USR, so the new document shows both duplicate
		// errors as soon as it opens.
		stored("1001", "jdoe");
		Opened o = officer("1001", "jdoe");
		assertEquals("An officer with this index number is already registered", o.doc.de("NBR").getError());
		assertEquals("An officer with this user name is already registered", o.doc.de("USR").getError());
		assertFalse(DocumentHost.run(o, 257));
	}

	@Test
	void userNameMustBeInTheUserDirectory() {
		// An unknown user name is flagged at once, and the operation is refused while the error
		// stands.
		Opened o = officer("1002", "nobody");
		assertEquals("Invalid username", o.doc.de("USR").getError());
		assertFalse(DocumentHost.run(o, 257));
		// Setting a known user clears the error, and the same open document then stores.
		o.doc.de("USR").tryToSetContent("inspector");
		assertNull(o.doc.de("USR").getError());
		assertTrue(DocumentHost.run(o, 257));
	}

	@Test
	void assignmentUnitMustExist() {
		Opened o = officer("1003", "inspector");
		// UNT is a nested data set; an unknown unit name gives an error on that field.
		o.doc.ds("UNT").de("NAM").tryToSetContent("NOWHERE");
		assertEquals("Unit does not exist", o.doc.ds("UNT").de("NAM").getError());
		assertFalse(DocumentHost.run(o, 257));
		// The unit is stored while the officer is still open, so the next lookup finds it and also
		// copies its code into UNT's COD.
		store("un.asydis B_CustomsUnit", "COD", "U07", "NAM", "PORT UNIT", "TYP", "2");
		o.doc.ds("UNT").de("NAM").tryToSetContent("PORT UNIT");
		assertEquals("U07", o.doc.ds("UNT").de("COD").getContent());
		assertTrue(DocumentHost.run(o, 257));
	}

	@Test
	void retrieveLocksIdentityAndUpdates() {
		String id = stored("1001", "jdoe");
		Opened o = DocumentHost.open(B, "Retrieve", id);
		// The field name is passed as the message, so a failure says which identity field stayed
		// editable.
		for (String f : new String[] {"NBR", "NAM", "FST", "USR"}) assertFalse(o.doc.de(f).isEnabled(), f);
		// TMP and TMP2 hold the stored index number and user name.
		assertEquals("1001", o.doc.de("TMP").getContent());
		assertEquals("jdoe", o.doc.de("TMP2").getContent());
		// LND is the only change; it is read back from the server below, to prove the update was
		// saved.
		o.doc.de("LND").tryToSetContent("5551234");
		KEndOfTransactionDialog.setAnswer(1);
		assertTrue(DocumentHost.run(o, 258));
		assertTrue(closed.contains(o.doc));
		// Loading in View reads the server's copy, separately from the client document that has
		// just been closed.
		assertEquals("5551234", Server.get().load(B, id, "View").de("LND").getContent());
	}

	@Test
	void deleteAsksConfirmation() {
		String id = stored("1001", "jdoe");
		Opened o = DocumentHost.open(B, "Retrieve", id);
		// The queued NO answer refuses the confirmation, so run returns false and the stored
		// status stays Stored.
		KOptionPane.queueAnswer(KOptionPane.NO_OPTION);
		assertFalse(DocumentHost.run(o, 261));
		assertTrue(KOptionPane.shown.stream().anyMatch(m -> m.contains("Mensah")), KOptionPane.shown::toString);
		assertEquals("Stored", Server.get().load(B, id, "View").getDocumentStatus());
		// With nothing queued, the second run goes through and the document becomes Deleted.
		assertTrue(DocumentHost.run(o, 261));
		assertEquals("Deleted", o.doc.getDocumentStatus());
		// After the delete, the same index number no longer counts as registered.
		assertNull(officer("1001", "jdoe").doc.de("NBR").getError());
	}
}
