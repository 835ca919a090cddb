/*
 * Checks on document verification that the code in COD is not already registered for another unit.
 * The constructor waits for DOCUMENT_VERIFY and points errors at COD; perform asks the server
 * through middle event 2036 and sets an error on COD when the lookup fails or finds a match.
 */
package un.asydis.custUnit.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asydis.custUnit.C_Unit;
import un.asydis.custUnit.D_Unit;

public class R_ChkCode extends AsynchronousRule implements C_Unit {
	public R_ChkCode(D_Unit doc) {
		this.doc = doc;
		supportMultiThread(true);
		addWaitEvent(doc,KernelEventConstants.DOCUMENT_VERIFY);
		errFields = doc.de("COD"); 
	}
	
	protected void perform(KernelEvent e) {
		DataField d = e.getDataField();
		if (!(d.isEnabled()))
			return;
		if(doc.de("COD").getString("").trim().equals(""))
			return;
		// When COD matches TMP the lookup is skipped, so no error is raised for that value.
		if(doc.de("COD").getString("").equals(doc.de("TMP").getString("")))
			return;
				
		// Ask the server whether a unit with this code already exists
		DataSet source = new DataSet();
		source.add("COD");
		source.de("COD").copyFrom(doc.de("COD"));
		TransactionEvent te = doc.applyMiddleEvent(2036,source);
		
		// A failed or empty reply is reported as an error, which also keeps the cast below from
		// seeing null content.
		if (te.getException()!=null || te.getResult()==null || te.getResult().getContent()==null) {
			setError(errFields, lng("Server exception problem"), e);
			return;
		}
		DataSet dest = te.getResult();
		DocumentRead_Item item = (DocumentRead_Item)dest.getContent();

		if (item.getType()== DocumentRead_Item.FOUND)
			setError(errFields, lng("A unit with this code is already registered"), e);
	}
    private static String lng(String property){return IntlObj.createMessage("un.asydis",property);}
	
	private D_Unit doc = null;
	private MessageDestination errFields = null;

}
