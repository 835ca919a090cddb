package un.adtcommons.client.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/** Stand-in of the ASYCUDA World platform: a table with a styled header and rows of alternate colours. */
public class KTable extends so.swing.KTable {
	private final Color evenColor;
	private final Color oddColor;

	public KTable(Font headerFont, int rowHeight, boolean resize, Color evenColor, Color oddColor, Color headerBgColor,
			Color headerFgColor) {
		this.evenColor = evenColor;
		this.oddColor = oddColor;
		setRowHeight(rowHeight);
		setAutoResizeMode(resize ? JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS : JTable.AUTO_RESIZE_OFF);
		setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		JTableHeader th = getTableHeader();
		if (headerFont != null) th.setFont(headerFont);
		if (headerBgColor != null) th.setBackground(headerBgColor);
		if (headerFgColor != null) th.setForeground(headerFgColor);
		th.setReorderingAllowed(false);
	}

	/** Column widths (and horizontal alignments, SwingConstants, when given). */
	public void customizeTable(int[] widths, int[] alignments) {
		TableColumnModel cm = getColumnModel();
		for (int i = 0; i < cm.getColumnCount(); i++) {
			if (widths != null && i < widths.length) cm.getColumn(i).setPreferredWidth(widths[i]);
			if (alignments != null && i < alignments.length) {
				DefaultTableCellRenderer r = new DefaultTableCellRenderer(null);
				r.setHorizontalAlignment(alignments[i]);
				cm.getColumn(i).setCellRenderer(r);
			}
		}
	}

	/** As on Windows, on every system: the right button's release (not its press) is the popup trigger. */
	protected void processMouseEvent(MouseEvent e) {
		boolean release = e.getID() == MouseEvent.MOUSE_RELEASED;
		if (SwingUtilities.isRightMouseButton(e) && (release || e.getID() == MouseEvent.MOUSE_PRESSED) && e.isPopupTrigger() != release)
			e = new MouseEvent(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(), e.getClickCount(), release, e.getButton());
		super.processMouseEvent(e);
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		if (!isRowSelected(row) && renderer instanceof javax.swing.table.DefaultTableCellRenderer) {
			Color bg = row % 2 == 0 ? evenColor : oddColor;
			if (bg != null) c.setBackground(bg);
		}
		return c;
	}
}
