package so.hte;

import un.asyref.core.D_AWHTE;

/** Stand-in of the ASYCUDA World platform (table editor): a row of a reference table; original = the value as stored (null for a new row). */
public class TableRow {
	private final D_AWHTE doc;
	private final int row;

	public TableRow(D_AWHTE doc, int row) {
		this.doc = doc;
		this.row = row;
	}

	public Object getOriginal(int column) { return doc.getRow(row).ds("ORG").de(doc.getColumnName(column)).getContent(); }
}
