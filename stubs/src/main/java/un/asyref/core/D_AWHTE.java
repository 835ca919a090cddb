package un.asyref.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.hte.CellVerifierRule;
import so.hte.RestrictedDataPage;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.adtcommons.client.visual.DHMMapManager;
import un.asyref.core.server.S_AWHTE;
import un.kernel.core.HistorizedModelDelegator;
import un.kernel.core.KDocument;

/**
 * Stand-in of the ASYCUDA World platform (asyref): a reference table's document in the table editor: ROWS (one field per
 * column, VALID_FROM, VALID_TO, ORG: the stored values); "Form" holds the selected row's fields.
 */
public abstract class D_AWHTE extends KDocument {
	private static final long serialVersionUID = 1L;
	public static final String FROM = "VALID_FROM", TO = "VALID_TO";

	private final String table;
	private final String[] names;
	private final transient Map<Integer, List<CellVerifierRule>> verifiers = new HashMap<>();
	private transient int selected = -1;
	private transient boolean syncing;

	/** A row of the table (its fields are added by the document). */
	public static class DS_Row extends KNumberedSubDocument {
		private static final long serialVersionUID = 1L;

		public DS_Row() {
			add("RNK");
			seg("ORG");
		}
	}

	protected D_AWHTE(String table, String... columns) {
		this.table = table;
		names = Arrays.copyOf(columns, columns.length + 2);
		names[columns.length] = FROM;
		names[columns.length + 1] = TO;
		DataSet form = seg("Form");
		for (String n : names) {
			DataField f = form.add(n);
			f.addPropertyChangeListener(e -> {
				if ("Content".equals(e.getPropertyName())) formChanged(n, e.getNewValue());
			});
		}
		sub("ROWS", DS_Row.class);
		List<Object[]> stored = S_AWHTE.rows(table);
		if (stored != null) {
			for (Object[] r : stored) {
				DataSet row = newRow();
				for (int i = 0; i < names.length; i++) row.de(names[i]).setContentSilently(r[i]);
			}
		}
		markStored();
		setInstanceId(S_AWHTE.storedId(table));
		addRule(new Rule() {
			protected void apply(KernelEvent e) {
				rows().trim();
				select(-1);
				for (int i = 0; i < getRowCount(); i++) {
					DataSet r = getRow(i);
					Object from = r.de(FROM).getContent(), to = r.de(TO).getContent();
					if (r.de(names[0]).getString("").trim().isEmpty()) setError(r.de(names[0]), "Row " + (i + 1) + ": " + names[0] + " is mandatory", e);
					else if (from instanceof Date && to instanceof Date && ((Date) to).before((Date) from)) setError(r.de(TO), "Row " + (i + 1) + ": valid to is before valid from", e);
				}
			}
		}, KernelEventConstants.DOCUMENT_VERIFY);
		addRule(new Rule() {
			protected void apply(KernelEvent e) {
				markStored();
			}
		}, KernelEventConstants.OPERATION_DONE);
	}

	public String getTable() { return table; }

	/** The number of the table's own columns; VALID_FROM is at this index, VALID_TO after it. */
	public int getColumnCount() { return names.length - 2; }

	public int getColumnIndex(String name) { return Arrays.asList(names).indexOf(name); }

	public String getColumnName(int i) { return names[i]; }

	public int getRowCount() { return rows().countDocuments(); }

	public DataSet getRow(int row) { return rows().getDocument(row + 1); }

	public int getSelectedRow() { return selected; }

	/** Adds an empty row and selects it; its index. */
	public int addRow() {
		newRow();
		select(getRowCount() - 1);
		return getRowCount() - 1;
	}

	public void deleteRow(int row) {
		if (row < 0 || row >= getRowCount()) return;
		select(-1);
		rows().deleteDocument(rows().getDocument(row + 1));
		changed();
	}

	/** Makes the row the one shown in "Form" (-1: none; the form's errors go when the row changes) and runs the cell verifiers on it. */
	public void select(int row) {
		int was = selected;
		selected = row >= 0 && row < getRowCount() ? row : -1;
		syncing = true;
		for (String n : names) {
			if (selected != was) ds("Form").de(n).setError(null, null);
			ds("Form").de(n).setContentSilently(selected < 0 ? null : getRow(selected).de(n).getContent());
		}
		syncing = false;
		if (selected >= 0) for (Integer c : verifiers.keySet()) verify(c);
		changed();
	}

	public void addCellVerifierAtColumn(int column, CellVerifierRule rule) {
		verifiers.computeIfAbsent(column, k -> new ArrayList<>()).add(rule);
	}

	/** The lookup model of a reference table column (see DHMMapManager). */
	public HistorizedModelDelegator htModel(String tableName, int column) {
		return DHMMapManager.getModel(this, tableName, column);
	}

	private KNumberedSubDataSet rows() { return (KNumberedSubDataSet) ds("ROWS"); }

	private DataSet newRow() {
		DataSet row = rows().addDocument();
		for (String n : names) {
			row.add(n);
			row.ds("ORG").add(n);
		}
		changed();
		return row;
	}

	private void formChanged(String name, Object value) {
		if (syncing || selected < 0) return;
		getRow(selected).de(name).setContentSilently(value);
		int column = getColumnIndex(name);
		if (verifiers.containsKey(column)) verify(column);
		changed();
	}

	private void verify(int column) {
		Object v = getRow(selected).de(names[column]).getContent();
		for (CellVerifierRule r : verifiers.get(column)) r.verify(v, new RestrictedDataPage(this), selected, column);
	}

	/** The rows as saved: their original values are their values now. */
	private void markStored() {
		for (int i = 0; i < getRowCount(); i++) {
			for (String n : names) getRow(i).ds("ORG").de(n).setContentSilently(getRow(i).de(n).getContent());
		}
		if (selected >= 0) select(selected);
	}

	/** Tells the editor's table to redraw (property "HTE"). */
	private void changed() { firePropertyChange("HTE", null, Integer.valueOf(selected)); }
}
