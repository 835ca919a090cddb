package un.asydis.asysor;

import so.kernel.core.KNumberedSubDocument;

/** A goods page (GDS): declared (DEC), recognised (REC) and seized (SEZ) goods. */
public class DS_SorGds extends KNumberedSubDocument {
	private static final long serialVersionUID = 1L;

	public DS_SorGds() {
		add("RNK");
		String goods = "HSC DES ORG PRV UNT QTY NET GRS INV CUR NMU FOB CUS TAX";
		D_Sor.fields(D_Sor.fields(seg("DEC"), goods).seg("SAD"), "CUS SER REF DAT ITM INS");
		D_Sor.fields(seg("REC"), goods);
		D_Sor.fields(D_Sor.fields(seg("SEZ"), "PLC PL2 QTY WGT VAL").seg("OFC"), "COD NAM");
	}
}
