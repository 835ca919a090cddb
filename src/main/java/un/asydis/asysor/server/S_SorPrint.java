/*
 * Builds the offence report and the offence notice as a PDF with PDFBox and returns the PDF zipped
 * as one entry. report and notice each create a new instance, write a header, numbered lists of
 * rows and the amounts, then call finish, which closes the last content stream, saves and zips. An
 * instance shares one PDDocument, the current content stream cs and the vertical position y, and
 * write opens pages as it goes. The list rows come either from the caller or from rows, which
 * reads the document's numbered sub-datasets through PATHS.
 */
package un.asydis.asysor.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName;

import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;

/** The offence report's prints (report 8034/8035, notice 8036): a PDF written from the document's data, zipped (one entry). */
public final class S_SorPrint {
	/**
	 * LISTS, TITLES, SUBS, LABELS and PATHS are parallel by index, so index i of each describes
	 * the same list; adding or reordering a list means changing all five together.
	 */
	static final String[] LISTS = {"OFFENCE", "PERSON", "OFFICER", "GOODS", "TRANSPORT"};
	private static final String[] TITLES = {"Offences", "Persons", "Officers", "Goods", "Transport"};
	private static final String[] SUBS = {"INC", "OFE", "OFC", "GDS", "MOT"};
	/** Columns of each list as R_EndOfTransaction prepares them, and the row fields they come from. */
	private static final String[][] LABELS = {
			{"Code", "Description", "Comment", "Regulation"},
			{"Name", "First name", "Gender", "Born", "Birth place", "Nationality", "Country", "ID type", "ID number", "Issued", "Expires", "Address", "ZIP"},
			{"Name", "First name", "Grade", "Function", "Unit"},
			{"HS code", "Description", "Origin", "Seized at", "Place", "Officer", "Officer name", "Quantity", "Weight", "Value"},
			{"Type of vehicle", "Identification", "Nationality", "GVW", "Trailer", "Trailer nationality", "Value", "Seized at", "Place", "Officer", "Officer name"}};
	/**
	 * PATHS[i][c] is the dotted path of column c, and LABELS[i][c] is its label. For the person
	 * list, columns 2 and 11 are rewritten after reading, and notice picks columns 0, 1, 11 and 12
	 * by position, so inserting a column shifts those indexes.
	 */
	private static final String[][] PATHS = {
			{"COD", "DSC", "CMT", "TXT"},
			{"NAM", "SUR", "GND", "BTH", "PLC", "NAT", "CTY", "DCI.TYP", "DCI.NBR", "DCI.ISS", "DCI.EXP", "ADR", "ZIP"},
			{"DSC", "FST", "GRD", "FCT", "UNT"},
			{"REC.HSC", "REC.DES", "REC.ORG", "SEZ.PLC", "SEZ.PL2", "SEZ.OFC.COD", "SEZ.OFC.NAM", "SEZ.QTY", "SEZ.WGT", "SEZ.VAL"},
			{"VHC.REG", "VHC.IDT", "VHC.NAT", "VHC.GVW", "VHC.TRL", "VHC.NATT", "SEZ.VAL", "SEZ.PLC", "SEZ.PL2", "SEZ.OFC.COD", "SEZ.OFC.NAM"}};

	private final PDDocument pdf = new PDDocument();
	/**
	 * Standard 14 Helvetica fonts need no embedded font file; their encoding decides which
	 * characters clean keeps.
	 */
	private final PDType1Font font = new PDType1Font(FontName.HELVETICA), bold = new PDType1Font(FontName.HELVETICA_BOLD);
	/**
	 * cs stays null until the first write. y is the current baseline in points from the bottom of
	 * the page.
	 */
	private PDPageContentStream cs;
	private float y;

	/**
	 * Instances are made only by report and notice, one per print.
	 */
	private S_SorPrint() {
	}

	/** The offence report; lists = the five lists of R_EndOfTransaction, or null to read them from the document's rows. */
	public static byte[] report(Document d, List<List<String[]>> lists) {
		S_SorPrint p = new S_SorPrint();
		try {
			p.header(d, "Offence report");
			// A non-null lists must hold at least five entries in LISTS order, because
			// lists.get(i) is called for i from 0 to 4.
			for (int i = 0; i < LISTS.length; i++) p.rows(TITLES[i], LABELS[i], lists != null ? lists.get(i) : rows(d, i));
			p.amounts(d);
			// The file name comes from fileRef; for example, IDE.REF "AB/12 3" gives
			// offence_report_AB-12-3.pdf.
			return p.finish("offence_report" + fileRef(d));
		} catch (IOException e) {
			// PDFBox I/O failures are rethrown unchecked, so callers need no throws clause.
			throw new UncheckedIOException(e);
		}
	}

