package so.kernel.core.client.facets;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import so.kernel.core.Data;
import so.kernel.core.SubDataSet;
import so.kernel.core.client.facets.table.ControllerEvent;
import so.kernel.core.client.facets.table.ControllerListener;
import so.kernel.core.client.facets.table.TableFacetController;

/**
 * Stand-in of the ASYCUDA World platform: a table showing what its controller gives. The data is the
 * sub-dataset shown, or a field made with that sub-dataset as parent.
 */
public class VisualFacetJTable<T extends JTable> extends AbstractVisualFacet<T> implements ControllerListener {
	private final TableFacetController controller;
	private final int columns;
	private final AbstractTableModel model = new AbstractTableModel() {
		public int getRowCount() { return controller.getRowSize(); }
		public int getColumnCount() { return columns; }
		public String getColumnName(int c) { return controller.getColumnAt(c); }
		public Object getValueAt(int r, int c) { return controller.getValue(c, r); }
		public boolean isCellEditable(int r, int c) { return component.isEnabled() && controller.isEditable(c); }

		public void setValueAt(Object v, int r, int c) {
			if (controller.setValue(c, r, v)) fireTableCellUpdated(r, c);
		}
	};

	/** dynamicColumns: show only the controller's default columns. */
	public VisualFacetJTable(Data data, T table, TableFacetController controller, boolean dynamicColumns) {
		super(data, table);
		this.controller = controller;
		this.columns = dynamicColumns ? controller.getDefaultColumnSize() : controller.getColumnSize();
		controller.setParent(model);
		controller.addControllerListener(this);
		table.setModel(model);
		init(VisualFacetJTable.class);
	}

	/** The sub-dataset shown: the data itself, or its parent. */
	private Object shown() {
		if (data instanceof SubDataSet || data == null) return data;
		return data.getParent() instanceof SubDataSet ? data.getParent() : data.getContent();
	}

	protected void initImpl() {
		super.initImpl();
		if (data != null && data.getParent() != null && !(data instanceof SubDataSet)) data.getParent().addPropertyChangeListener(e -> {
			if ("Enabled".equals(e.getPropertyName())) refresh();
		});
	}

	protected void updateComponent(Object value) {
		Object shown = shown();
		if (controller.supportData(shown)) controller.setData(shown);
	}

	protected void updateData() {
		if (component.isEditing()) component.getCellEditor().stopCellEditing();
	}

	public void updateModel(ControllerEvent event) {
		if (SwingUtilities.isEventDispatchThread() || java.awt.GraphicsEnvironment.isHeadless()) model.fireTableDataChanged();
		else SwingUtilities.invokeLater(model::fireTableDataChanged);
	}
}
