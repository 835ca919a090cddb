package un.asyref.core.client;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyref.core.D_AWHTE;

/**
 * Stand-in of the ASYCUDA World platform (asyref): the table editor's page: the subclass lays out the selected row's
 * fields ("Form"); below, the list of rows (selecting one makes it the form's row), Add row / Delete row.
 */
public abstract class VP_AWHTE extends AWVisualTemplate {
	private static final int LIST = 200;

	protected final transient VD_AWHTE vd;
	private final int formWidth, formHeight;
	private final JTable table = new JTable();
	private boolean selecting;

	protected VP_AWHTE(int width, int height, VD_AWHTE vd) {
		super("asyref", width, height + LIST);
		this.vd = vd;
		formWidth = width;
		formHeight = height;
	}

	/** Valid-to dates are shown included. */
	public boolean isHumanDateEnable() { return true; }

	public void initFacets() {
		D_AWHTE doc = (D_AWHTE) getDocument();
		AbstractTableModel model = new AbstractTableModel() {
			public int getRowCount() { return doc.getRowCount(); }

			public int getColumnCount() { return vd.columns.size() + 2; }

			public String getColumnName(int c) {
				return c < vd.columns.size() ? vd.columns.get(c)[1] : c == vd.columns.size() ? "Valid from" : "Valid to";
			}

			public Object getValueAt(int r, int c) {
				String name = c < vd.columns.size() ? vd.columns.get(c)[0] : doc.getColumnName(doc.getColumnCount() + c - vd.columns.size());
				Object v = doc.getRow(r).de(name).getContent();
				return v instanceof Date ? new SimpleDateFormat(c == vd.columns.size() ? vd.startPattern : vd.endPattern).format((Date) v) : v;
			}
		};
		table.setModel(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(e -> {
			if (!selecting && !e.getValueIsAdjusting()) doc.select(table.getSelectedRow());
		});
		doc.addPropertyChangeListener(e -> {
			if (!"HTE".equals(e.getPropertyName()) || selecting) return;
			selecting = true;
			model.fireTableDataChanged();
			if (doc.getSelectedRow() >= 0) table.setRowSelectionInterval(doc.getSelectedRow(), doc.getSelectedRow());
			selecting = false;
		});
		JButton add = new JButton("Add row"), delete = new JButton("Delete row");
		add.addActionListener(e -> doc.addRow());
		delete.addActionListener(e -> doc.deleteRow(doc.getSelectedRow()));
		add.setBounds(10, formHeight + 5, 120, 22);
		delete.setBounds(140, formHeight + 5, 120, 22);
		JScrollPane sp = new JScrollPane(table);
		sp.setBounds(10, formHeight + 32, formWidth - 20, LIST - 40);
		super.add(add);
		super.add(delete);
		super.add(sp);
	}
}
