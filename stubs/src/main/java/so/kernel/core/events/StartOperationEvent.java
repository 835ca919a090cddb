package so.kernel.core.events;

import so.kernel.core.BinderShortcut;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

/** Stand-in of the ASYCUDA World platform: asks the desktop to open a document of a binder (named, or by its document class). */
public class StartOperationEvent extends KernelEvent {
	private final BinderShortcut shortcut;
	private final String operationClass;

	public StartOperationEvent(Document doc, String binderOrClass, String operationClass) {
		this(doc, binderOrClass, operationClass, null);
	}

	public StartOperationEvent(Document doc, String binderOrClass, String operationClass, DataSet keys) {
		this(doc, operationClass, new BinderShortcut(binderOrClass, keys));
	}

	public StartOperationEvent(String binderName, Document doc, String operationClass, DataSet keys) {
		this(doc, binderName, operationClass, keys);
	}

	public StartOperationEvent(Document doc, String operationClass, BinderShortcut shortcut) {
		super(doc, KernelEventConstants.START_OPERATION);
		this.operationClass = operationClass;
		this.shortcut = shortcut;
	}

	public BinderShortcut getShortcut() { return shortcut; }
	public String getOperationClass() { return operationClass; }
}
