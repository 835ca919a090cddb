package so.swing.filelist;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/** Stand-in of the ASYCUDA World platform: the files a file list may attach, by extension. */
public class KFileFilter extends FileFilter {
	private final String description;
	private final String[] extensions;

	public KFileFilter(String description, String... extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	public boolean accept(File f) {
		if (f.isDirectory()) return true;
		String n = f.getName().toLowerCase(Locale.ROOT);
		for (String e : extensions) {
			if (n.endsWith("." + e)) return true;
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
