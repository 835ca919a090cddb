package so.kernel.core;

import so.kernel.server.Server;

/** Stand-in of the ASYCUDA World platform: a binder named with the keys of a document to open in it. */
public class BinderShortcut {
	private final String binderName;
	private final DataSet keys;

	public BinderShortcut(String binderName, DataSet keys) {
		this.binderName = binderName;
		this.keys = keys;
	}

	public String getBinderName() { return binderName; }
	public int getShortcutId() { return Server.get().shortcutId(binderName); }
	public DataSet getKeys() { return keys; }

	public void tmp(String name, Object value) { }

	/** Whether the logged-in user may run that operation id here: every user may, in the stand-in. */
	public boolean checkAccessRight(int op) {
		return Server.get().binder(binderName) != null || ClientBinderInfo.isForeign(binderName);
	}
}
