/*
 * Exercises the offence report's server binder through DocumentHost.run. report() builds a New
 * document with offence OF1 and officer 100 added by events 8024 and 8029. flow() then replays
 * operations, each on a freshly reopened copy, so every step works from what the server stored.
 * Statuses, references and signatures are read from the StoredDocument found by stored().
 * printed() reads back the PDF text the client produced, or gives null when none was made.
 */
package un.asydis.asysor.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Calendar;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import un.asydis.HostTest;
import so.kernel.client.DocumentHost;
import so.kernel.client.DocumentHost.Opened;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.server.Server;
import so.kernel.server.StoredDocument;
import so.swing.KOptionPane;
import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.kernel.util.JasperPrintingToolClient;

/** The offence report's server binder through the desktop's joining: flow, reference, prints, middle events. */
class S_SorTest extends HostTest {
	static final String SOR = "un.asydis B_Sor";
	/**
	 * Expected reference start, "U01/", the current year and "/", to which the registration
	 * counter is appended: the first report gets prefix + "1".
	 */
	String prefix;

	@BeforeEach
	void setUp() {
		System.setProperty("asydis.user", "jdoe");
		prefix = "U01/" + Calendar.getInstance().get(Calendar.YEAR) + "/";
		// Every test needs offence OF1, because report() adds it.
		offence("OF1", "Smuggling");
	}

	/** A new report with one offence and one officer added as the page's buttons do. */
	Opened report() {
		// report() can run twice in one test; the check stops a second officer 100 from being
		// stored.
		if (Server.get().binder("un.asydis B_CustomsOfficers").findBy("NBR", "100") == null) officer("100", "SMITH", "jdoe");
		Opened o = DocumentHost.open(SOR, "New", null);
		o.doc.ds("TMP_INF").de("COD").tryToSetContent("OF1");
		o.doc.fire(new KernelEvent(o.doc, 8024));
		o.doc.ds("INP").ds("AGT").de("COD").tryToSetContent("100");
		o.doc.fire(new KernelEvent(o.doc, 8029));
		return o;
	}

	Opened reopen(Opened o, String opClass) {
		return DocumentHost.open(SOR, opClass, o.doc.getInstanceId());
	}

	StoredDocument stored(Opened o) {
		// Throws NoSuchElementException when the document was never stored.
		return Server.get().binder(SOR).stored().stream().filter(s -> s.getId().equals(o.doc.getInstanceId())).findFirst().get();
	}

	/** Runs the operations in turn on a fresh Retrieve copy each, asserting each is accepted. */
	Opened flow(Opened o, int... ops) {
		for (int op : ops) {
			// 272 has to run on a Close copy (a Retrieve copy refuses it, see the full flow test);
			// every other operation runs on a Retrieve copy.
			o = reopen(o, op == 272 ? "Close" : "Retrieve");
			assertTrue(DocumentHost.run(o, op), op + " refused: " + KOptionPane.shown);
		}
		return o;
	}

	/** The text of the PDF the action made the client show; null when it showed none. */
	static String printed(Runnable action) throws IOException {
		// Cleared first, so a file from an earlier print is not mistaken for this action's output.
		JasperPrintingToolClient.lastFile = null;
		action.run();
		if (JasperPrintingToolClient.lastFile == null) return null;
		try (PDDocument d = Loader.loadPDF(JasperPrintingToolClient.lastFile)) {
			return new PDFTextStripper().getText(d);
		}
	}

