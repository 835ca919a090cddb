package so.kernel.core.client.rules;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.server.Server;
import so.swing.KOptionPane;

/** Stand-in of the ASYCUDA World platform: prints the page shown (what you see) as a PNG file in the output folder. */
public class KR_PrintWYSIWYG extends Rule {
	private final KVisualDocument vd;

	public KR_PrintWYSIWYG(KVisualDocument vd) {
		this.vd = vd;
	}

	protected void apply(KernelEvent e) {
		Component page = vd.getSelectedForm() == null || vd.getSelectedForm().getSelectedPage() == null ? vd : vd.getSelectedForm().getSelectedPage();
		Dimension d = page.getPreferredSize();
		page.setSize(Math.max(d.width, 1), Math.max(d.height, 1));
		layout(page);
		BufferedImage img = new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		page.printAll(g);
		g.dispose();
		File f = new File(Server.outputFolder(), vd.getDocument().getClass().getSimpleName() + "-" + System.currentTimeMillis() + ".png");
		try {
			ImageIO.write(img, "png", f);
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Page printed to " + f.getPath());
		} catch (IOException ex) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Page not printed: " + ex.getMessage(), "Print", KOptionPane.ERROR_MESSAGE);
		}
	}

	private static void layout(Component c) {
		if (!(c instanceof Container)) return;
		((Container) c).doLayout();
		for (Component k : ((Container) c).getComponents()) layout(k);
	}
}
