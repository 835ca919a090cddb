package un.asydis.reports;

import so.kernel.core.DataSet;

import un.kernel.core.KDocument;

/** The offence global report's criteria: the report (code, name), Excel format, and 30 parameters (label, value). */
public class D_DisRep extends KDocument {
	private static final long serialVersionUID = 1L;

	public D_DisRep() {
		DataSet criteria = seg("CRITERIA");
		criteria.seg("OUTPUT").add("REP_COD");
		criteria.seg("OUTPUT").add("REP_NAME");
		DataSet param = criteria.seg("PARAM");
		param.add("EXC");
		for (int n = 1; n <= 30; n++) {
			param.add("PA" + n + "_NAM");
			param.add("PA" + n + "_VAL");
		}
	}
}
