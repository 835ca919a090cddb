package so.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Stand-in of the ASYCUDA World platform: a button named after its icon ("Add", "View", "Refresh"...)
 * showing the icon img/NAME.gif when the resources have it, else the name; a click runs its own
 * actionPerformed, which subclasses override. It is sized to its preferred size.
 */
public class KButton extends JButton implements ActionListener {
	private static final long serialVersionUID = 1L;

	public KButton(String iconName) {
		this(iconName, null);
	}

	public KButton(String iconName, String toolTip) {
		Icon icon = IconResourcer.getIcon("img/" + iconName + ".gif");
		if (icon != null) setIcon(icon);
		else setText(iconName);
		setToolTipText(toolTip == null ? iconName : toolTip);
		addActionListener(this);
		setSize(getPreferredSize());
	}

	public void actionPerformed(ActionEvent e) {
	}
}
