package so.kernel.core;

/** Stand-in of the ASYCUDA World platform: binds a visual component to a Data, both ways. */
public interface VisualFacet<C> {
	C getComponent();

	Data getData();

	/** Shows the data's content, enabled state and error in the component. */
	void refresh();
}
