/*
 * Declares the customs officer's fields: index NBR, names, user name USR, contacts, TMP and TMP2,
 * and the grade, unit and function segments, each with a date.
 */
package un.asydis.custOfficers;

import un.kernel.core.KDocument;

/** The customs officer document. */
public class D_Officers extends KDocument implements C_Officers {
	private static final long serialVersionUID = 1L;

	public D_Officers() {
		for (String f : new String[] {"NBR", "NAM", "FST", "USR", "LND", "FAX", "CEL", "MAL", "WDE", "TMP", "TMP2", "LNG"}) add(f);
		seg("GRD").add("NAM");
		seg("GRD").add("DAT");
		seg("UNT").add("NAM");
		seg("UNT").add("DAT");
		seg("UNT").add("COD");
		seg("UNT").add("TYP");
		seg("FCT").add("PRS");
		seg("FCT").add("DAT");
	}
}
