/*
 * Declares the customs unit's fields: eleven top-level ones plus two segments, ADM and DIS, each
 * holding COD, NAM and TYP.
 */
package un.asydis.custUnit;

import un.kernel.core.KDocument;

/** The customs unit document. */
public class D_Unit extends KDocument implements C_Unit {
	private static final long serialVersionUID = 1L;

	public D_Unit() {
		for (String f : new String[] {"COD", "NAM", "TYP", "ADR", "CIT", "ZIP", "PHN", "FAX", "MAL", "TMP", "LNG"}) add(f);
		for (String s : new String[] {"ADM", "DIS"}) {
			seg(s).add("COD");
			seg(s).add("NAM");
			seg(s).add("TYP");
		}
	}
}