	@Test
	void registerGivesReferenceDateAndSignature() {
		Opened o = report();
		assertTrue(DocumentHost.run(o, 260), "" + KOptionPane.shown);
		// The first registration in a test gets counter 1, and the end dialog's message repeats
		// the reference.
		assertEquals(prefix + "1", o.doc.ds("IDE").de("REF").getString(""));
		assertTrue(KEndOfTransactionDialog.lastMessage.contains(prefix + "1"), KEndOfTransactionDialog.lastMessage);
		assertTrue(KEndOfTransactionDialog.lastMessage.contains("Registration on"));
		StoredDocument s = stored(o);
		assertEquals("Registered", s.getStatus());
		assertEquals(prefix + "1", s.getDocument().ds("IDE").de("REF").getString(""));
		assertNotNull(s.getDocument().ds("IDE").de("DAT").getContent());
		assertEquals(1, s.getSignatures().size(), "R_Sign recorded the signature");
		assertEquals("jdoe", s.getSignatures().get(0).getUser());

		Opened second = report();
		// 259 stores without a reference; running 278 later from Stored registers the report with
		// the next counter, 2, so numbering is shared across reports.
		assertTrue(DocumentHost.run(second, 259));
		assertEquals("Stored", stored(second).getStatus());
		assertEquals("", second.doc.ds("IDE").de("REF").getString(""), "Store gives no reference");
		flow(second, 278);
		assertEquals(prefix + "2", stored(second).getDocument().ds("IDE").de("REF").getString(""));
		assertEquals("Registered", stored(second).getStatus());
	}

	@Test
	void storeDeleteAndRefusedTransitions() {
		Opened o = report();
		// End-dialog answer 1 closes the document, which HostTest's onClose hook records in
		// closed.
		KEndOfTransactionDialog.setAnswer(1);
		assertTrue(DocumentHost.run(o, 259));
		assertTrue(KEndOfTransactionDialog.lastMessage.contains("Store"), KEndOfTransactionDialog.lastMessage);
		assertTrue(closed.contains(o.doc));
		KEndOfTransactionDialog.setAnswer(0);
		// 261 from Stored gives Deleted, but after registration it is refused, as is 267 before
		// 265.
		flow(o, 261);
		assertEquals("Deleted", stored(o).getStatus());

		Opened r = report();
		assertTrue(DocumentHost.run(r, 260));
		assertFalse(DocumentHost.run(reopen(r, "Retrieve"), 261), "no Delete once registered");
		assertFalse(DocumentHost.run(reopen(r, "Retrieve"), 267), "no Accept before Validate");
		assertTrue(String.join(" ", KOptionPane.shown).contains("not valid from Registered"));
		flow(r, 268);
		assertEquals("Rejected", stored(r).getStatus());
	}

	@Test
	void fullFlowToClosedWithReportPrintedAtTheEnd() throws IOException {
		Opened o = report();
		assertTrue(DocumentHost.run(o, 260));
		String[] statuses = {"Validated", "Accepted", "Fine", "Final Fine", "Paid", "Closed"};
		// Parallel to statuses: after ops[i] the stored status must be statuses[i].
		int[] ops = {265, 267, 269, 270, 271, 272};
		String text = null;
		for (int i = 0; i < ops.length; i++) {
			// Checked just before 271 that a Retrieve copy refuses 272.
			if (ops[i] == 271) assertFalse(DocumentHost.run(reopen(o, "Retrieve"), 272), "Close is not a Retrieve operation");
			// Effectively final copies for use inside the lambda.
			Opened cur = o;
			int op = ops[i];
			text = printed(() -> flow(cur, op));
			assertNotNull(text, "the end dialog printed the report (8035) after " + op);
			assertEquals(statuses[i], stored(o).getStatus());
			// The report has no INF lines, so NINF stays 0 at every step.
			assertEquals(0, stored(o).getDocument().de("NINF").getInt(-1), "NINF = number of INF rows");
		}
		assertTrue(text.contains(prefix + "1") && text.contains("OF1") && text.contains("Smuggling") && text.contains("SMITH") && text.contains("Inspector"), text);
	}

