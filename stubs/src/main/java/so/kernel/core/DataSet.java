package so.kernel.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in of the ASYCUDA World platform: an ordered set of named children (fields, segments,
 * numbered sub-datasets). de()/ds() answer null for a name that was not declared.
 */
public class DataSet extends Data {
	private static final long serialVersionUID = 1L;

	private LinkedHashMap<String, Data> children = new LinkedHashMap<>();

	public DataSet() {
		this(null, null);
	}

	public DataSet(String name, DataSet parent) {
		super(name, parent);
	}

	/** The field of that name, declared when missing. */
	public DataField add(String name) {
		Data d = children.get(name);
		if (d instanceof DataField) return (DataField) d;
		DataField f = new DataField(name, this);
		children.put(name, f);
		return f;
	}

	/** The segment of that name, declared when missing. */
	public DataSet seg(String name) {
		Data d = children.get(name);
		if (d instanceof DataSet) return (DataSet) d;
		return (DataSet) put(new DataSet(name, this));
	}

	/** Declares a numbered sub-dataset whose rows are made by rowClass. */
	public KNumberedSubDataSet sub(String name, Class<? extends KNumberedSubDocument> rowClass) {
		return (KNumberedSubDataSet) put(new KNumberedSubDataSet(name, this, rowClass));
	}

	protected Data put(Data d) {
		d.setParent(this);
		children.put(d.getName(), d);
		return d;
	}

	public DataField de(String name) {
		Data d = children.get(name);
		return d instanceof DataField ? (DataField) d : null;
	}

	public DataSet ds(String name) {
		Data d = children.get(name);
		return d instanceof DataSet ? (DataSet) d : null;
	}

	public Enumeration<Data> elements() {
		return Collections.enumeration(new ArrayList<>(children.values()));
	}

	protected List<Data> children() {
		return new ArrayList<>(children.values());
	}

	public int sizePos() {
		return children.size();
	}

	void notifyEnabled() {
		super.notifyEnabled();
		for (Data d : children.values()) d.notifyEnabled();
	}

	void clearErrorsFrom(Data origin) {
		super.clearErrorsFrom(origin);
		for (Data d : children.values()) d.clearErrorsFrom(origin);
	}

	/** Every error message under this set, with the name of the node that holds it. */
	public List<String> collectErrors() {
		List<String> out = new ArrayList<>();
		if (getError() != null) out.add(getError());
		for (Data d : children.values()) {
			if (d instanceof DataSet) out.addAll(((DataSet) d).collectErrors());
			else if (d.getError() != null) out.add(d.getName() + ": " + d.getError());
		}
		return out;
	}

	/** Copies the content of the other set, child by child of the same name, rows included. */
	public void copyFrom(Data other) {
		if (!(other instanceof DataSet)) {
			super.copyFrom(other);
			return;
		}
		setContentSilently(other.getContent());
		for (Data o : ((DataSet) other).children.values()) {
			Data mine = children.get(o.getName());
			if (mine == null) mine = put(o instanceof DataSet ? ((DataSet) o).copyNode(this) : o.copyNode(this));
			else if (mine instanceof DataSet) mine.copyFrom(o);
			else mine.setContentSilently(o.getContent());
		}
	}

	/** The content as lines "PATH=value", rows numbered, empty fields left out. */
	public String collectContent() {
		StringBuilder sb = new StringBuilder();
		dump(this, "", sb);
		return sb.toString();
	}

	private static void dump(DataSet set, String prefix, StringBuilder sb) {
		for (Data d : set.children()) {
			String path = prefix + d.getName();
			if (d instanceof DataSet) dump((DataSet) d, path + ".", sb);
			else if (d.getContent() != null) sb.append(path).append('=').append(d.getContent()).append('\n');
		}
	}

	public Object clone() {
		return copyNode(null);
	}

	protected Data copyNode(DataSet newParent) {
		DataSet copy = (DataSet) super.copyNode(newParent);
		copy.children = new LinkedHashMap<>();
		for (Data d : children.values()) copy.children.put(d.getName(), d.copyNode(copy));
		return copy;
	}
}
