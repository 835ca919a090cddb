package un.adtcommons.client.ems;

import so.swing.filelist.KFileList;

/** Stand-in of the ASYCUDA World platform: the file list of scanned documents (takes ScanFileFilter). */
public class ScanFileList extends KFileList {
	public ScanFileList() {
		setFileFilter(new ScanFileFilter());
	}
}
