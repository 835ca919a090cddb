package un.asydis.reports.repConfig;

import un.asyref.core.D_AWHTE;

/** The reports' parameters: reference table UN_DIS_CFG (report code, parameter, valid from / to). */
public class D_UNDISCFG extends D_AWHTE {
	private static final long serialVersionUID = 1L;
	public static final String TABLE = "UN_DIS_CFG";
	public static final String[] COLUMNS = { "REP_COD", "PARAM_COD" };

	public D_UNDISCFG() {
		super(TABLE, COLUMNS);
	}
}
