package so.kernel.core.client.facets.table;

import java.util.EventObject;

/** Stand-in of the ASYCUDA World platform: a table facet controller's content changed. */
public class ControllerEvent extends EventObject {
	public ControllerEvent(Object source) {
		super(source);
	}
}
