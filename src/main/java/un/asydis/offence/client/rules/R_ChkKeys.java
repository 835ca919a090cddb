package un.asydis.offence.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asydis.offence.D_offence;
import un.asydis.offence.client.VD_offence;

/**
 * The offence code: when set, no other stored offence may have it (asked to the server).
 */
public class R_ChkKeys extends Rule {
	private D_offence doc;
public R_ChkKeys(D_offence doc, VD_offence vd) {
	this.doc = doc;
}
public void apply(KernelEvent e) {
	DataField cod = doc.de("COD");
	if (e.getID() != KernelEventConstants.DATA_VERIFY) { // before an operation: the code is verified again
		cod.fire(new KernelEvent(cod, KernelEventConstants.DATA_VERIFY));
		return;
	}
	if (!cod.isEnabled() || cod.getString("").trim().isEmpty())
		return;
	DataSet source = new DataSet();
	source.add("COD").copyFrom(cod);
	TransactionEvent te = doc.applyMiddleEvent(2038, source);
	// the error belongs to the code field: cleared when the code is set again
	if (te.getException() != null || te.getResult() == null || te.getResult().getContent() == null)
		setError(cod, lng("Server exception problem"), KernelEventConstants.DATA_VERIFY);
	else if (((DocumentRead_Item)te.getResult().getContent()).getType() == DocumentRead_Item.FOUND)
		setError(cod, lng("An offence with this code is already registered"), KernelEventConstants.DATA_VERIFY);
}
private static String lng( String mac ){ return IntlObj.createMessage("un.asydis",mac); }
}
