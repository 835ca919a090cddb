package un.asydis.asysor.client.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import un.adtcommons.client.swing.KTable;

public class AIOJTable extends KTable
{
	private static final long serialVersionUID = 1L;
	int localRowHeight=1;
	public AIOJTable(Font headerFont, int rowHeight, boolean resize
			, Color evenColor
			, Color oddColor
			, Color headerBgColor
			, Color headerFgColor)
	{
		super(headerFont, rowHeight, resize,evenColor, oddColor, headerBgColor, headerFgColor);
		localRowHeight = rowHeight;
	}

	/**
	 * Sets the preferred size of the control.
	 * @param preferredSize New size.
	 */
	public void setPreferredSize(java.awt.Dimension preferredSize)
	{
		super.setPreferredSize(preferredSize);
		correctHeader(preferredSize);
	}

	/**
	 * Sets the size.
	 * @param d The new size.
	 */
	public void setSize(Dimension d)
	{
		super.setSize(d);
		correctHeader(d);
	}

	private void correctHeader(java.awt.Dimension newSize)
	{
		if (getTableHeader().getWidth() <= newSize.getWidth())
		{
			java.awt.Dimension header = new java.awt.Dimension(newSize.width + 100, (int) (localRowHeight * 1.4));
			getTableHeader().setPreferredSize(header);
		}
	}

	/**
	 * @param rowindex
	 *            the index of the row to query
	 * @param columnindex
	 *            the index of the column to query
	 * @return true if the cell is editable
	 */
	public boolean isCellEditable(int rowindex, int columnindex)
	{
		return false;
	}

	/**
	 * Sets the property: rowSelectionAllowed.
	 * @param rowSelectionAllowed
	 *            The rowSelectionAllowed to set.
	 */
	public void setRowSelectionAllowed(boolean rowSelectionAllowed)
	{
		super.setRowSelectionAllowed(rowSelectionAllowed);
	}}
