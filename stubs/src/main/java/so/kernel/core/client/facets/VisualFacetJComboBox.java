package so.kernel.core.client.facets;

import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import so.kernel.core.Data;

/**
 * Stand-in of the ASYCUDA World platform: a closed combo box; choosing the i-th item stores the i-th
 * value in the data, and the data's value selects its item.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class VisualFacetJComboBox extends AbstractVisualFacet<JComboBox> {
	private final Object[] values;
	private boolean updating;

	public VisualFacetJComboBox(Data data, JComboBox combo, Object[] items, Object[] values) {
		super(data, combo);
		this.values = values;
		combo.setEditable(false);
		combo.setModel(new DefaultComboBoxModel(items));
		combo.setSelectedIndex(-1);
		combo.addActionListener(e -> {
			if (!updating) updateData();
		});
		init(VisualFacetJComboBox.class);
	}

	protected void updateData() {
		int i = component.getSelectedIndex();
		setContent(i < 0 || i >= values.length ? null : values[i]);
	}

	protected void updateComponent(Object value) {
		updating = true;
		try {
			component.setSelectedIndex(value == null ? -1 : Arrays.asList(values).indexOf(value));
		} finally {
			updating = false;
		}
	}
}
