package un.asydis.asysor.client.swing;

import javax.swing.table.AbstractTableModel;

import so.kernel.client.elf.ElfFacet;
import so.kernel.core.client.facets.table.ControllerListener;

public interface AIOTableFacetControllerElf
{
	/**
	 * Getter for property: defaultColumnSize.
	 * @return Value of property: defaultColumnSize.
	 */
	int getDefaultColumnSize();

	/**
	 * Getter for property: columnSize.
	 * @return Value of property: columnSize.
	 */
	int getColumnSize();

	/**
	 * Getter for property: columnAt.
	 * @param columnIndex Index of the column.
	 * @return Value of property: columnAt.
	 */
	String getColumnAt(int columnIndex);

	/**
	 * Getter for property: sortable.
	 * @param columnIndex Index of the column.
	 * @return Value of property: sortable.
	 */
	boolean isSortable(int columnIndex);

	/**
	 * Getter for property: editable.
	 * @param columnIndex Index of the column.
	 * @return Value of property: editable.
	 */
	boolean isEditable(int columnIndex);

	/**
	 * Getter for property: elfFacet.
	 * @param columnIndex Index of the column.
	 * @return Value of property: elfFacet.
	 */
	ElfFacet getElfFacet(int columnIndex);

	/**
	 * Getter for property: rowSize.
	 * @return Value of property: rowSize.
	 */
	int getRowSize();

	/**
	 * Adds a row.
	 * @param row rows
	 * @return true if success
	 */
	boolean addRow(Object[] row);

	/**
	 * @param row rows
	 * @param rowIndex Index of the row
	 * @return true if success
	 */
	boolean insertRow(Object[] row, int rowIndex);

	/**
	 * @param rowIndex Index of the row
	 * @return true if success
	 */
	boolean removeRow(int rowIndex);

	/**
	 * @param column Index of the column
	 * @return the value
	 */
	Object getValue(int column);

	/**
	 * @param rowIndex Index of the row
	 * @param column Index of the column
	 * @return the value
	 */
	Object getValue(int rowIndex, int column);

	/**
	 * @param rowIndex Index of the row
	 * @param column Index of the column
	 * @param value the value to set
	 * @return true if success
	 */
	boolean setValue(int rowIndex, int column, Object value);

	void setData(Object data);

	boolean supportData(Object data);

	void addControllerListener(ControllerListener aListener);
	void removeControllerListener(ControllerListener aListener);

	/**
	 * @param parent The parent to set.
	 */
	void setParent(AbstractTableModel parent);
}
