package un.asydis.custUnit.server;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.server.ServerBinder;

/** Server binder of the customs units ("un.asydis B_CustomsUnit"). */
public class S_Unit extends ServerBinder {

	public S_Unit() {
		operation(257, "Store", "New", null, STORED);
		operation(258, "Update", "Retrieve", STORED, STORED);
		operation(261, "Delete", "Retrieve", STORED, DELETED);
	}

	/** TMP keeps the stored code, so that R_ChkCode lets the unit keep its own code. */
	protected void onRead(String opClass, Document copy) {
		if ("Retrieve".equals(opClass)) copy.de("TMP").setContentSilently(copy.de("COD").getContent());
	}

	/** 2036: the stored unit of the source's COD, or else of its NAM. */
	protected DataSet middleEvent(int id, Document doc, DataSet source) {
		if (id != 2036) return null;
		String f = source.de("COD") != null ? "COD" : "NAM";
		return found(source.de(f) == null ? null : findBy(f, source.de(f).getString(null)));
	}
}
