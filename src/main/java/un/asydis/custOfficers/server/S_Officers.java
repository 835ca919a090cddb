package un.asydis.custOfficers.server;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.server.Server;
import so.kernel.server.ServerBinder;

/** Server binder of the customs officers ("un.asydis B_CustomsOfficers"). */
public class S_Officers extends ServerBinder {

	public S_Officers() {
		operation(257, "Store", "New", null, STORED);
		operation(258, "Update", "Retrieve", STORED, STORED);
		operation(261, "Delete", "Retrieve", STORED, DELETED);
	}

	/** TMP / TMP2 keep the stored index and user name, so the checks let the officer keep its own. */
	protected void onRead(String opClass, Document copy) {
		// Only Retrieve copies the values, so a new officer has TMP and TMP2 empty.
		if (!"Retrieve".equals(opClass)) return;
		copy.de("TMP").setContentSilently(copy.de("NBR").getContent());
		copy.de("TMP2").setContentSilently(copy.de("USR").getContent());
	}

	/** 2036: the customs units' own answer (R_ChkUnit); 2037: officer by NBR; 2043: officer by USR; 2044: Id1 = the user name (source COD) when the user directory knows it. */
	protected DataSet middleEvent(int id, Document doc, DataSet source) {
		switch (id) {
		// The unit lookup is forwarded to the units binder under the same id, on behalf of the
		// requester.
		case 2036: return Server.get().middleEvent("un.asydis B_CustomsUnit", id, doc, source, Server.requester());
		case 2037: return found(findBy("NBR", source.de("NBR").getString(null)));
		case 2043: return found(findBy("USR", source.de("USR").getString(null)));
		case 2044:
			// COD is trimmed before the directory check. An unknown user gives a null Id1, and Id2
			// is always present but empty.
			String usr = source.de("COD").getString("").trim();
			DataSet r = new DataSet();
			r.add("Id1").setContentSilently(Server.userDirectory().contains(usr) ? usr : null);
			r.add("Id2");
			return r;
		default: return null;
		}
	}
}
