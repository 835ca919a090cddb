package un.adtcommons.client.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.table.AbstractTableModel;

import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.SubDataSet;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.table.ControllerEvent;
import so.kernel.core.client.facets.table.ControllerListener;
import so.kernel.core.client.facets.table.TableFacetController;

/**
 * Stand-in of the ASYCUDA World platform: a sub-dataset's rows as table rows; column i shows the row's field
 * dataNames[i] (dotted: a segment's field); "ModifySubDataSet" and "Content" changes update the table.
 */
public class SubDataSetTableFacetController implements TableFacetController {
	private final String[] columnNames;
	private final String[] dataNames;
	private final boolean editable;
	private final EventListenerList listeners = new EventListenerList();
	private final List<DataSet> rows = new ArrayList<>();
	private SubDataSet current;

	private final PropertyChangeListener rowListener = e -> {
		if ("Content".equals(e.getPropertyName())) fireUpdate();
	};
	private final PropertyChangeListener sdsListener = this::subDataSetChanged;

	/** facets (editors of editable columns) and sortable: not used by the stand-in. */
	public SubDataSetTableFacetController(String[] columnNames, String[] dataNames, VisualFacet<?>[] facets, boolean editable,
			boolean sortable) {
		this.columnNames = columnNames;
		this.dataNames = dataNames;
		this.editable = editable;
	}

	private void subDataSetChanged(PropertyChangeEvent e) {
		if (!"ModifySubDataSet".equals(e.getPropertyName())) return;
		setData(current);
	}

	public void setData(Object data) {
		if (current != null) current.removePropertyChangeListener(sdsListener);
		for (DataSet r : rows) listen(r, false);
		rows.clear();
		current = (SubDataSet) data;
		if (current != null) {
			current.addPropertyChangeListener(sdsListener);
			for (int i = 1; i <= current.countDocuments(); i++) {
				rows.add(current.getDocument(i));
				listen(current.getDocument(i), true);
			}
		}
		fireUpdate();
	}

	private void listen(DataSet row, boolean on) {
		for (String name : dataNames) {
			Data d = field(row, name);
			if (d == null) continue;
			if (on) d.addPropertyChangeListener(rowListener);
			else d.removePropertyChangeListener(rowListener);
		}
	}

	private static Data field(DataSet row, String path) {
		String[] parts = path.split("\\.");
		DataSet set = row;
		for (int i = 0; i < parts.length - 1 && set != null; i++) set = set.ds(parts[i]);
		return set == null ? null : set.de(parts[parts.length - 1]);
	}

	private void fireUpdate() {
		ControllerEvent e = new ControllerEvent(this);
		for (ControllerListener l : listeners.getListeners(ControllerListener.class)) l.updateModel(e);
	}

	private DataSet getAttDoc(int row) {
		return row >= 0 && row < rows.size() ? rows.get(row) : null;
	}

	public Object getValue(int column, int row) {
		DataSet r = getAttDoc(row);
		Data d = r == null ? null : field(r, dataNames[column]);
		return d == null ? null : d.getContent();
	}

	public boolean setValue(int column, int row, Object value) {
		DataSet r = getAttDoc(row);
		Data d = r == null ? null : field(r, dataNames[column]);
		return d != null && d.tryToSetContent(value);
	}

	public boolean isEditable(int column) { return editable; }
	public String getColumnAt(int column) { return columnNames[column]; }
	public int getColumnSize() { return columnNames.length; }
	public int getDefaultColumnSize() { return columnNames.length; }
	public int getRowSize() { return rows.size(); }
	public boolean supportData(Object data) { return data == null || data instanceof SubDataSet; }
	public void setParent(AbstractTableModel model) { }
	public void addControllerListener(ControllerListener l) { listeners.add(ControllerListener.class, l); }
}
