package so.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Stand-in of the ASYCUDA World platform: a table model showing another one's rows sorted by a column
 * (a click on the column header sorts; shift-click sorts descending). Excluded columns do not sort.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {
	protected final TableModel model;
	private final Set<Integer> excluded = new HashSet<>();
	private final List<Integer> indexes = new ArrayList<>();
	private int sortColumn = -1;
	private boolean ascending = true;

	public TableSorter(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		reindex();
	}

	public void addExclude(int column) { excluded.add(column); }

	public boolean sortByColumn(int column) { return sortByColumn(column, true); }

	/** Sorts by the column (-1: the model's order); false when the column does not sort. */
	public boolean sortByColumn(int column, boolean ascending) {
		if (column >= 0 && excluded.contains(column)) return false;
		sortColumn = column;
		this.ascending = ascending;
		reindex();
		fireTableDataChanged();
		return true;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void reindex() {
		indexes.clear();
		for (int i = 0; i < model.getRowCount(); i++) indexes.add(i);
		if (sortColumn < 0 || sortColumn >= model.getColumnCount()) return;
		indexes.sort((a, b) -> {
			Object x = model.getValueAt(a, sortColumn), y = model.getValueAt(b, sortColumn);
			int c;
			if (x == null || y == null) c = x == null ? (y == null ? 0 : -1) : 1;
			else if (x instanceof Comparable && x.getClass() == y.getClass()) c = ((Comparable) x).compareTo(y);
			else c = x.toString().compareTo(y.toString());
			return ascending ? c : -c;
		});
	}

	/** The model's row shown at this row. */
	public int getModelIndex(int row) {
		return row >= 0 && row < indexes.size() ? indexes.get(row) : row;
	}

	public int getOriginalIndex(int row) { return getModelIndex(row); }

	public void tableChanged(TableModelEvent e) {
		reindex();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) fireTableStructureChanged();
		else fireTableDataChanged();
	}

	/** A click on the table's header sorts by that column. */
	public void addMouseListenerToHeaderInTable(final JTable table) {
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int view = table.getColumnModel().getColumnIndexAtX(e.getX());
				int column = view < 0 ? -1 : table.convertColumnIndexToModel(view);
				if (e.getClickCount() == 1 && column >= 0) sortByColumn(column, !e.isShiftDown());
			}
		});
	}

	public int getRowCount() { return model.getRowCount(); }
	public int getColumnCount() { return model.getColumnCount(); }
	public String getColumnName(int c) { return model.getColumnName(c); }
	public Class<?> getColumnClass(int c) { return model.getColumnClass(c); }
	public Object getValueAt(int r, int c) { return model.getValueAt(getModelIndex(r), c); }
	public boolean isCellEditable(int r, int c) { return model.isCellEditable(getModelIndex(r), c); }
	public void setValueAt(Object v, int r, int c) { model.setValueAt(v, getModelIndex(r), c); }
}