	/** The offence notice to the offenders: the offences, the amounts and what follows from the status. */
	public static byte[] notice(Document d) {
		S_SorPrint p = new S_SorPrint();
		try {
			p.header(d, "Offence notice");
			List<String[]> to = new ArrayList<>();
			// Takes name, first name, address and ZIP from the person rows by position; the
			// address already carries "/CIT" when a city is set.
			for (String[] r : rows(d, 1)) to.add(new String[] {r[0], r[1], r[11], r[12]});
			p.rows("Addressed to", new String[] {"Name", "First name", "Address", "ZIP"}, to);
			p.rows(TITLES[0], LABELS[0], rows(d, 0));
			p.amounts(d);
			String unit = value(d, "IDE.CUS.NAM");
			// Only the status "Disputed" gives the dispute text; any other status, including null
			// for a document not yet stored, gives the final-fine text.
			p.write("Disputed".equals(d.getDocumentStatus())
					? "This offence has been referred for dispute" + (value(d, "TRB.NAM").isEmpty() ? "" : " before " + value(d, "TRB.NAM")) + "; the deposit of " + value(d, "AMT.DEPO") + " is kept until the decision."
					: "You are notified that the fine of " + value(d, "AMT.VAL") + " is final. It is to be paid at the customs unit " + unit + ".", p.font, 10, 0);
			return p.finish("offence_notice" + fileRef(d));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The text of the field at that dotted path ("IDE.CUS.COD"): "" when absent; dates dd/MM/yyyy. */
	public static String value(DataSet d, String path) {
		String[] p = path.split("\\.");
		// Every part but the last names a dataset; once a step gives null the loop stops and the
		// result is "". For "IDE.CUS.COD" it steps into IDE, then CUS, then reads field COD.
		for (int i = 0; d != null && i < p.length - 1; i++) d = d.ds(p[i]);
		Data f = d == null ? null : d.de(p[p.length - 1]);
		Object o = f == null ? null : f.getContent();
		if (o instanceof Date) return new SimpleDateFormat("dd/MM/yyyy").format((Date) o);
		// toPlainString avoids exponent notation: a value of 1E+3 prints as "1000".
		if (o instanceof BigDecimal) return ((BigDecimal) o).toPlainString();
		if (o instanceof Boolean) return (Boolean) o ? "Yes" : "No";
		return o == null ? "" : o.toString().trim();
	}

	/** The rows of list i read from the document's sub-dataset, in the columns R_EndOfTransaction gives them. */
	private static List<String[]> rows(Document d, int i) {
		List<String[]> out = new ArrayList<>();
		DataSet s = d.ds(SUBS[i]);
		// A sub-dataset that is absent or not a KNumberedSubDataSet gives no rows; rows are
		// numbered from 1 to countDocuments.
		int n = s instanceof KNumberedSubDataSet ? ((KNumberedSubDataSet) s).countDocuments() : 0;
		for (int r = 1; r <= n; r++) {
			DataSet row = ((KNumberedSubDataSet) s).getDocument(r);
			String[] v = new String[PATHS[i].length];
			for (int c = 0; c < v.length; c++) v[c] = value(row, PATHS[i][c]);
			if (i == 1) {
				// Gender code "1" becomes Male and "2" becomes Female; any other value becomes
				// blank.
				v[2] = "2".equals(v[2]) ? "Female" : "1".equals(v[2]) ? "Male" : "";
				// The city is joined to the address with a slash: ADR "Main St" and CIT "Town"
				// give "Main St/Town", and an empty ADR gives "/Town".
				if (!value(row, "CIT").isEmpty()) v[11] += "/" + value(row, "CIT");
			}
			// A row is kept only if its cells hold text other than slashes, so an all-empty row is
			// dropped while an address of just "/Town" keeps it.
			if (String.join("", v).replace("/", "").length() > 0) out.add(v);
		}
		return out;
	}

	private static String fileRef(Document d) {
		// Each run of characters other than letters and digits becomes one hyphen; an empty
		// reference gives just ".pdf".
		String r = value(d, "IDE.REF").replaceAll("[^A-Za-z0-9]+", "-");
		return (r.isEmpty() ? "" : "_" + r) + ".pdf";
	}

	private void header(Document d, String title) throws IOException {
		write(title, bold, 16, 0);
		String[][] h = {{"Reference", value(d, "IDE.REF")}, {"Registered on", value(d, "IDE.DAT")},
				{"Customs unit", (value(d, "IDE.CUS.COD") + " " + value(d, "IDE.CUS.NAM")).trim()}, {"Status", d.getDocumentStatus() == null ? "Not stored" : d.getDocumentStatus()},
				{"Type", value(d, "IDE.TYP")}, {"Place", (value(d, "IDE.PLC") + " " + value(d, "IDE.FRE")).trim()}};
		for (String[] l : h) {
			// Lines with an empty value are skipped; Status shows "Not stored" when the document
			// has none.
			if (!l[1].isEmpty()) write(l[0] + ": " + l[1], font, 10, 0);
		}
	}

	private void amounts(Document d) throws IOException {
		write("Amounts", bold, 12, 0);
		write("Amount: " + value(d, "AMT.VAL") + "    Deposit: " + value(d, "AMT.DEPO"), font, 10, 10);
	}

	private void rows(String title, String[] labels, List<String[]> rows) throws IOException {
		// The heading carries the row count even when it is zero, for example "Goods (0)".
		write(title + " (" + rows.size() + ")", bold, 12, 0);
		int n = 0;
		for (String[] r : rows) {
			StringBuilder sb = new StringBuilder(++n + ".");
			// The loop stops at the shorter of row and labels, and blank cells are left out, so a
			// row reads like "1. Code: X; Description: Y;".
			for (int c = 0; c < r.length && c < labels.length; c++) {
				if (r[c] != null && !r[c].trim().isEmpty()) sb.append(' ').append(labels[c]).append(": ").append(r[c].trim()).append(';');
			}
			write(sb.toString(), font, 10, 10);
		}
	}

	private void write(String text, PDType1Font f, float size, float indent) throws IOException {
		if (cs == null) newPage();
		// Sizes of 12 and up (titles and headings) get 6 extra points of space above them;
		// 10-point body text gets none.
		y -= size < 12 ? 0 : 6;
		for (String para : text.split("\\R")) {
			// Each paragraph (split on any line break) is wrapped to 495 points minus the indent;
			// starting at x = 50 on an A4 page about 595 points wide, lines end near 50 points
			// from the right edge.
			for (String line : wrap(clean(para, f), f, size, 495 - indent)) {
				// A new page starts before any line whose baseline would fall below 50 points.
				if (y < 50) newPage();
				cs.beginText();
				cs.setFont(f, size);
				cs.newLineAtOffset(50 + indent, y);
				cs.showText(line);
				cs.endText();
				// The line step is size plus 4, so 10-point lines are 14 points apart.
				y -= size + 4;
			}
		}
	}

	/** Only what the font's WinAnsi encoding can show; any other character becomes '?'. */
	private static String clean(String s, PDType1Font f) {
		StringBuilder sb = new StringBuilder();
		// Tabs become spaces first, and then each character is tested on its own by encoding it
		// with the font.
		for (char c : s.replace('\t', ' ').toCharArray()) {
			try {
				f.encode(String.valueOf(c));
				sb.append(c);
			} catch (IOException | IllegalArgumentException e) {
				// Replacing a character that fails to encode keeps the later showText call from
				// failing on it.
				sb.append('?');
			}
		}
		return sb.toString();
	}

	private static List<String> wrap(String s, PDType1Font f, float size, float width) throws IOException {
		List<String> out = new ArrayList<>();
		StringBuilder line = new StringBuilder();
		// Greedy wrapping: a word is added while the line width stays within width (getStringWidth
		// is in thousandths of the font size, so 30000 units at size 10 is 300 points). A word
		// wider than the line is placed alone rather than split. Consecutive spaces yield empty
		// words, which are kept.
		for (String w : s.split(" ")) {
			String t = line.length() == 0 ? w : line + " " + w;
			if (line.length() > 0 && f.getStringWidth(t) / 1000 * size > width) {
				out.add(line.toString());
				line = new StringBuilder(w);
			} else line = new StringBuilder(t);
		}
		// The last line is always added, so an empty paragraph still takes one line step.
		out.add(line.toString());
		return out;
	}

	private void newPage() throws IOException {
		// The previous page's stream is closed before the next page's stream opens.
		if (cs != null) cs.close();
		PDPage page = new PDPage(PDRectangle.A4);
		pdf.addPage(page);
		cs = new PDPageContentStream(pdf, page);
		// y starts 50 points below the top of the page.
		y = page.getMediaBox().getHeight() - 50;
	}

	private byte[] finish(String name) throws IOException {
		// cs is set by now because header always writes the title first.
		cs.close();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		pdf.save(bytes);
		pdf.close();
		return zip(name, bytes.toByteArray());
	}

	/** The bytes zipped as one entry of that name, as the client's print tool expects them. */
	public static byte[] zip(String name, byte[] bytes) throws IOException {
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		// try-with-resources closes the ZipOutputStream, which finishes the archive, before z is
		// read; reading z inside the block would give an incomplete zip.
		try (ZipOutputStream zip = new ZipOutputStream(z)) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(bytes);
			zip.closeEntry();
		}
		return z.toByteArray();
	}
}
