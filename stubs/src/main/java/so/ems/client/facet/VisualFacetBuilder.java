package so.ems.client.facet;

import so.kernel.core.Data;
import so.kernel.core.client.facets.AbstractVisualFacet;

/** Stand-in of the ASYCUDA World platform: makes the editor (component and facet) of a file property. */
public interface VisualFacetBuilder<C extends java.awt.Component> {
	C makeComponent();

	AbstractVisualFacet<C> makeFacet(Data data, C component);
}
