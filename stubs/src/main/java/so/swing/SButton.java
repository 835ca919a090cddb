package so.swing;

import javax.swing.Icon;
import javax.swing.JButton;

/** Stand-in of the ASYCUDA World platform: a small button (the file list's buttons). */
public class SButton extends JButton {
	public SButton(String text, Icon icon) {
		super(icon == null ? text : null, icon);
		setToolTipText(text);
	}
}
