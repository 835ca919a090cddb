package so.kernel.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Stand-in of the ASYCUDA World platform: the ranked rows (1-based) of a document, made by the declared row
 * class. Adding/deleting a row fires "ModifySubDataSet" (old value "add"/"delete", new value the row).
 */
public class KNumberedSubDataSet extends SubDataSet {
	private static final long serialVersionUID = 1L;

	private final Class<? extends KNumberedSubDocument> rowClass;
	private List<KNumberedSubDocument> rows = new ArrayList<>();

	public KNumberedSubDataSet(String name, DataSet parent, Class<? extends KNumberedSubDocument> rowClass) {
		super(name, parent);
		this.rowClass = rowClass;
	}

	public int countDocuments() {
		return rows.size();
	}

	public KNumberedSubDocument getDocument(int i) {
		return i >= 1 && i <= rows.size() ? rows.get(i - 1) : null;
	}

	/** The row of that rank; made when i is one past the last. */
	public KNumberedSubDocument at(int i) {
		if (i == rows.size() + 1) return addDocument();
		return getDocument(i);
	}

	public KNumberedSubDocument addDocument() {
		KNumberedSubDocument row = newRow();
		rows.add(row);
		renumber();
		firePropertyChange("ModifySubDataSet", "add", row);
		return row;
	}

	public void deleteDocument(KNumberedSubDocument row) {
		if (rows.remove(row)) {
			renumber();
			firePropertyChange("ModifySubDataSet", "delete", row);
		}
	}

	/** Drops the rows whose fields (RNK aside) are all empty. */
	public void trim() {
		for (KNumberedSubDocument row : new ArrayList<>(rows)) {
			if (isEmpty(row)) deleteDocument(row);
		}
	}

	private static boolean isEmpty(DataSet set) {
		for (Data d : set.children()) {
			if ("RNK".equals(d.getName())) continue;
			if (d instanceof DataSet ? !isEmpty((DataSet) d) : d.getContent() != null && !"".equals(d.getContent())) return false;
		}
		return true;
	}

	int rankOf(KNumberedSubDocument row) {
		return rows.indexOf(row) + 1;
	}

	private KNumberedSubDocument newRow() {
		try {
			KNumberedSubDocument row = rowClass.getDeclaredConstructor().newInstance();
			row.setParent(this);
			return row;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot make a row of " + rowClass, e);
		}
	}

	private void renumber() {
		for (KNumberedSubDocument row : rows) {
			if (row.de("RNK") != null) row.de("RNK").setContentSilently(Integer.valueOf(rankOf(row)));
		}
	}

	public Enumeration<Data> elements() {
		return Collections.enumeration(new ArrayList<Data>(rows));
	}

	protected List<Data> children() {
		return new ArrayList<Data>(rows);
	}

	public int sizePos() {
		return rows.size();
	}

	public DataSet getDataSetAt(int i) {
		return getDocument(i + 1);
	}

	void notifyEnabled() {
		super.notifyEnabled();
		for (KNumberedSubDocument r : rows) r.notifyEnabled();
	}

	void clearErrorsFrom(Data origin) {
		super.clearErrorsFrom(origin);
		for (KNumberedSubDocument r : rows) r.clearErrorsFrom(origin);
	}

	public List<String> collectErrors() {
		List<String> out = new ArrayList<>();
		for (KNumberedSubDocument r : rows) out.addAll(r.collectErrors());
		return out;
	}

	/** Makes the rows those of the other sub-dataset (same count, same content). */
	public void copyFrom(Data other) {
		if (!(other instanceof KNumberedSubDataSet)) return;
		KNumberedSubDataSet o = (KNumberedSubDataSet) other;
		while (rows.size() > o.rows.size()) deleteDocument(rows.get(rows.size() - 1));
		for (int i = 0; i < o.rows.size(); i++) {
			KNumberedSubDocument row = i < rows.size() ? rows.get(i) : addDocument();
			row.copyFrom(o.rows.get(i));
		}
	}

	protected Data copyNode(DataSet newParent) {
		KNumberedSubDataSet copy = (KNumberedSubDataSet) super.copyNode(newParent);
		copy.rows = new ArrayList<>();
		for (KNumberedSubDocument r : rows) copy.rows.add((KNumberedSubDocument) r.copyNode(copy));
		return copy;
	}
}
