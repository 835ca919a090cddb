package un.asydis.asysor;

import so.kernel.core.KNumberedSubDocument;

/** A line of the offences list (INC), also of an offender's offences (INC_OFE). */
public class DS_SorGdsIncident extends KNumberedSubDocument {
	private static final long serialVersionUID = 1L;

	public DS_SorGdsIncident() {
		D_Sor.fields(this, "RNK COD DSC CMT TXT");
	}
}
