package so.kernel.client.elf;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

import so.kernel.client.KVisualPage;

/** Stand-in of the ASYCUDA World platform: a page whose components are placed at absolute bounds. */
public class ElfVisualPage extends KVisualPage {
	/** A label. */
	public JLabel add(int x, int y, int w, int h, String text) {
		JLabel l = new JLabel(text);
		l.setFont(getDefaultJLabelFont());
		l.setForeground(getDefaultJLabelForeground());
		add(x, y, w, h, l);
		return l;
	}

	public Component add(int x, int y, int w, int h, Component c) {
		c.setBounds(x, y, w, h);
		add(c);
		return c;
	}

	public Component add(int x, int y, int w, int h, Component c, String toolTip) {
		if (c instanceof JComponent) ((JComponent) c).setToolTipText(toolTip);
		if (c instanceof JToggleButton && w > 40 && ((JToggleButton) c).getText().isEmpty()) ((JToggleButton) c).setText(toolTip);
		return add(x, y, w, h, c);
	}
}
