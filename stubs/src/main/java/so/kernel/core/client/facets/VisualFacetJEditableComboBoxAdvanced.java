package so.kernel.core.client.facets;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import so.kernel.core.Data;

/**
 * Stand-in of the ASYCUDA World platform: an editable combo box bound to a data: a chosen item stores its value
 * (an item of columns: its first); typed text (cut to the maximum length) is stored on Enter or focus loss.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class VisualFacetJEditableComboBoxAdvanced<C extends JComboBox> extends AbstractVisualFacet<C> {
	private int maxLen = Integer.MAX_VALUE;
	private boolean updating;

	public VisualFacetJEditableComboBoxAdvanced(Data data, C combo) {
		super(data, combo);
		combo.setEditable(true);
		combo.addActionListener(e -> {
			if (!updating) updateData();
		});
		combo.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!updating) updateData();
			}
		});
		init(VisualFacetJEditableComboBoxAdvanced.class);
	}

	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen <= 0 ? Integer.MAX_VALUE : maxLen;
	}

	/** The value an item stands for: its first column when it has columns, else its text. */
	public static Object valueOf(Object item) {
		if (item instanceof Object[]) return ((Object[]) item).length == 0 ? null : ((Object[]) item)[0];
		if (item instanceof List) return ((List<?>) item).isEmpty() ? null : ((List<?>) item).get(0);
		return item;
	}

	protected void updateData() {
		Object item = component.getSelectedItem();
		Object editorItem = component.getEditor().getItem();
		if (component.isEditable() && editorItem != null && !(item != null && editorItem.toString().equals(item.toString()))) item = editorItem;
		Object v = valueOf(item);
		if (v != null) {
			String s = v.toString().trim();
			if (s.length() > maxLen) s = s.substring(0, maxLen);
			v = s.isEmpty() ? null : s;
		}
		setContent(v);
	}

	protected void updateComponent(Object value) {
		updating = true;
		try {
			Object found = value;
			for (int i = 0; value != null && i < component.getItemCount(); i++) {
				Object v = valueOf(component.getItemAt(i));
				if (v != null && value.toString().equals(v.toString())) found = component.getItemAt(i);
			}
			component.setSelectedItem(found);
			if (component.getEditor().getEditorComponent() instanceof JTextComponent)
				((JTextComponent) component.getEditor().getEditorComponent()).setText(value == null ? "" : value.toString());
		} finally {
			updating = false;
		}
	}
}