	@Test
	void referForDisputeNeedsDepositAndConfirmation() throws IOException {
		Opened o = report();
		assertTrue(DocumentHost.run(o, 260));
		o = flow(o, 265, 267, 269);
		Opened f = reopen(o, "Retrieve");
		// 276 is refused without a deposit; with 150 set and the question answered No it is
		// refused again and the status stays Fine.
		assertFalse(DocumentHost.run(f, 276));
		assertTrue(KOptionPane.shown.contains("Please Enter the amount of deposit"), "" + KOptionPane.shown);
		f.doc.ds("AMT").de("DEPO").tryToSetContent(new BigDecimal("150"));
		KOptionPane.queueAnswer(KOptionPane.NO_OPTION);
		assertFalse(DocumentHost.run(f, 276), "not confirmed");
		assertEquals("Fine", stored(o).getStatus());
		assertTrue(DocumentHost.run(f, 276));
		assertEquals("Disputed", stored(o).getStatus());

		Opened d = reopen(o, "View");
		// 8037 prints the notice, which mentions the dispute and the deposit of 150.
		String text = printed(() -> d.doc.fire(new KernelEvent(d.doc, 8037)));
		assertNotNull(text, "notice printed while Disputed");
		assertTrue(text.contains("Offence notice") && text.contains("dispute") && text.contains("150"), text);
		flow(o, 272);
		assertEquals("Closed", stored(o).getStatus());
	}

	@Test
	void printReportAndNoticeFollowTheStatus() throws IOException {
		Opened o = report();
		// 1029 on an unstored report still prints, marked "Not stored".
		assertTrue(printed(() -> o.doc.fire(new KernelEvent(o.doc, 1029))).contains("Not stored"), "a report not stored yet may be printed");
		assertTrue(DocumentHost.run(o, 260));
		flow(o, 265);
		Opened r = reopen(o, "View");
		// While Validated, both 1029 and 8037 print nothing and show warnings instead.
		assertNull(printed(() -> {
			r.doc.fire(new KernelEvent(r.doc, 1029));
			r.doc.fire(new KernelEvent(r.doc, 8037));
		}), "nothing printed while Validated");
		assertTrue(KOptionPane.shown.contains("Warning: Offence Report cannot be printed before accepted status"), "" + KOptionPane.shown);
		assertTrue(KOptionPane.shown.contains("Warning: Offence Notice cannot be printed "));
		flow(o, 267);
		Opened a = reopen(o, "View");
		String text = printed(() -> a.doc.fire(new KernelEvent(a.doc, 1029)));
		assertTrue(text.contains("Offence report") && text.contains(prefix + "1") && text.contains("Accepted") && text.contains("Art. 12"), text);
		flow(o, 269, 270);
		Opened ff = reopen(o, "View");
		// In Final Fine the notice states that the fine is final.
		assertTrue(printed(() -> ff.doc.fire(new KernelEvent(ff.doc, 8037))).contains("is final"));
	}

	@Test
	void endDialogMailsTheDocumentAndStartsANewReport() throws IOException {
		Opened o = report();
		KEndOfTransactionDialog.typed = "chief@customs.example";
		// Answer 4 with the e-Mail label mails the document to the typed address, closes it and
		// opens a new report.
		KEndOfTransactionDialog.setAnswer(4, "e-Mail to:");
		assertTrue(DocumentHost.run(o, 260));
		Opened next = DocumentHost.opened.get(DocumentHost.opened.size() - 1);
		assertTrue(next.doc instanceof un.asydis.asysor.D_Sor && next.doc != o.doc && closed.contains(o.doc));
		// The mail is written as a file under the temp output folder's outbox.
		File[] mails = new File(out.toFile(), "outbox").listFiles();
		assertEquals(1, mails.length);
		String mail = Files.readString(mails[0].toPath());
		assertTrue(mail.contains("To: chief@customs.example") && mail.contains(prefix + "1"), mail);
	}

	@Test
	void aDeletedOffenceCannotBeViewedFromTheReport() {
		Opened o = report();
		String id = Server.get().binder("un.asydis B_offence").findBy("COD", "OF1").getInstanceId();
		// Deletes OF1 itself (261 on a Retrieve copy) while the report still refers to it.
		assertTrue(DocumentHost.run(DocumentHost.open("un.asydis B_offence", "Retrieve", id), 261));
		int before = DocumentHost.opened.size();
		// 8027 on offence row 1 opens nothing once OF1 is deleted and shows "Offence does not
		// exist".
		o.doc.fire(new KernelEvent(((KNumberedSubDataSet) o.doc.ds("INC")).getDocument(1), 8027));
		assertEquals(before, DocumentHost.opened.size());
		assertTrue(KOptionPane.shown.contains("Offence does not exist"), "" + KOptionPane.shown);
	}
}
