package un.asyref.core.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.Operation;
import so.kernel.server.Server;
import so.kernel.server.ServerBinder;
import so.kernel.server.StoredDocument;

/**
 * Stand-in of the ASYCUDA World platform (asyref): the server of a reference table: one stored document holds its rows;
 * Save (257 New, 258 Retrieve) replaces them; visible event 1034 Print.
 */
public abstract class S_AWHTE extends ServerBinder {
	private final String table;
	private final String[] names;

	protected S_AWHTE(String table, String... columns) {
		this.table = table;
		names = Arrays.copyOf(columns, columns.length + 2);
		names[columns.length] = "VALID_FROM";
		names[columns.length + 1] = "VALID_TO";
		operation(257, "Save", "New", null, STORED);
		operation(258, "Save", "Retrieve", STORED, STORED);
		visibleEvent(1034, "Print");
	}

	private static S_AWHTE of(String table) {
		for (Server.Entry e : Server.get().entries()) {
			if (e.binder instanceof S_AWHTE && ((S_AWHTE) e.binder).table.equals(table)) return (S_AWHTE) e.binder;
		}
		return null;
	}

	/** The stored rows of the table (values of its columns, VALID_FROM, VALID_TO); null when no binder keeps that table. */
	public static List<Object[]> rows(String table) {
		S_AWHTE b = of(table);
		if (b == null) return null;
		List<Object[]> l = new ArrayList<>();
		for (StoredDocument s : b.stored()) {
			KNumberedSubDataSet sds = (KNumberedSubDataSet) s.getDocument().ds("ROWS");
			for (int i = 1; i <= sds.countDocuments(); i++) {
				Object[] r = new Object[b.names.length];
				for (int c = 0; c < r.length; c++) r[c] = sds.getDocument(i).de(b.names[c]).getContent();
				l.add(r);
			}
		}
		return l;
	}

	/** The instance id of the table's stored document; null while it was never saved. */
	public static String storedId(String table) {
		S_AWHTE b = of(table);
		return b == null || b.stored().isEmpty() ? null : b.stored().iterator().next().getId();
	}

	/** The column's index in the rows of rows(table); -1 when unknown. */
	public static int column(String table, String name) {
		S_AWHTE b = of(table);
		return b == null ? -1 : Arrays.asList(b.names).indexOf(name);
	}

	/** Text of a cell (dates dd/MM/yyyy). */
	public static String text(Object o) {
		return o == null ? "" : o instanceof Date ? new SimpleDateFormat("dd/MM/yyyy").format((Date) o) : o.toString();
	}

	/** A CSV line of the cells (quoted when they hold a comma or a quote), ending with a new line. */
	public static String csvLine(String[] cells) {
		StringBuilder sb = new StringBuilder();
		for (int c = 0; c < cells.length; c++) {
			String t = cells[c] == null ? "" : cells[c].replace('\n', ' ');
			sb.append(c > 0 ? "," : "").append(t.contains(",") || t.contains("\"") ? '"' + t.replace("\"", "\"\"") + '"' : t);
		}
		return sb.append('\n').toString();
	}

	protected void onOperation(Operation op, Document copy, DataSet result) {
		KNumberedSubDataSet sds = (KNumberedSubDataSet) copy.ds("ROWS");
		for (int i = 1; i <= sds.countDocuments(); i++) {
			for (String n : names) sds.getDocument(i).ds("ORG").de(n).setContentSilently(sds.getDocument(i).de(n).getContent());
		}
	}

	/** The cells of a CSV line ("..." quoted, "" inside quotes = "). */
	public static List<String> split(String line) {
		List<String> out = new ArrayList<>();
		StringBuilder cell = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char ch = line.charAt(i);
			if (quoted && ch == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') cell.append(line.charAt(++i));
			else if (ch == '"') quoted = !quoted;
			else if (ch == ',' && !quoted) {
				out.add(cell.toString());
				cell.setLength(0);
			} else cell.append(ch);
		}
		out.add(cell.toString());
		return out;
	}
}
