package un.asydis.offence.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asydis.offence.D_offence;

/**
 * What an offence needs to be stored: its code, the penalty code, the amount of a fixed penalty,
 * the code and rule text of a formula.
 */
public class R_DocumentVerify extends Rule {
	private D_offence doc;
public R_DocumentVerify(D_offence doc) {
	this.doc = doc;
}
public void apply(KernelEvent e) {
	required(doc.de("COD"), "Offence code is mandatory", e);
	required(doc.ds("PEN").de("COD"), "Penalty code is mandatory", e);
	if (doc.ds("PEN").de("FIX").getBoolean(false))
		required(doc.ds("PEN").de("AMT"), "The fixed penalty amount is mandatory", e);
	if (doc.ds("PEN").de("FOR").getBoolean(false)) {
		required(doc.ds("FOR").de("COD"), "Formula code is mandatory", e);
		required(doc.ds("FOR").de("RUL"), "Formula rule text is mandatory", e);
	}
}
private void required(DataField f, String msg, KernelEvent e) {
	if (f.getString("").trim().isEmpty())
		setError(f, lng(msg), e);
}
private static String lng( String mac ){ return IntlObj.createMessage("un.asydis",mac); }
}
