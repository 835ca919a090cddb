package un.asyref.reports;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/** Stand-in of the ASYCUDA World platform (asyref reports): prints a table (title, column heads, rows) to a PDF with PDFBox. */
public final class PdfTable {
	public static byte[] write(String title, String[] head, List<String[]> rows, boolean landscape) {
		PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA), bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
		PDRectangle size = landscape ? new PDRectangle(PDRectangle.A4.getHeight(), PDRectangle.A4.getWidth()) : PDRectangle.A4;
		float margin = 36, colWidth = (size.getWidth() - 2 * margin) / Math.max(1, head.length);
		try (PDDocument pdf = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			PDPageContentStream cs = null;
			float y = 0;
			for (int i = -1; i < rows.size(); i++) {
				if (cs == null || y < margin) {
					if (cs != null) cs.close();
					PDPage page = new PDPage(size);
					pdf.addPage(page);
					cs = new PDPageContentStream(pdf, page);
					y = size.getHeight() - margin;
					line(cs, bold, 14, margin, y, new String[] { title }, size.getWidth());
					y -= 24;
					line(cs, bold, 9, margin, y, head, colWidth);
					y -= 14;
					if (i < 0) continue;
				}
				line(cs, font, 9, margin, y, rows.get(i), colWidth);
				y -= 12;
			}
			cs.close();
			pdf.save(out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException("cannot write the PDF", e);
		}
	}

	/** Writes the cells at y, one per column, each cut to its width. */
	private static void line(PDPageContentStream cs, PDType1Font font, float fontSize, float x, float y, String[] cells, float width) throws IOException {
		for (int c = 0; c < cells.length; c++) {
			String t = cells[c] == null ? "" : cells[c].replaceAll("[^\\x20-\\x7E\\xA0-\\xFF]", "?");
			while (!t.isEmpty() && font.getStringWidth(t) / 1000 * fontSize > width - 4) t = t.substring(0, t.length() - 1);
			cs.beginText();
			cs.setFont(font, fontSize);
			cs.newLineAtOffset(x + c * width, y);
			cs.showText(t);
			cs.endText();
		}
	}
}
