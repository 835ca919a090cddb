package un.asydis.asysor;

import so.kernel.core.DataSet;

import un.kernel.core.KDocument;

/** The offence report: general data, officers, offences, goods, transport, offenders and the infraction report. */
public class D_Sor extends KDocument {
	private static final long serialVersionUID = 1L;

	public D_Sor() {
		fields(this, "TMP UNT NINF FLP1");
		DataSet ide = seg("IDE");
		fields(ide, "REF DAT NAM ADM AUT DATO FRE PLC REJ TYP");
		fields(ide.seg("CUS"), "COD NAM");
		fields(ide.seg("RCP"), "CUO YEA SER NBR DAT");
		fields(ide.seg("DEP").seg("PAY"), "CUO SER NBR DAT");
		fields(ide.seg("DEP").seg("REFUND"), "CUO SER NBR DAT");
		fields(seg("INP").seg("AGT"), "RNK COD NAM FST GRD FCT UNT");
		fields(seg("INTRV"), "COD NAM");
		fields(seg("TMP_INF"), "RNK COD DSC CMT TXT");
		fields(seg("TEM").seg("INF"), "RNK CMT");
		fields(seg("AMT"), "VAL DEPO WAR TRS ADM JDC IGN");
		fields(seg("TRB"), "DEC FLP2 NAM JUG DED JGD REF");
		sub("INC", DS_SorGdsIncident.class);
		sub("OFC", DS_SorOfficers.class);
		sub("ITV", DS_SorOfficers.class);
		sub("INF", DS_InfractionReport.class);
		sub("GDS", DS_SorGds.class);
		sub("MOT", DS_SorMot.class);
		sub("OFE", DS_SorOfe.class);
		sub("AUT", DS_SorAut.class);
	}

	/** Declares the fields named (separated by spaces) in the set; the set. */
	public static DataSet fields(DataSet set, String names) {
		for (String n : names.split(" ")) set.add(n);
		return set;
	}
}
