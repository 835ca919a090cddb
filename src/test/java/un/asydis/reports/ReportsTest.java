/*
 * Tests the report list, the report parameters and the global offence report, opened and run
 * through DocumentHost. table fills a reference-table binder row by row and saves it. globalReport
 * sets up two reports, their parameters and two stored offence reports, then opens the report
 * document. Choosing a code in CRITERIA.OUTPUT fills the report's name and the parameter rows in
 * CRITERIA.PARAM and shows or hides their components. Event 1029 writes a PDF, or R1.csv when EXC
 * is ticked, under out; units reads the Unit column of that CSV back.
 */
package un.asydis.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import un.asydis.HostTest;
import so.kernel.client.DocumentHost;
import so.kernel.client.DocumentHost.Opened;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.server.Server;
import so.swing.KOptionPane;

import un.asydis.reports.client.VD_DisRep;
import un.asydis.reports.client.VP_DisRep;
import un.asyref.core.D_AWHTE;
import un.asyref.core.server.S_AWHTE;

/** Report list, report parameters and the offence global report, opened and run as the desktop does. */
class ReportsTest extends HostTest {
	/**
	 * The report list, the report parameters and the report document, all as binder names.
	 */
	static final String LIST = "un.asydis B_UNDISREP", CFG = "un.asydis B_UNDISCFG", DISREP = "un.asydis B_DisRep";


	/**
	 * Dates are written day first; a text in another form makes parse throw.
	 */
	static Date date(String s) throws Exception { return new SimpleDateFormat("dd/MM/yyyy").parse(s); }

	/** Opens the table, adds one row per pair of values (with valid from when given) and saves it. */
	static Opened table(String binder, Date from, String... pairs) {
		Opened o = DocumentHost.open(binder, "New", null);
		D_AWHTE doc = (D_AWHTE) o.doc;
		// Steps through pairs two at a time: the first value goes to column 0, the second to
		// column 1; an odd count fails on pairs[i + 1].
		for (int i = 0; i < pairs.length; i += 2) {
			doc.addRow();
			DataSet form = doc.ds("Form");
			// The column names come from the table, so one helper serves both the list and the
			// parameter table.
			form.de(doc.getColumnName(0)).tryToSetContent(pairs[i]);
			form.de(doc.getColumnName(1)).tryToSetContent(pairs[i + 1]);
			// FROM is set on every row, null included, as globalReport does.
			form.de(D_AWHTE.FROM).tryToSetContent(from);
		}
		// A table that has never been saved has no status and uses 257; a table opened with its
		// stored rows uses 258, which keeps one stored table per binder; every shown message is
		// put into the failure text.
		assertTrue(DocumentHost.run(o, doc.getDocumentStatus() == null ? 257 : 258), "not saved: " + KOptionPane.shown);
		return o;
	}

	static Object page(Opened o) { return o.vd.getVisualFormAt(0).getVisualPageAt(0); }

	/**
	 * Reads a page component by its field name through the inherited member helper.
	 */
	static boolean enabled(Opened o, String field) throws Exception { return ((Component) member(page(o), field)).isEnabled(); }

	@Test
	void reportListIsOneStoredTableWhoseSavedKeysAreLocked() throws Exception {
		table(LIST, date("01/01/2024"), "R1", "Offences by unit", "R2", "Offences by date");
		Opened o = DocumentHost.open(LIST, "New", null);
		D_AWHTE doc = (D_AWHTE) o.doc;
		assertEquals(2, doc.getRowCount());
		// Row 1 is the second saved row; because it is stored, its key and its valid-from date are
		// locked.
		doc.select(1);
		assertFalse(enabled(o, "Fld_RepCode"));
		assertFalse(enabled(o, "Fdt_StartingDate"));
		// A new row has no stored value, so its key is editable.
		doc.addRow();
		assertTrue(enabled(o, "Fld_RepCode"));
		doc.ds("Form").de("REP_COD").tryToSetContent("R3");
		doc.ds("Form").de("REP_NAME").tryToSetContent("Offences by officer");
		assertTrue(DocumentHost.run(o, 257));
		// Two saved rows and one new row give three rows in UN_DIS_REP.
		assertEquals(3, S_AWHTE.rows("UN_DIS_REP").size());
		assertEquals(1, Server.get().binder(LIST).stored().size(), "one stored table");
	}

	static String pdfText(File f) throws IOException {
		// The PDF is closed by try-with-resources once its text is read.
		try (PDDocument d = Loader.loadPDF(f)) {
			return new PDFTextStripper().getText(d);
		}
	}

	/** R1 with a unit and the offence date, R2 with nothing configured; two stored offence reports. */
	Opened globalReport() throws Exception {
		table(LIST, null, "R1", "Offences by unit", "R2", "All offences");
		// R1 gets two parameters, Unit and Original offence date; R2 gets none.
		table(CFG, null, "R1", "Unit", "R1", "Original offence date");
		sor("DOUALA PORT", "10/03/2024");
		sor("KRIBI", "01/05/2024");
		return DocumentHost.open(DISREP, "New", null);
	}

	/** An offence report of that unit and offence date, stored (259) as a user does. */
	static void sor(String unit, String date) throws Exception {
		Opened o = open("un.asydis B_Sor", "IDE.CUS.NAM", unit, "IDE.DATO", date(date));
		// The shown messages are the failure text, so a refused store says why.
		assertTrue(DocumentHost.run(o, 259), "" + KOptionPane.shown);
	}

