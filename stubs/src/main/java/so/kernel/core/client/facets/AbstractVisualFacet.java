package so.kernel.core.client.facets;

import java.awt.Color;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import so.kernel.core.Data;
import so.kernel.core.VisualFacet;

/**
 * Stand-in of the ASYCUDA World platform: the base of the facets: shows its Data ("Content", "Enabled", "Error")
 * in the component (updateComponent); subclasses call setContent on user changes; init(cls) runs initImpl.
 */
public abstract class AbstractVisualFacet<C extends java.awt.Component> implements VisualFacet<C> {
	protected C component;
	protected Data data;
	private Color background;
	private final PropertyChangeListener listener = e -> {
		if (SwingUtilities.isEventDispatchThread() || java.awt.GraphicsEnvironment.isHeadless()) refresh();
		else SwingUtilities.invokeLater(this::refresh);
	};

	protected AbstractVisualFacet(Data data, C component) {
		this.data = data;
		this.component = component;
	}

	/** Runs initImpl when called from the constructor of the object's own class. */
	protected void init(Class<?> cls) {
		if (cls == getClass()) initImpl();
	}

	/** Starts listening to the data and shows it. */
	protected void initImpl() {
		if (data != null) data.addPropertyChangeListener(listener);
		refresh();
	}

	public C getComponent() { return component; }
	public Data getData() { return data; }

	public void refresh() {
		updateComponent(data == null ? null : data.getContent());
		if (component instanceof JComponent && data != null) {
			JComponent c = (JComponent) component;
			c.setEnabled(data.isEnabled());
			if (background == null) background = c.getBackground();
			c.setToolTipText(data.getError());
			c.setBackground(data.getError() != null ? Color.PINK : background);
		}
	}

	/** Sets the data's content from the component; shows the data again when the change is refused. */
	protected boolean setContent(Object value) {
		boolean ok = data.tryToSetContent(value);
		if (!ok) refresh();
		return ok;
	}

	/** Shows the value in the component. */
	protected abstract void updateComponent(Object value);

	/** Copies the component's value into the data. */
	protected void updateData() {
	}

	/** "UpdateData" (a table cell editor stops): copies the component into the data. */
	public void propertyChange(java.beans.PropertyChangeEvent e) {
		if ("UpdateData".equals(e.getPropertyName())) updateData();
	}
}
