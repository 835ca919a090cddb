/*
 * Tests the offence binder as the desktop runs it. Codes are filled from tables, and the three
 * penalty boxes (FIX, FOR, DIS) exclude one another. A formula rule is parsed, and a duplicate
 * code is checked again just before the operation. Verification marks every missing field,
 * retrieve leads to update and confirmed delete, and the View class refuses verification. fields
 * builds one complete offence with a fixed penalty of 250, and newOffence and stored open it or
 * save it. Results are read back through the server binder's findBy and stored.
 */
package un.asydis.offence.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import un.asydis.HostTest;
import so.kernel.client.DocumentHost;
import so.kernel.client.DocumentHost.Opened;
import so.kernel.core.DataSet;
import so.kernel.server.Server;
import so.swing.KOptionPane;
import un.adtcommons.client.swing.KEndOfTransactionDialog;

/** The offence document as the desktop runs it. */
class OffenceTest extends HostTest {
	static final String B = "un.asydis B_offence";


	/** A new offence with a fixed penalty, ready to store. */
	static Object[] fields(String cod) {
		// Keys with a dot name a field of a nested data set, so PEN.COD is COD in PEN; FIX is
		// ticked and AMT is 250, so nothing is missing.
		return new Object[] {"COD", cod, "DSC", "Undervaluation", "JUR.INF1", "Customs code, art. 12", "PEN.COD", "P01", "PEN.FIX", Boolean.TRUE,
				"PEN.AMT", new java.math.BigDecimal("250")};
	}

	static Opened newOffence(String cod) {
		return open(B, fields(cod));
	}

	static String stored(String cod) {
		return store(B, fields(cod)).doc.getInstanceId();
	}

	static DataSet pen(Opened o) { return o.doc.ds("PEN"); }

	@Test
	void codesFillTheirDescriptionsFromTheTables() {
		// Opened with no fields at all, so only the lookups below fill DSC.
		Opened o = DocumentHost.open(B, "New", null);
		o.doc.de("COD").tryToSetContent("F03");
		pen(o).de("COD").tryToSetContent("P03");
		assertEquals("Misclassification of goods", o.doc.de("DSC").getString(null));
		assertEquals("Fixed fine", pen(o).de("DSC").getString(null));
		// An unknown code, or a code set to null, empties the matching description instead of
		// keeping the old one.
		o.doc.de("COD").tryToSetContent("NOPE");
		pen(o).de("COD").tryToSetContentNull();
		assertNull(o.doc.de("DSC").getContent());
		assertNull(pen(o).de("DSC").getContent());
	}

	@Test
	void storeShowsEndDialogAndMailsAndOffersNewOffence() throws Exception {
		// The mail answer is queued before the document opens; the dialog uses it only when the
		// store ends.
		KEndOfTransactionDialog.setAnswer(4, "e-Mail to:");
		KEndOfTransactionDialog.typed = "chief@customs.example";
		Opened o = newOffence("F01");
		int before = DocumentHost.opened.size();
		assertTrue(DocumentHost.run(o, 257));
		assertEquals("Stored", o.doc.getDocumentStatus());
		// findBy reads the stored offence by code, proving the save reached the binder and not
		// only the client document.
		assertEquals("F01", Server.get().binder(B).findBy("COD", "F01").de("COD").getString(null));
		assertTrue(KEndOfTransactionDialog.lastMessage.contains("Store"));
		File[] mails = new File(out.toFile(), "outbox").listFiles();
		assertEquals(1, mails.length);
		String mail = Files.readString(mails[0].toPath());
		assertTrue(mail.contains("chief@customs.example") && mail.contains("F01"), mail);
		assertTrue(closed.contains(o.doc));
		Opened next = DocumentHost.opened.get(DocumentHost.opened.size() - 1);
		// The new document opened after the store is a fresh offence in class New.
		assertTrue(DocumentHost.opened.size() > before && next.doc instanceof un.asydis.offence.D_offence);
		assertEquals("New", next.doc.getOperationClassName());
	}

	@Test
	void penaltyBoxesAreExclusiveAndAmountGoesWithFixedOnly() {
		Opened o = newOffence("F01");
		// AMT is enabled because fields ticks FIX.
		assertTrue(pen(o).de("AMT").isEnabled());
		// Ticking FOR unticks FIX, and it also empties and disables AMT; DIS then unticks FOR, and
		// FIX unticks DIS and enables AMT again.
		pen(o).de("FOR").tryToSetContent(Boolean.TRUE);
		assertFalse(pen(o).de("FIX").getBoolean(false));
		assertNull(pen(o).de("AMT").getContent());
		assertFalse(pen(o).de("AMT").isEnabled());
		pen(o).de("DIS").tryToSetContent(Boolean.TRUE);
		assertFalse(pen(o).de("FOR").getBoolean(false));
		pen(o).de("FIX").tryToSetContent(Boolean.TRUE);
		assertFalse(pen(o).de("DIS").getBoolean(false));
		assertTrue(pen(o).de("AMT").isEnabled());
	}

