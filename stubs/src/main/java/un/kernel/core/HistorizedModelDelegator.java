package un.kernel.core;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import javax.swing.table.AbstractTableModel;

import so.kernel.core.Document;

/** Stand-in of the ASYCUDA World platform: the rows of a reference table valid now, as seen by a document. */
public class HistorizedModelDelegator extends AbstractTableModel {
	private final Document doc;
	private final String table;
	private final List<String> columns;
	private final List<String[]> rows;
	private final ToIntFunction<String> indexer;

	/** The table's columns and rows (each row as long as the columns). */
	public HistorizedModelDelegator(Document doc, String table, List<String> columns, List<String[]> rows) {
		this.doc = doc;
		this.table = table;
		this.columns = new ArrayList<>(columns);
		this.rows = new ArrayList<>(rows);
		this.indexer = columns::indexOf;
	}

	/** A table whose column names are not listed: the indexer gives a column's index by name (-1: none). */
	public HistorizedModelDelegator(Document doc, String table, int columnCount, List<String[]> rows, ToIntFunction<String> indexer) {
		this.doc = doc;
		this.table = table;
		this.columns = new ArrayList<>();
		for (int i = 0; i < columnCount; i++) columns.add("C" + i);
		this.rows = new ArrayList<>(rows);
		this.indexer = indexer;
	}

	/** The document the model was asked for (null when it is not a un.kernel document). */
	public KDocument getDocument() { return doc instanceof KDocument ? (KDocument) doc : null; }

	public String getTableName() { return table; }
	public int getRowCount() { return rows.size(); }
	public int getColumnCount() { return columns.size(); }
	public String getColumnName(int c) { return columns.get(c); }
	public Object getValueAt(int r, int c) { return getString(r, c); }

	public String getString(int r, int c) {
		String[] row = rows.get(r);
		return c < row.length ? row[c] : "";
	}

	/** The index of the column of that name, else the fallback (a position) when the table has it, else 0. */
	public int getColumnIndex(String name, int fallback) {
		int i = indexer.applyAsInt(name);
		return i >= 0 ? i : fallback < columns.size() ? fallback : 0;
	}
}
