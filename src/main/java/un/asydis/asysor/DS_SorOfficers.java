package un.asydis.asysor;

import so.kernel.core.KNumberedSubDocument;

/** A line of the enforcement officers (OFC: DSC = family name), also of the other officers (ITV: COD DSC). */
public class DS_SorOfficers extends KNumberedSubDocument {
	private static final long serialVersionUID = 1L;

	public DS_SorOfficers() {
		D_Sor.fields(this, "RNK COD DSC FST GRD FCT UNT");
	}
}