	@Test
	void formulaThatDoesNotParseIsRefused() {
		Opened o = newOffence("F01");
		DataSet f = o.doc.ds("FOR");
		// tryToSetContent returns whether the value was taken: this rule parses, PRICE is refused,
		// and an incomplete expression is refused too.
		assertTrue(f.de("RUL").tryToSetContent("VAL * 0.2 + TAX"));
		assertFalse(f.de("RUL").tryToSetContent("VAL * PRICE"));
		assertNotNull(f.de("RUL").getError());
		assertFalse(f.de("RUL").tryToSetContent("VAL *"));
		// A refused value leaves the last accepted rule in place.
		assertEquals("VAL * 0.2 + TAX", f.de("RUL").getContent());
	}

	@Test
	void secondOffenceWithStoredCodeIsRefused() {
		// The code is lowercase with a trailing space; since F01 is stored afterwards and this run
		// is refused, the duplicate check ignores the case and the trailing space.
		Opened o = newOffence("f01 ");
		stored("F01");
		// The duplicate is only seen by the check that runs before the operation, because F01 did
		// not exist when this document opened.
		assertFalse(DocumentHost.run(o, 257), "the code is verified again before the operation");
		assertTrue(o.doc.de("COD").getError().contains("already registered"));
		assertEquals(1, Server.get().binder(B).stored().size());
		o.doc.de("COD").tryToSetContent("F02");
		assertNull(o.doc.de("COD").getError());
		assertTrue(DocumentHost.run(o, 257));
	}

	@Test
	void verificationSaysWhatIsMissing() {
		Opened o = newOffence("F01");
		// With FIX ticked, an empty AMT fails verification, and the last shown message names it.
		pen(o).de("AMT").tryToSetContentNull();
		assertFalse(DocumentHost.run(o, 257));
		assertNotNull(pen(o).de("AMT").getError());
		assertTrue(KOptionPane.shown.get(KOptionPane.shown.size() - 1).contains("AMT"));
		// Switching to FOR makes AMT no longer required, but FOR.COD and FOR.RUL are; COD and
		// PEN.COD are emptied as well.
		pen(o).de("FOR").tryToSetContent(Boolean.TRUE);
		o.doc.de("COD").tryToSetContentNull();
		pen(o).de("COD").tryToSetContentNull();
		assertFalse(DocumentHost.run(o, 257));
		for (String p : new String[]{"COD", "PEN.COD", "FOR.COD", "FOR.RUL"}) {
			// For PEN.COD the data set is PEN and the field is COD; for a plain COD, indexOf gives
			// -1, so substring(0) keeps the whole name and the document itself is searched.
			DataSet s = p.contains(".") ? o.doc.ds(p.split("\\.")[0]) : o.doc;
			assertNotNull(s.de(p.substring(p.indexOf('.') + 1)).getError(), p);
		}
		assertNull(pen(o).de("AMT").getError());
		// No failed run may have stored anything.
		assertTrue(Server.get().binder(B).stored().isEmpty());
	}

	@Test
	void retrieveUpdatesAndDeletesAfterConfirmation() {
		String id = stored("F01");
		Opened o = DocumentHost.open(B, "Retrieve", id);
		// Setting the offence's own code again must not count as a duplicate.
		o.doc.de("COD").tryToSetContent("F01");
		o.doc.de("DSC").tryToSetContent("Smuggling");
		assertNull(o.doc.de("COD").getError());
		KEndOfTransactionDialog.setAnswer(1);
		assertTrue(DocumentHost.run(o, 258));
		assertTrue(closed.contains(o.doc));
		assertEquals("Smuggling", Server.get().binder(B).findBy("COD", "F01").de("DSC").getString(null));
		// NO refuses the delete, so the status stays Stored; the message must say delete and name
		// the code.
		KOptionPane.queueAnswer(KOptionPane.NO_OPTION);
		assertFalse(DocumentHost.run(o, 261));
		assertTrue(KOptionPane.shown.stream().anyMatch(m -> m.contains("delete") && m.contains("F01")));
		assertEquals("Stored", o.doc.getDocumentStatus());
		assertTrue(DocumentHost.run(o, 261));
		assertEquals("Deleted", o.doc.getDocumentStatus());
		// After the confirmed delete, findBy no longer finds the code.
		assertNull(Server.get().binder(B).findBy("COD", "F01"));
	}

	@Test
	void viewSkipsVerificationAndClosesOnDoubleClick() {
		String id = stored("F01");
		Opened o = DocumentHost.open(B, "View", id);
		assertFalse(o.doc.de("COD").isEnabled());
		// verifyDocument is false in View and true for the same stored offence under Retrieve.
		assertFalse(((VD_offence) o.vd).verifyDocument());
		assertTrue(((VD_offence) DocumentHost.open(B, "Retrieve", id).vd).verifyDocument());
		javax.swing.JComponent page = (javax.swing.JComponent) o.vd.getVisualFormAt(0).getVisualPageAt(0);
		// A click count of 2 at (5,5) on the first page closes the View document.
		page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		assertTrue(closed.contains(o.doc));
	}
}
