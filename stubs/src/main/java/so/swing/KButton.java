package so.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Stand-in of the ASYCUDA World platform: a button named after its icon ("Add", "View"...) showing img/NAME.gif
 * when present, else the name, at its preferred size; a click runs its actionPerformed (subclasses override).
 */
public class KButton extends JButton implements ActionListener {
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
