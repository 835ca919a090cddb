package un.asydis.reports.repConfig.server;

import un.asydis.reports.repConfig.D_UNDISCFG;
import un.asyref.core.server.S_AWHTE;

/** Server binder of the reports' parameters ("un.asydis B_UNDISCFG"): Save stores the rows as UN_DIS_CFG; Print (1034). */
public class S_UNDISCFG extends S_AWHTE {
	public S_UNDISCFG() {
		super(D_UNDISCFG.TABLE, D_UNDISCFG.COLUMNS);
	}
}
