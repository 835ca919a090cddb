/*
 * Builds a striped Swing table whose header cannot be reordered. Constructors set the colours and
 * call one of two init variants. These fix the row height, selection mode and header font, and
 * record a header height of 1.4 times the row height. correctHeader applies that height whenever
 * setSize or setPreferredSize runs. At paint time prepareRenderer recolours each cell from its row
 * parity and selection state, skipping cells whose renderer already returned markedColor.
 * customizeTable is called separately, once columns exist, to apply widths and alignment from an
 * INFJTableCols description.
 */
package un.asydis.asysor.client.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import so.swing.KTable;

import un.adtcommons.client.swing.DateTableCellRenderer;
import un.adtcommons.client.swing.DefaultTableCellRenderer;
import un.adtcommons.client.swing.RendererModifier;

public class KVTable extends KTable {

	private static final long serialVersionUID = 1L;

	private Color evenColor = new Color(237,243,254);
	private Color oddColor = new Color(204, 200, 250);
    /**
     * Background that flags a cell; prepareRenderer leaves any cell whose renderer already
     * returned this colour untouched, even when that cell is selected.
     */
    private Color markedColor = new Color(61, 128, 223);
	private Color selectedBackground = new Color(0,0,111);
	private Color selectedForeground = new Color(255, 255, 255);
	/**
	 * Stays 0 until an init method runs, so a header sized before then gets a zero height.
	 */
	private int headerHeight = 0;
	
	public KVTable(Font headerFont, int rowHeight, boolean resize) {
		// Goes through KVTable(RendererModifier), so a Date renderer with a null modifier is
		// registered; the model constructor below does not register one.
		this((RendererModifier)null);
		init(headerFont, rowHeight, resize);
	}

	public KVTable(Font headerFont, int rowHeight, boolean resize, TableModel dm) {
		super(dm);
		init(headerFont, rowHeight, resize);
	}
	
	/**
	 * Custom table implementation.
	 * 
	 * @param rowHeight - height of the row
	 * @param evenColor - color for even rows
	 * @param oddColor - color of odd rows
	 */
	public KVTable(Font headerFont, int rowHeight, boolean resize, Color evenColor, Color oddColor) {
		this((RendererModifier)null);
		// The stripe colours also go to the header here: evenColor becomes the header foreground
		// and oddColor its background.
		init(headerFont, rowHeight, resize, evenColor, oddColor);
		this.evenColor = evenColor;
		this.oddColor = oddColor;
	}
	
	public KVTable(Font headerFont, int rowHeight, boolean resize, Color evenColor, 
    		Color oddColor, Color headerBgColor, Color headerFgColor) {
		this((RendererModifier)null);
		init(headerFont, rowHeight, resize, headerFgColor, headerBgColor);
		this.evenColor = evenColor;
		this.oddColor = oddColor;
	}
	
	public KVTable(RendererModifier modifier) {
		super();
		setDefaultRenderer(Date.class, new DateTableCellRenderer(modifier, "Date"));
	}
	
	protected void init(Font headerFont, int rowHeight, boolean resize) {
		setIntercellSpacing(new Dimension(0, 0));
		setOpaque(false);
		if (! resize)
			setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setRowHeight(rowHeight);
		setCellSelectionEnabled(false);
		setRowSelectionAllowed(true);
		setAutoscrolls(true);

		JTableHeader th = getTableHeader();
		// The result is truncated to int, e.g. rowHeight 20 gives a 28-pixel header.
		headerHeight = (int)(rowHeight * 1.4);
		th.setFont(headerFont);
		th.setReorderingAllowed(false);
	}
	
	protected void init(Font headerFont, int rowHeight, boolean resize, Color headerFgColor, 
    		Color headerBgColor) {
		setIntercellSpacing(new Dimension(0, 0));
		setOpaque(false);
		if (! resize)
			setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setRowHeight(rowHeight);
		setCellSelectionEnabled(false);
		setRowSelectionAllowed(true);
		setAutoscrolls(true);

		JTableHeader th = getTableHeader();
		headerHeight = (int)(rowHeight * 1.4);
		th.setFont(headerFont);
		// Unlike the three-argument init, this one also stops users from resizing header columns.
		th.setResizingAllowed(false);
		th.setReorderingAllowed(false);

		th.setForeground(headerFgColor);
		th.setBackground(headerBgColor);
	}
	