	static DataSet param(Opened o) { return o.doc.ds("CRITERIA").ds("PARAM"); }

	@Test
	void choosingAReportShowsItsNameAndParameters() throws Exception {
		Opened o = globalReport();
		VP_DisRep page = ((VD_DisRep) o.vd).getPage();
		o.doc.ds("CRITERIA").ds("OUTPUT").de("REP_COD").tryToSetContent("R1");
		assertEquals("Offences by unit", o.doc.ds("CRITERIA").ds("OUTPUT").de("REP_NAME").getContent());
		// The date parameter becomes two rows, from and to, placed before Unit.
		assertEquals("Original offence date from", param(o).de("PA1_NAM").getContent());
		assertEquals("Original offence date to", param(o).de("PA2_NAM").getContent());
		assertEquals("Unit", param(o).de("PA3_NAM").getContent());
		// R1's three parameters make the components for value 0 and value 2 visible, while the
		// fourth value stays hidden.
		assertTrue(page.paramValues[0].isVisible() && page.paramValues[2].isVisible() && page.paramNames[2].isVisible());
		assertFalse(page.paramValues[3].isVisible());

		// R2 has no parameters, so the third name is cleared and its value hidden.
		o.doc.ds("CRITERIA").ds("OUTPUT").de("REP_COD").tryToSetContent("R2");
		assertEquals("All offences", o.doc.ds("CRITERIA").ds("OUTPUT").de("REP_NAME").getContent());
		assertNull(param(o).de("PA3_NAM").getContent());
		assertFalse(page.paramValues[2].isVisible());
	}

	@Test
	void anUnknownReportCodeSaysSo() throws Exception {
		Opened o = globalReport();
		o.doc.ds("CRITERIA").ds("OUTPUT").de("REP_COD").tryToSetContent("R9");
		assertEquals("Unknown report code", o.doc.ds("CRITERIA").ds("OUTPUT").de("REP_COD").getError());
		assertNull(o.doc.ds("CRITERIA").ds("OUTPUT").de("REP_NAME").getContent());
		// With an invalid code, the event shows a message and writes no PDF.
		o.doc.fire(new KernelEvent(o.doc, 1029));
		assertTrue(KOptionPane.shown.contains("Choose a valid report code"));
		assertTrue(pdfs().isEmpty());
	}

	@Test
	void printListsTheReportsMatchingEveryParameterAsPdfOrCsv() throws Exception {
		Opened o = globalReport();
		o.doc.ds("CRITERIA").ds("OUTPUT").de("REP_COD").tryToSetContent("R1");
		o.doc.fire(new KernelEvent(o.doc, 1029));
		// With no values, R1 lists both offence reports; the file is deleted so the later check
		// for no PDF starts clean.
		File pdf = only(pdfs());
		String all = pdfText(pdf);
		assertTrue(all.contains("DOUALA PORT") && all.contains("KRIBI"), all);
		assertTrue(pdf.delete());

		// The lowercase fragment keeps only DOUALA PORT, so the unit matches by part of the name
		// and ignores case.
		param(o).de("PA3_VAL").tryToSetContent("douala");
		assertEquals(List.of("DOUALA PORT"), units(o));
		List<String> lines = Files.readAllLines(out.resolve("R1.csv"));
		assertTrue(lines.get(0).startsWith("Reference,Status,Offence date,Unit"));
		// The first data line starts with an empty reference, then status, date and unit.
		assertTrue(lines.get(1).startsWith(",Stored,10/03/2024,DOUALA PORT"), lines.toString());
		assertTrue(pdfs().isEmpty(), "Excel format writes no PDF");
		// The unit filter is dropped: the from bound excludes 10/03 and keeps KRIBI, then the to
		// bound also excludes 01/05, leaving nothing.
		param(o).de("PA3_VAL").tryToSetContent(null);
		param(o).de("PA1_VAL").tryToSetContent(date("01/04/2024"));
		assertEquals(List.of("KRIBI"), units(o));
		param(o).de("PA2_VAL").tryToSetContent(date("30/04/2024"));
		assertEquals(List.of(), units(o), "after the date bounds");
	}

	/** The units in the CSV of the report with the criteria as they are. */
	List<String> units(Opened o) throws IOException {
		// EXC is ticked only for this print and then cleared, so other prints in the same test
		// still write PDFs.
		param(o).de("EXC").tryToSetContent(Boolean.TRUE);
		o.doc.fire(new KernelEvent(o.doc, 1029));
		param(o).de("EXC").tryToSetContent(Boolean.FALSE);
		List<String> lines = Files.readAllLines(out.resolve("R1.csv"));
		// The header line is skipped; for ",Stored,10/03/2024,DOUALA PORT", split keeps the
		// leading empty string, so index 3 is the unit.
		return lines.subList(1, lines.size()).stream().map(l -> l.split(",")[3]).collect(Collectors.toList());
	}

	List<File> pdfs() throws IOException {
		// Searches every folder under out; the stream is closed by try-with-resources.
		try (Stream<Path> s = Files.walk(out)) {
			return s.filter(p -> p.toString().endsWith(".pdf")).map(Path::toFile).collect(Collectors.toList());
		}
	}

	static File only(List<File> l) {
		// On failure the message lists the files found.
		assertEquals(1, l.size(), l.toString());
		assertNotNull(l.get(0));
		return l.get(0);
	}
}
