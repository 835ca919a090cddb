package so.kernel.core.events;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;

/** Stand-in of the ASYCUDA World platform: the user asked for an operation (the final action); consumed = not run. */
public class FinalActionRequestedEvent extends KernelEvent {
	private final Operation finalAction;

	public FinalActionRequestedEvent(Document doc, Operation finalAction) {
		super(doc, KernelEventConstants.FINAL_ACTION_REQUESTED);
		this.finalAction = finalAction;
	}

	public Operation getFinalAction() { return finalAction; }
}
