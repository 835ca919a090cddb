package un.kernel.util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import so.kernel.core.Data;
import so.kernel.core.client.facets.AbstractVisualFacet;

/** Stand-in of the ASYCUDA World platform: binds a formula pane to a field (written when the pane loses the focus). */
public class VisualFacetRuleText extends AbstractVisualFacet<RuleTextPane> {
	public VisualFacetRuleText(Data data, RuleTextPane pane) {
		super(data, pane);
		pane.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				updateData();
			}
		});
		init(VisualFacetRuleText.class);
	}

	protected void updateData() {
		String s = component.getText().trim();
		setContent(s.isEmpty() ? null : s);
	}

	protected void updateComponent(Object value) {
		String s = value == null ? "" : value.toString();
		if (!s.equals(component.getText())) component.setText(s);
	}
}
