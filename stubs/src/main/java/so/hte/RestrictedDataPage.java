package so.hte;

import un.asyref.core.D_AWHTE;

/** Stand-in of the ASYCUDA World platform (table editor): the rows of a reference table, 0-based. */
public class RestrictedDataPage {
	private final D_AWHTE doc;

	public RestrictedDataPage(D_AWHTE doc) {
		this.doc = doc;
	}

	public TableRow get(int row) { return new TableRow(doc, row); }
}
