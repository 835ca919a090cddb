package so.kernel.core;

import java.util.HashMap;
import java.util.Map;

import so.kernel.client.DesktopMain;
import so.kernel.server.Server;

/**
 * Stand-in of the ASYCUDA World platform: the root of a document: its binder, operation class, status, keys
 * (the stored instance id) and the visible events the desktop may enable or disable.
 */
public class Document extends DataSet {
	private static final long serialVersionUID = 1L;

	private String binderName;
	private String operationClassName = "New";
	private String documentStatus;
	private DataSet keys = new DataSet();
	private final Map<Integer, Boolean> enabledEvents = new HashMap<>();
	private transient java.beans.PropertyChangeSupport eventsSupport = new java.beans.PropertyChangeSupport(this);
	private BinderShortcut parentShortcut;
	private final BinderSpaceEnvironment environment = new BinderSpaceEnvironment();

	public Document() {
		super(null, null);
		keys.add("ID");
	}

	public String getBinderName() { return binderName; }
	public void setBinderName(String b) { binderName = b; }

	/** New, Retrieve, View or Close. */
	public String getOperationClassName() { return operationClassName; }
	public void setOperationClassName(String c) { operationClassName = c; }
	public String getStartedOperation() { return operationClassName; }

	public String getDocumentStatus() { return documentStatus; }
	public void setDocumentStatus(String s) { documentStatus = s; }

	/** The keys of the stored document: field ID holds its instance id (null while not stored). */
	public DataSet getKeys() { return keys; }
	public String getInstanceId() { return keys.de("ID").getString(null); }
	public void setInstanceId(String id) { keys.de("ID").setContentSilently(id); }

	public void setEnabledOperationEvent(int id, boolean on) {
		Boolean old = enabledEvents.put(id, on);
		eventsSupport.firePropertyChange("OperationEvent" + id, old, Boolean.valueOf(on));
	}

	public boolean isEnabledOperationEvent(int id) { return enabledEvents.getOrDefault(id, Boolean.TRUE); }

	public void addOperationEventListener(java.beans.PropertyChangeListener l) { eventsSupport.addPropertyChangeListener(l); }

	public BinderShortcut getParentShortcut() {
		if (parentShortcut == null) parentShortcut = new BinderShortcut(binderName, keys);
		return parentShortcut;
	}

	public BinderSpaceEnvironment getBinderSpaceEnvironment() { return environment; }

	/** Asks the server's handler of this binder for a middle event, with this document and the source. */
	public TransactionEvent applyMiddleEvent(int id, DataSet source) {
		try {
			return new TransactionEvent(Server.get().middleEvent(binderName, id, this, source, DesktopMain.getUserName()), null);
		} catch (Exception e) {
			return new TransactionEvent(null, e);
		}
	}
}
