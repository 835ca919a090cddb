/*
 * Opens a supplied popup menu when a mouse event is the platform's popup trigger on an enabled
 * component. Press, release and click all go through one check, since platforms differ in which
 * event carries the trigger.
 */
package un.asydis.asysor.client.swing;

import java.awt.ComponentOrientation;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class AIOPopupMenu implements MouseListener
{
	final JPopupMenu menu;
	public AIOPopupMenu(JPopupMenu menu1)
	{
		super();
		menu = menu1;
	}

	protected void showMenu(final java.awt.event.MouseEvent e)
	{
		if (e.isPopupTrigger() && e.getComponent().isEnabled())
		{
			// Showing is deferred to the event dispatch thread, with orientation reapplied from
			// the default locale each time.
			SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							//this will be deployed somewhere in the main EDT
							menu.applyComponentOrientation(ComponentOrientation.getOrientation(javax.swing.JComponent.getDefaultLocale()));
							menu.show(e.getComponent(), e.getX(), e.getY());
						}
					});
		}
	}

	public void mouseClicked(java.awt.event.MouseEvent e)
	{
		showMenu(e);
	}

	public void mouseEntered(java.awt.event.MouseEvent e)
	{
		// Not implemented.
	}

	public void mouseExited(java.awt.event.MouseEvent e)
	{
		// Not implemented.
	}

	public void mousePressed(java.awt.event.MouseEvent e)
	{
		showMenu(e);
	}

	public void mouseReleased(java.awt.event.MouseEvent e)
	{
		showMenu(e);
	}
}
