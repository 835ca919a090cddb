package so.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Stand-in of the ASYCUDA World platform: a combo box whose popup may be wider than the box and may
 * show items made of columns (Object[] or List) as a table, one column per range set.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class KComboBox extends JComboBox {
	private Dimension popupSize;
	private final List<Integer> widths = new ArrayList<>();
	private boolean layingOut;
	private final ListCellRenderer plain = getRenderer();

	public void setPreferredPopupSize(Dimension d) {
		popupSize = d;
		if (d != null) setMaximumRowCount(Math.max(4, d.height / 16));
	}

	/** The width of the column-th column of the popup's table view. */
	public void setRangeAt(int column, int minWidth, int maxWidth) {
		while (widths.size() <= column) widths.add(80);
		widths.set(column, Math.max(minWidth, maxWidth));
	}

	public void setTableViewInPopup(boolean on) {
		setRenderer(on ? new TableRenderer() : plain);
	}

	public void doLayout() {
		layingOut = true;
		try {
			super.doLayout();
		} finally {
			layingOut = false;
		}
	}

	/** The popup takes the box's size: answer the popup width while not laying out. */
	public Dimension getSize() {
		Dimension d = super.getSize();
		if (!layingOut && popupSize != null) d.width = Math.max(d.width, popupSize.width);
		return d;
	}

	private class TableRenderer extends JPanel implements ListCellRenderer {
		private final DefaultListCellRenderer cell = new DefaultListCellRenderer();

		TableRenderer() {
			super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
			List<?> cols = value instanceof Object[] ? Arrays.asList((Object[]) value) : value instanceof List ? (List<?>) value : null;
			if (cols == null || cols.isEmpty() || index < 0)
				return cell.getListCellRendererComponent(list, cols == null || cols.isEmpty() ? value : cols.get(0), index, selected, focus);
			removeAll();
			for (int i = 0; i < cols.size(); i++) {
				JLabel l = new JLabel(cols.get(i) == null ? "" : cols.get(i).toString());
				l.setPreferredSize(new Dimension(i < widths.size() ? widths.get(i) : 80, 18));
				add(l);
			}
			setOpaque(true);
			setBackground(selected ? list.getSelectionBackground() : list.getBackground());
			for (Component c : getComponents()) c.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
			return this;
		}
	}
}
