package un.asydis.offence;

import un.kernel.core.KDocument;

/**
 * Offence reference: fraud code and regulation (JUR), penalty (PEN) and penalty formula (FOR).
 */
public class D_offence extends KDocument {
	private static final long serialVersionUID = 1L;
public D_offence() {
	super();
	add("COD"); add("DSC");
	seg("JUR").add("INF1"); ds("JUR").add("FLP1");
	for (String f : new String[]{"COD", "DSC", "INF2", "FLP2", "FIX", "DIS", "FOR", "AMT"}) seg("PEN").add(f);
	for (String f : new String[]{"COD", "DSC", "RUL"}) seg("FOR").add(f);
}
}
