package so.kernel.core.client.facets.table;

import java.util.EventListener;

/** Stand-in of the ASYCUDA World platform: told when a table facet controller's rows change. */
public interface ControllerListener extends EventListener {
	void updateModel(ControllerEvent event);
}
