package un.asydis.asysor;

import so.kernel.core.KNumberedSubDocument;

/** A page of the authorities (AUT). */
public class DS_SorAut extends KNumberedSubDocument {
	private static final long serialVersionUID = 1L;

	public DS_SorAut() {
		D_Sor.fields(this, "RNK LNG");
	}
}
