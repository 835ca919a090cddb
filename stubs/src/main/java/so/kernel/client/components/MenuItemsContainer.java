package so.kernel.client.components;

import javax.swing.JMenu;

/**
 * Stand-in of the ASYCUDA World platform: a menu entry (action command, text) that may hold sub-entries.
 * The platform's other constructor arguments (icons, accelerators...) are not used by the stand-in.
 */
public class MenuItemsContainer extends JMenu {
	public MenuItemsContainer(String command, String text, Object... unused) {
		super(text);
		setActionCommand(command);
	}

	public void addSubMenuItem(MenuItemsContainer m) { add(m); }
	public void addSubMenu(MenuItemsContainer m) { add(m); }
	public void removeSubMenu(MenuItemsContainer m) { remove(m); }
}
