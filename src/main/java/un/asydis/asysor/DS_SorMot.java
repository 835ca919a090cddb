package un.asydis.asysor;

import so.kernel.core.KNumberedSubDocument;

/** A means of transport page (MOT): voyage, vehicle, transport document, driver, seizure. INS holds the keys of the bill of lading. */
public class DS_SorMot extends KNumberedSubDocument {
	private static final long serialVersionUID = 1L;

	public DS_SorMot() {
		D_Sor.fields(this, "RNK OFF TRV DEP BOL NBR REG MOD MOT INS");
		D_Sor.fields(seg("VHC"), "REG IDT NAT TRL NATT GVW");
		D_Sor.fields(seg("TRS"), "NAT NUM ISO ISC LIM DTE");
		D_Sor.fields(seg("DRV"), "NAM DAT PLC CTY TYP NBR ISS EXP");
		D_Sor.fields(D_Sor.fields(seg("SEZ"), "PLC PL2 VAL").seg("OFC"), "COD NAM");
	}
}
