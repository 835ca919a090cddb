package so.swing.filelist;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import so.ems.client.facet.DefaultPropertyModel;
import so.ems.client.facet.PropertyColumnWithVisualFacet;
import so.ems.client.facet.VisualFacetBuilder;
import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;
import so.kernel.server.Server;
import so.swing.IconResourcer;
import so.swing.SButton;

/**
 * Stand-in of the ASYCUDA World platform: a list of attached files (name, bytes, text properties) as a table under
 * Add/Remove/Open buttons (Open writes the file to the output folder); listeners hear every user change.
 */
public class KFileList extends JPanel {
	/** The list's buttons. */
	public enum Buttons { ADD, REMOVE, OPEN }

	/** An attached file. */
	public static final class Entry implements Serializable {
		private static final long serialVersionUID = 1L;
		public final String name;
		public final byte[] bytes;
		public final Map<String, String> properties = new LinkedHashMap<>();

		public Entry(String name, byte[] bytes) {
			this.name = name;
			this.bytes = bytes;
		}
	}

	private final List<Entry> entries = new ArrayList<>();
	private final List<ChangeListener> listeners = new ArrayList<>();
	private final Map<Buttons, SButton> buttons = new EnumMap<>(Buttons.class);
	private List<PropertyColumnWithVisualFacet> columns = new ArrayList<>();
	private KFileFilter filter;
	private final AbstractTableModel model = new AbstractTableModel() {
		public int getRowCount() { return entries.size(); }
		public int getColumnCount() { return columns.size(); }
		public String getColumnName(int c) { return columns.get(c).getTitle(); }

		public Object getValueAt(int r, int c) {
			String n = columns.get(c).getName();
			Entry e = entries.get(r);
			if (DefaultPropertyModel.FILE_NAME.equals(n)) return e.name;
			if (DefaultPropertyModel.PROGRESS.equals(n)) return "100%";
			return e.properties.get(n);
		}

		public boolean isCellEditable(int r, int c) { return KFileList.this.isEnabled() && columns.get(c).getBuilder() != null; }

		public void setValueAt(Object v, int r, int c) {
			setProperty(r, columns.get(c).getName(), (String) v);
		}
	};
	private final JTable table = new JTable(model);

