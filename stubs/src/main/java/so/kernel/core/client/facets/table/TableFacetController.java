package so.kernel.core.client.facets.table;

import javax.swing.table.AbstractTableModel;

/**
 * Stand-in of the ASYCUDA World platform: gives a table facet its columns and rows (column and row
 * indexes are 0-based) and tells its listeners when they change.
 */
public interface TableFacetController {
	void addControllerListener(ControllerListener l);

	String getColumnAt(int column);

	int getColumnSize();

	/** The number of columns shown first. */
	int getDefaultColumnSize();

	int getRowSize();

	boolean isEditable(int column);

	Object getValue(int column, int row);

	/** Sets a cell; true when the value was taken. */
	boolean setValue(int column, int row, Object value);

	boolean supportData(Object data);

	/** The data whose rows are shown (a sub-dataset), or null. */
	void setData(Object data);

	/** The table model showing this controller. */
	void setParent(AbstractTableModel model);
}
