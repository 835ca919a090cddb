package un.asydis.reports.repref;

import un.asyref.core.D_AWHTE;

/** The report list: reference table UN_DIS_REP (report code, report name, valid from / to). */
public class D_UNDISREP extends D_AWHTE {
	private static final long serialVersionUID = 1L;
	public static final String TABLE = "UN_DIS_REP";
	public static final String[] COLUMNS = { "REP_COD", "REP_NAME" };

	public D_UNDISREP() {
		super(TABLE, COLUMNS);
	}
}
