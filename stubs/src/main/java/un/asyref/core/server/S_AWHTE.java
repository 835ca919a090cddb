package un.asyref.core.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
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

/**
 * Stand-in of the ASYCUDA World platform (asyref): the server of a reference table: Save (257 New, 258 Retrieve) keeps the
 * rows in memory and in &lt;output folder&gt;/&lt;table&gt;.csv (read at start); visible event 1034 Print.
 */
public abstract class S_AWHTE extends ServerBinder {
	private final String table;
	private final String[] names;
	private List<Object[]> rows;

	protected S_AWHTE(String table, String... columns) {
		this.table = table;
		names = Arrays.copyOf(columns, columns.length + 2);
		names[columns.length] = "VALID_FROM";
		names[columns.length + 1] = "VALID_TO";
		operation(257, "Save", "New", null, STORED);
		operation(258, "Save", "Retrieve", STORED, STORED);
		visibleEvent(1034, "Print");
	}

	/** The stored rows of the table (values of its columns, VALID_FROM, VALID_TO); null when no binder keeps that table. */
	public static List<Object[]> rows(String table) {
		for (Server.Entry e : Server.get().entries()) {
			if (e.binder instanceof S_AWHTE && ((S_AWHTE) e.binder).table.equals(table)) return new ArrayList<>(((S_AWHTE) e.binder).load());
		}
		return null;
	}

	/** The column's index in the rows of rows(table); -1 when unknown. */
	public static int column(String table, String name) {
		for (Server.Entry e : Server.get().entries()) {
			if (e.binder instanceof S_AWHTE && ((S_AWHTE) e.binder).table.equals(table)) return Arrays.asList(((S_AWHTE) e.binder).names).indexOf(name);
		}
		return -1;
	}

	/** Text of a cell as written in the CSV file (dates dd/MM/yyyy). */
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
		List<Object[]> l = new ArrayList<>();
		StringBuilder csv = new StringBuilder(csvLine(names));
		for (int i = 1; i <= sds.countDocuments(); i++) {
			DataSet row = sds.getDocument(i);
			Object[] r = new Object[names.length];
			String[] cells = new String[names.length];
			for (int c = 0; c < names.length; c++) {
				r[c] = row.de(names[c]).getContent();
				row.ds("ORG").de(names[c]).setContentSilently(r[c]);
				cells[c] = text(r[c]);
			}
			csv.append(csvLine(cells));
			l.add(r);
		}
		rows = l;
		try {
			Files.writeString(file().toPath(), csv, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("cannot write " + file(), e);
		}
		result.add("ROWS").setContentSilently(Integer.valueOf(l.size()));
	}

	private File file() { return new File(Server.outputFolder(), table + ".csv"); }

	private List<Object[]> load() {
		if (rows != null) return rows;
		rows = new ArrayList<>();
		if (!file().isFile()) return rows;
		try {
			List<String> lines = Files.readAllLines(file().toPath(), StandardCharsets.UTF_8);
			for (String line : lines.subList(1, lines.size())) {
				List<String> cells = split(line);
				Object[] r = new Object[names.length];
				for (int c = 0; c < names.length && c < cells.size(); c++) {
					String t = cells.get(c);
					r[c] = t.isEmpty() ? null : c >= names.length - 2 ? new SimpleDateFormat("dd/MM/yyyy").parse(t) : t;
				}
				rows.add(r);
			}
		} catch (IOException | ParseException e) {
			throw new IllegalStateException("cannot read " + file(), e);
		}
		return rows;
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
