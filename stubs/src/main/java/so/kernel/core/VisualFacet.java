package so.kernel.core;

/** Stand-in of the ASYCUDA World platform: binds a visual component to a Data, both ways. */
public interface VisualFacet<C extends java.awt.Component> {
	C getComponent();

	Data getData();

	/** Shows the data's content, enabled state and error in the component. */
	void refresh();

	/** The value shown: the data's content. */
	default Object getValue() {
		return getData() == null ? null : getData().getContent();
	}

	/** Told of a change; "UpdateData" asks the facet to copy its component into the data. */
	default void propertyChange(java.beans.PropertyChangeEvent e) {
	}
}
