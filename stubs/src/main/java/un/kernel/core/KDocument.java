package un.kernel.core;

import so.kernel.core.Document;
import un.adtcommons.client.visual.DHMMapManager;

/** Stand-in of the ASYCUDA World platform: the un.kernel document; reference tables come from the stand-in's snapshots (no ASYREF). */
public class KDocument extends so.kernel.core.KDocument {
	private static final long serialVersionUID = 1L;

	public static boolean isUsingAref(Document doc) { return false; }

	/** The table's rows from ASYREF: the stand-in's snapshot, or null when it has no such table. */
	public HistorizedModelDelegator getArefHistorizeSO(String table) { return getHistorizeSnapshot(table); }

	/** The table's rows valid now, or null when the stand-in has no such table. */
	public HistorizedModelDelegator getHistorizeSnapshot(String table) {
		return DHMMapManager.hasTable(table) ? DHMMapManager.getModel(this, table, 0) : null;
	}
}
