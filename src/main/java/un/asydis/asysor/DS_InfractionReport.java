package un.asydis.asysor;

import so.kernel.core.KNumberedSubDocument;

/** A line of the infraction report (INF): statement of facts and the officer (user) who wrote it. */
public class DS_InfractionReport extends KNumberedSubDocument {
	private static final long serialVersionUID = 1L;

	public DS_InfractionReport() {
		D_Sor.fields(this, "RNK CMT USR");
	}
}