	protected Color colorForRow(int row) {
		// Row indexes 0, 2, 4 take oddColor and rows 1, 3, 5 take evenColor.
		return (row % 2 == 0 ? oddColor : evenColor);
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
    	super.setPreferredSize(preferredSize);
    	correctHeader(preferredSize);
    }

    @Override
    public void setSize(Dimension d) {
    	super.setSize(d);
    	correctHeader(d);
    }
    
    private void correctHeader(Dimension newSize) {
    	// The header is only widened, never shrunk: e.g. a new width of 500 with a 400-wide header
    	// sets the header preference to 600 by headerHeight.
    	if (getTableHeader().getWidth() <= newSize.getWidth()) {
    		Dimension headerSize = new Dimension(newSize.width+100, headerHeight);
    		getTableHeader().setPreferredSize(headerSize);
    	}
	}
	
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row,
			int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		JComponent jc = (JComponent) c;

		if (!c.getBackground().equals(markedColor)) {
			if (!isCellSelected(row, column)) {
		    	c.setBackground(colorForRow(row));
		    	
                c.setForeground(UIManager.getColor("Table.foreground"));

		    	// Matte borders in the row colour pad the text by 5 pixels on each side and 6 on
		    	// the table's outer edges. A single-column table takes the first-column case, 6
		    	// left and 5 right. With zero intercell spacing these borders are the only gap
		    	// between cells.
		    	if (column == 0) {
		    		jc.setBorder(BorderFactory.createMatteBorder(1, 6, 1, 5, colorForRow(row)));
		    	} else if (column == getColumnCount()-1) {
		    		jc.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 6, colorForRow(row)));
		    	} else {
		    		jc.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 5, colorForRow(row)));
		    	}

			} else {
				// Selected cells reuse the same border widths in selectedBackground, so the whole
				// selected row reads as one band.
				if (column == 0) {
		    		jc.setBorder(BorderFactory.createMatteBorder(1, 6, 1, 5, selectedBackground));
		    	} else if (column == getColumnCount()-1) {
		    		jc.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 6, selectedBackground));
		    	} else {
		    		jc.setBorder(BorderFactory.createMatteBorder(1, 5, 1, 5, selectedBackground));
		    	}
				
				c.setBackground(selectedBackground);
				c.setForeground(selectedForeground);
			}
		}

		return c;
	}

	/**
	 * Customize table.
	 */
	public void customizeTable(INFJTableCols cols) {
		// Replaces whatever resize mode the constructor's init chose.
		setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		TableColumnModel cm = getColumnModel();
		for (int i = 0; i < getColumnCount(); i++) {
			cm.getColumn(i).setResizable(false);
			// cols.getColumns() must hold at least getColumnCount() entries, since entry i is read
			// for each table column.
			cm.getColumn(i).setPreferredWidth(cols.getColumns().get(i).getWidth());
			// A width of 0 hides the column by zeroing its width, minimum and preferred width;
			// every other column keeps a 10-pixel minimum.
			if ( cols.getColumns().get(i).getWidth() == 0) {
				cm.getColumn(i).setWidth(0);
				cm.getColumn(i).setMinWidth(0);
				cm.getColumn(i).setPreferredWidth(0);
			}
			else {
				cm.getColumn(i).setMinWidth(10);
			}
			// Alignment is applied only when the column has its own renderer of the adtcommons
			// DefaultTableCellRenderer type; a column using the table's default renderer returns
			// null here and keeps its alignment.
			if ( cols.getColumns().get(i).getAlign() != null &&
					getColumn(getColumnName(i)).getCellRenderer() != null &&
					getColumn(getColumnName(i)).getCellRenderer() instanceof DefaultTableCellRenderer) {
				DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) cm.getColumn(i).getCellRenderer();
				renderer.setHorizontalAlignment( cols.getColumns().get(i).getAlign());
				renderer.setHorizontalTextPosition( cols.getColumns().get(i).getAlign());
			}
		}
	}
}
