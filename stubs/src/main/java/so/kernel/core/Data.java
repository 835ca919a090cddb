package so.kernel.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in of the ASYCUDA World platform: a named node of a document's data tree with a content,
 * an enabled flag, rules per event id, an error message and "Content" property-change notification.
 */
public abstract class Data implements MessageDestination, Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private final String name;
	private DataSet parent;
	private Object content;
	private boolean enabled = true;
	private transient Map<Integer, List<Rule>> rules = new HashMap<>();
	private transient PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private String error;
	private Data errorOrigin;
	/** The rule that set the error outside verification (it stays until that rule runs again or the content changes). */
	transient Rule errorRule;

	protected Data(String name, DataSet parent) {
		this.name = name;
		this.parent = parent;
	}

	public String getName() { return name; }
	public DataSet getParent() { return parent; }
	void setParent(DataSet p) { parent = p; }

	/** The document this data belongs to (the root of the tree), or null. */
	public Document getDocument() {
		Data d = this;
		while (d.parent != null) d = d.parent;
		return d instanceof Document ? (Document) d : null;
	}

	public Object getContent() { return content; }
	public String getContentString() { return content == null ? null : content.toString(); }

	/** Sets the content: DATA_CHANGING (refused when consumed), "Content" change, then DATA_VERIFY. */
	public boolean tryToSetContent(Object value) {
		if (Objects.equals(value, content)) return true;
		KernelEvent changing = new KernelEvent(this, KernelEventConstants.DATA_CHANGING);
		changing.setNewContent(value);
		fire(changing);
		if (changing.isConsumed()) return false;
		setContentSilently(value);
		fire(new KernelEvent(this, KernelEventConstants.DATA_VERIFY));
		return true;
	}

	/** Sets the content without running rules (loading); listeners are told. */
	public void setContentSilently(Object value) {
		Object old = content;
		content = value;
		if (errorRule != null && !Objects.equals(old, value)) setError(null, null);
		pcs.firePropertyChange("Content", old, value);
	}

	public boolean tryToSetContentNull() { return tryToSetContent(null); }
	public void setString(String s) { tryToSetContent(s); }
	public void setInteger(int i) { tryToSetContent(Integer.valueOf(i)); }

	public String getString(String def) { return content == null ? def : content.toString(); }
	public int getInt() { return getInt(0); }

	public int getInt(int def) {
		if (content instanceof Number) return ((Number) content).intValue();
		if (content == null) return def;
		try {
			return Integer.parseInt(content.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public boolean getBoolean(boolean def) {
		if (content instanceof Boolean) return (Boolean) content;
		return content == null ? def : Boolean.parseBoolean(content.toString());
	}

	public void copyFrom(Data other) { tryToSetContent(other == null ? null : other.getContent()); }
	public void changeOriginalContent() { }

	/** Enabled when this node and every parent are. */
	public boolean isEnabled() { return enabled && (parent == null || parent.isEnabled()); }

	public void setEnabled(boolean b) {
		enabled = b;
		notifyEnabled();
	}

	void notifyEnabled() { pcs.firePropertyChange("Enabled", null, Boolean.valueOf(isEnabled())); }

	public void addRule(Rule rule, int id) { rules.computeIfAbsent(id, k -> new ArrayList<>()).add(rule); }
	public void addRule(Rule rule, KernelEvent e) { addRule(rule, e.getID()); }

	/** Runs the rules registered here for the event's id, in order, until one consumes it. */
	public void fire(KernelEvent e) {
		if (e.getSource() == null) e.setSource(this);
		e.setData(this);
		int id = e.getID();
		if (id == KernelEventConstants.DATA_VERIFY || id == KernelEventConstants.DOCUMENT_VERIFY) {
			Data root = getDocument() != null ? getDocument() : this;
			root.clearErrorsFrom(this);
		}
		List<Rule> list = rules.get(id);
		if (list == null) return;
		for (Rule r : new ArrayList<>(list)) {
			if (e.isConsumed()) return;
			r.run(e);
		}
	}

	void clearErrorsFrom(Data origin) {
		if (error != null && errorRule == null && errorOrigin == origin) setError(null, null);
	}

	public String getError() { return error; }

	/** Whether the data holds an error message. */
	public enum ErrorStatus { NONE, ERROR }

	public ErrorStatus getErrorStatus() { return error != null ? ErrorStatus.ERROR : ErrorStatus.NONE; }

	public void setError(String msg, Data origin) {
		String old = error;
		error = msg;
		errorOrigin = origin;
		errorRule = null;
		pcs.firePropertyChange("Error", old, msg);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) { pcs.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { pcs.removePropertyChangeListener(l); }

	protected void firePropertyChange(String prop, Object oldValue, Object newValue) {
		pcs.firePropertyChange(prop, oldValue, newValue);
	}

	/** A copy of this node alone (content, no rules, no listeners), for a new parent. */
	protected Data copyNode(DataSet newParent) {
		try {
			Data d = (Data) super.clone();
			d.parent = newParent;
			d.rules = new HashMap<>();
			d.pcs = new PropertyChangeSupport(d);
			d.error = null;
			d.errorOrigin = null;
			d.errorRule = null;
			return d;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String toString() { return name + "=" + content; }
}
