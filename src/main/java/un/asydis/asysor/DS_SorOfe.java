package un.asydis.asysor;

import so.kernel.core.KNumberedSubDocument;

/** An offender page (OFE): the person, the company or representative, an unknown person, and its offences. */
public class DS_SorOfe extends KNumberedSubDocument {
	private static final long serialVersionUID = 1L;

	public DS_SorOfe() {
		D_Sor.fields(this, "RNK BTN OFE REP UNK NAM SUR MAD SND BTH PLC NAT GND NBR JOB ADR ADR2 CIT ZIP CTY SEZ FCT TMP");
		D_Sor.fields(seg("AFL"), "MOT FAT");
		D_Sor.fields(seg("DCI"), "TYP NBR ISS EXP CTY");
		for (String s : new String[] {"CAR", "DEC", "IEP", "TRS"}) D_Sor.fields(seg(s), "COD NAM BRN");
		D_Sor.fields(seg("OTH"), "COD NAM ADR ADR2 CIT ZIP CTY");
		D_Sor.fields(seg("FIL"), "COD DSC CMT");
		sub("INC_OFE", DS_SorGdsIncident.class);
	}
}
