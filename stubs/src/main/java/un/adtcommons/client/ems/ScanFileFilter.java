package un.adtcommons.client.ems;

import so.swing.filelist.KFileFilter;

/** Stand-in of the ASYCUDA World platform: scanned documents (PDF and images). */
public class ScanFileFilter extends KFileFilter {
	public ScanFileFilter() {
		super("Scanned documents (pdf, jpg, png, tif, gif, bmp)", "pdf", "jpg", "jpeg", "png", "tif", "tiff", "gif", "bmp");
	}
}
