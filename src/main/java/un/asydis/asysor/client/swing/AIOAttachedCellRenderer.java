package un.asydis.asysor.client.swing;

import java.awt.Color;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import so.kernel.client.FormatDictionary;
import so.kernel.client.KVisualPage;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;

/**
 * One JLabel is reused for every cell, so each call must set every property it shows, or the last
 * cell's values leak into this one.
 */
public class AIOAttachedCellRenderer implements TableCellRenderer
{
	private final JLabel component;
	private final javax.swing.border.Border emptyBorder;

	// UI colors.
	private final Color selectedForeground = new Color(255, 255, 255);
	private final Color selectedBackground = new Color(0, 0, 111);
	private final KVisualPage visualDocument;

	public AIOAttachedCellRenderer(KVisualPage kvd
			,INFTableFacetController tfc
			)
	{
		component = new JLabel();
		component.setOpaque(true);
		emptyBorder = new EmptyBorder(5, 5, 5, 5);
		visualDocument = kvd;
		controller = tfc;
	}

	private transient INFTableFacetController controller;

	public boolean checkErrors(DataSet dataSet,int column)
	{
		// The view column index is used directly as an index into the controller's column list.
		// This holds only while header reordering stays disabled in AIOTable.
		DataField d = dataSet.de(controller.getMcols().getColumns().get(column ).getDataFieldName());
		return  d.getErrorStatus().equals(Data.ErrorStatus.ERROR);
	}
	/**
	 * Renders the cell.
	 * @param table The table.
	 * @param value The value.
	 * @param isSelected True if selected.
	 * @param hasFocus If the cell has focus.
	 * @param row The row.
	 * @param column The column.
	 * @return Always return the label component.
	 */
	@Override
	public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column)
	{
		// Set text for the label.
		component.setText(getText(value));


		DataSet attDoc = controller.getAttDoc(row);
		// Rows without an attached data set get only their text updated.
		if (attDoc == null) return component;
		// Check the cell's data field for errors.
		boolean error = checkErrors(attDoc, column);

		if (isSelected) {
			component.setForeground(selectedForeground);
			// A selected cell in error gets the focused-error background, so the error stays
			// visible when selected.
			if (error)component.setBackground( visualDocument.getDefaultFocusedErrorJTextFieldBackground());
			else component.setBackground(selectedBackground);
		}
		else {
			component.setForeground(javax.swing.UIManager.getColor("Table.foreground"));
			if (error)component.setBackground( visualDocument.getDefaultErrorJTextFieldBackground());
			else  component.setBackground(colorForRow(row));
		}

		// Font of the cell
		component.setFont(visualDocument.getDefaultJTextFieldFont());

		// Check if the cell has focus.
		if (hasFocus)
			component.setBorder(javax.swing.UIManager.getBorder("Table.focusCellHighlightBorder"));
		else
			component.setBorder(emptyBorder);
		// Return label component.
		return component;
	}


	private final Color evenColor = new Color(237, 243, 254);

	private final Color oddColor = new Color(204, 200, 250);
	protected Color colorForRow(int row) {
		// Even rows get oddColor: row 0 is (204, 200, 250) and row 1 is (237, 243, 254).
		return (row % 2 == 0 ? oddColor : evenColor);
	}

	/**
	 * Gets the text from the value.
	 * @param value The value.
	 * @return The value text.
	 */
	private String getText(Object value)
	{
		String rez = null;
		if (value != null)
		{
			// Subclasses of Date match here too; numbers other than Double fall through to
			// toString().
			if (Date.class.isInstance(value))
				rez = FormatDictionary.getInstance().getDateFormat("Date").getDateFormat().format(value);
			else if (value instanceof Double)
				rez = FormatDictionary.getInstance().getNumericFormat("WGT").format(value);
			else
				rez = value.toString();
		}
		// A null value gives null text, so the label shows nothing.
		return rez;
	}
}
