package un.adtcommons.client.swing;

import java.awt.Component;

import javax.swing.JTable;

/** Stand-in of the ASYCUDA World platform: a table cell renderer an optional RendererModifier adjusts. */
public class DefaultTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
	private final transient RendererModifier modifier;

	public DefaultTableCellRenderer(RendererModifier modifier) {
		this.modifier = modifier;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, selected, focus, row, column);
		if (modifier != null) modifier.modify(c, table, value, selected, row, column);
		return c;
	}
}
