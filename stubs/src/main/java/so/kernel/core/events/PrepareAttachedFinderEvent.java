package so.kernel.core.events;

import so.kernel.core.Data;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

/** Stand-in of the ASYCUDA World platform: F4 in a field, asking for a finder attached to it. */
public class PrepareAttachedFinderEvent extends KernelEvent {
	public PrepareAttachedFinderEvent(Data field) {
		super(field, KernelEventConstants.PREPARE_ATTACHED_FINDER);
	}

	public Document getDocument() { return ((Data) getSource()).getDocument(); }
}