	public KFileList() {
		super(new BorderLayout());
		DefaultPropertyModel pm = new DefaultPropertyModel();
		pm.addFileNameColumn();
		setPropertyModel(pm);
		JPanel bar = new JPanel(new BorderLayout());
		JPanel box = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		for (Buttons b : Buttons.values()) {
			String text = b.name().charAt(0) + b.name().substring(1).toLowerCase();
			SButton sb = new SButton(text, IconResourcer.getIcon("img/" + text + ".gif"));
			sb.addActionListener(e -> press(b));
			buttons.put(b, sb);
			box.add(sb);
		}
		bar.add(box, BorderLayout.WEST);
		add(bar, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	private void press(Buttons b) {
		int row = table.getSelectedRow();
		try {
			if (b == Buttons.ADD && !GraphicsEnvironment.isHeadless()) {
				JFileChooser ch = new JFileChooser();
				ch.setMultiSelectionEnabled(true);
				if (filter != null) ch.setFileFilter(filter);
				if (ch.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) for (File f : ch.getSelectedFiles()) addFile(f);
			} else if (b == Buttons.REMOVE && row >= 0) removeFile(row);
			else if (b == Buttons.OPEN && row >= 0) open(entries.get(row));
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** Writes the file to the output folder; opens it where the desktop can, else says where it is. */
	private File open(Entry e) throws IOException {
		File out = new File(Server.outputFolder(), new File(e.name).getName());
		Files.write(out.toPath(), e.bytes);
		if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
			try { Desktop.getDesktop().open(out); } catch (IOException x) { so.swing.KOptionPane.showMessageDialog(this, "File written to " + out); }
		else System.out.println("File written to " + out);
		return out;
	}

	public void setFileFilter(KFileFilter filter) { this.filter = filter; }

	/** Hides these buttons. */
	public void hideButtons(Buttons... hidden) {
		for (Buttons b : hidden) buttons.get(b).setVisible(false);
	}

	/** Shows the model's columns; a column with a builder is edited by the component and facet it makes. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setPropertyModel(DefaultPropertyModel pm) {
		columns = pm.getColumns();
		model.fireTableStructureChanged();
		for (int i = 0; i < columns.size(); i++) {
			PropertyColumnWithVisualFacet col = columns.get(i);
			if (col.getBuilder() == null) continue;
			VisualFacetBuilder b = col.getBuilder();
			Component comp = b.makeComponent();
			DataField tmp = new DataField(col.getName(), null);
			table.getColumnModel().getColumn(i).setCellEditor(new FacetEditor(col, comp, tmp, b.makeFacet(tmp, comp)));
		}
	}

	/** The files (copies of the list, entries shared). */
	public List<Entry> getEntries() { return new ArrayList<>(entries); }

	/** Shows these files; listeners are not told. */
	public void setEntries(List<Entry> list) {
		if (table.isEditing()) table.getCellEditor().cancelCellEditing();
		entries.clear();
		entries.addAll(list);
		model.fireTableDataChanged();
	}

	public Entry addFile(File f) throws IOException {
		return addFile(f.getName(), Files.readAllBytes(f.toPath()));
	}

	/** Attaches a file; the properties with a default value take it. */
	public Entry addFile(String name, byte[] bytes) {
		Entry e = new Entry(name, bytes);
		for (PropertyColumnWithVisualFacet c : columns) {
			if (c.getDefaultValue() != null) e.properties.put(c.getName(), c.getConvertor().toText(c.getDefaultValue()));
		}
		entries.add(e);
		changed();
		return e;
	}

	public void removeFile(int index) {
		entries.remove(index);
		changed();
	}

	/** Sets a property of the index-th file (null or empty removes it). */
	public void setProperty(int index, String name, String value) {
		Entry old = entries.get(index);
		Entry e = new Entry(old.name, old.bytes);
		e.properties.putAll(old.properties);
		if (value == null || value.isEmpty()) e.properties.remove(name);
		else e.properties.put(name, value);
		entries.set(index, e);
		changed();
	}

	public void addChangeListener(ChangeListener l) { listeners.add(l); }

	private void changed() {
		model.fireTableDataChanged();
		ChangeEvent ev = new ChangeEvent(this);
		for (ChangeListener l : new ArrayList<>(listeners)) l.stateChanged(ev);
	}

	public void setEnabled(boolean on) {
		super.setEnabled(on);
		buttons.get(Buttons.ADD).setEnabled(on);
		buttons.get(Buttons.REMOVE).setEnabled(on);
	}

	/** Edits a property with the builder's component; its facet binds the component to a scratch field. */
	private final class FacetEditor extends AbstractCellEditor implements TableCellEditor {
		private final PropertyColumnWithVisualFacet col;
		private final Component comp;
		private final DataField tmp;
		private final VisualFacet<?> facet;
		private boolean loading;

		FacetEditor(PropertyColumnWithVisualFacet col, Component comp, DataField tmp, VisualFacet<?> facet) {
			this.col = col;
			this.comp = comp;
			this.tmp = tmp;
			this.facet = facet;
			if (comp instanceof JComboBox) ((JComboBox<?>) comp).addActionListener(e -> {
				if (!loading && table.isEditing()) stopCellEditing();
			});
		}

		public Component getTableCellEditorComponent(JTable t, Object value, boolean selected, int row, int column) {
			loading = true;
			try {
				tmp.setContentSilently(col.getConvertor().fromText((String) value));
			} finally {
				loading = false;
			}
			return comp;
		}

		public Object getCellEditorValue() {
			facet.propertyChange(new PropertyChangeEvent(tmp, "UpdateData", null, null));
			return col.getConvertor().toText(tmp.getContent());
		}
	}
}
