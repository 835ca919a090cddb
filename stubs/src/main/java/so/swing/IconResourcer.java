package so.swing;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Stand-in of the ASYCUDA World platform: icons from the class path; null when there is none. */
public final class IconResourcer {
	public static Icon getIcon(String path) {
		URL url = IconResourcer.class.getClassLoader().getResource(path);
		return url == null ? null : new ImageIcon(url);
	}
}
