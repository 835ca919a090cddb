package so.kernel.client.elf;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Stand-in of the ASYCUDA World platform: a field of a page wrapping a component (a text field, or a check box,
 * combo box, text area, label as its facet needs); setEnabled(false) from the page keeps it disabled.
 */
public class ElfField extends JComponent {
	private JComponent field;
	private boolean userEnabled = true;
	private ElfFacet facet;

	public ElfField() {
		setLayout(new BorderLayout());
		setOpaque(false);
		asText();
	}

	private <T extends JComponent> T put(T c, JComponent view) {
		removeAll();
		field = c;
		facet = null;
		c.setToolTipText(getToolTipText());
		c.setEnabled(true);
		add(view);
		revalidate();
		return c;
	}

	public void setFacet(ElfFacet f) { facet = f; }

	public JTextField asText() { return field instanceof JTextField ? (JTextField) field : put(new TextField()); }
	public JCheckBox asCheck() { return field instanceof JCheckBox ? (JCheckBox) field : put(new CheckBox()); }
	@SuppressWarnings("unchecked")
	public JComboBox<Object> asCombo() { return field instanceof JComboBox ? (JComboBox<Object>) field : put(new ComboBox()); }
	public JLabel asLabel() { return field instanceof JLabel ? (JLabel) field : put(new Label()); }

	public JTextArea asMemo() {
		if (field instanceof JTextArea) return (JTextArea) field;
		TextArea a = new TextArea();
		a.setLineWrap(true);
		a.setWrapStyleWord(true);
		return put(a, new JScrollPane(a));
	}

	private <T extends JComponent> T put(T c) { return put(c, c); }

	public void setEnabled(boolean b) {
		userEnabled = b;
		super.setEnabled(b);
		field.setEnabled(facet == null || !(facet instanceof ElfFacets.Base) || ((ElfFacets.Base<?>) facet).dataEnabled());
	}

	public void setToolTipText(String s) {
		super.setToolTipText(s);
		if (field != null) field.setToolTipText(s);
	}

	private final class TextField extends JTextField {
		public void setEnabled(boolean b) { super.setEnabled(b && userEnabled); }
	}

	private final class CheckBox extends JCheckBox {
		public void setEnabled(boolean b) { super.setEnabled(b && userEnabled); }
	}

	private final class ComboBox extends JComboBox<Object> {
		public void setEnabled(boolean b) { super.setEnabled(b && userEnabled); }
	}

	private final class TextArea extends JTextArea {
		public void setEnabled(boolean b) { super.setEnabled(b && userEnabled); }
	}

	private final class Label extends JLabel {
		public void setEnabled(boolean b) { super.setEnabled(b && userEnabled); }
	}
}
