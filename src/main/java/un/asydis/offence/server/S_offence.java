package un.asydis.offence.server;

import java.util.Objects;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.server.ServerBinder;

/** Server binder of the offences ("un.asydis B_offence"). */
public class S_offence extends ServerBinder {
	/** Middle event of R_ChkKeys: another stored offence with the source's COD. */
	public static final int CHK_KEYS = 2038;

	public S_offence() {
		operation(257, "Store", "New", null, STORED);
		operation(258, "Update", "Retrieve", STORED, STORED);
		operation(261, "Delete", "Retrieve", STORED, DELETED);
	}

	/** 2038: found when a stored offence other than this document (instance id) has the source's COD. */
	protected DataSet middleEvent(int id, Document doc, DataSet source) {
		if (id != CHK_KEYS) return null;
		String cod = source.de("COD") == null ? "" : source.de("COD").getString("").trim();
		return found(cod.isEmpty() ? null : find(d -> cod.equalsIgnoreCase(d.de("COD").getString("").trim())
				&& !Objects.equals(d.getInstanceId(), doc.getInstanceId())));
	}
}
