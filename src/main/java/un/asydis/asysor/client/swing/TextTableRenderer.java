/*
 * Draws a table cell as a word-wrapping text area, and the same component is returned for every
 * cell it paints.
 */
package un.asydis.asysor.client.swing;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/** Shows a long text of a table cell wrapped on several lines. */
public class TextTableRenderer extends JTextArea implements TableCellRenderer {
	private static final long serialVersionUID = 1L;

	public TextTableRenderer() {
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A null cell value shows as empty text.
		setText(value == null ? "" : value.toString());
		setFont(table.getFont());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		// Giving the column's width and an unbounded height lets the text area wrap at the column
		// edge; the table's row height is not changed here.
		setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		return this;
	}
}
