package un.asydis.reports.repref.server;

import un.asydis.reports.repref.D_UNDISREP;
import un.asyref.core.server.S_AWHTE;

/** Server binder of the report list ("un.asydis B_UNDISREP"): Save stores the rows as UN_DIS_REP; Print (1034). */
public class S_UNDISREP extends S_AWHTE {
	public S_UNDISREP() {
		super(D_UNDISREP.TABLE, D_UNDISREP.COLUMNS);
	}
}
