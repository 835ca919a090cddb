/*
 * Looks up an officer by the code in INP.AGT.COD and copies the name, first name, grade, unit and
 * function from the middleware reply into the sibling AGT fields. It runs as an asynchronous rule
 * that may use several threads and waits for the document's DOCUMENT_VERIFY event. Every error it
 * raises is attached to the code and name fields together.
 */
package un.asydis.asysor.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asydis.asysor.D_Sor;

public class R_ChkOfficer extends AsynchronousRule {

	public R_ChkOfficer(D_Sor doc) {
		this.doc = doc;
		supportMultiThread(true);
		addWaitEvent(doc, KernelEventConstants.DOCUMENT_VERIFY);
		// Both destinations are gathered once here, so each setError call in perform marks the
		// code and the name at the same time.
		errFields = getList(new MessageDestination[]{
				doc.ds("INP").ds("AGT").de("COD"),
				doc.ds("INP").ds("AGT").de("NAM"),
		});
	}
	
	/**
	 * call the middleware service to get the officer data
	 * from the number
	 */
	protected void perform(KernelEvent e){
		DataField d = e.getDataField();
		// Disabled or empty fields are skipped, and no request is sent for them.
		if(!d.isEnabled()) return;
		if("".equals(d.getString("")) ) return;
		if(d.getString("").trim().equals("") && d.getParent().de("NAM").getString("").trim().equals("")) return;

		DataSet source = new DataSet();
		source.add("NBR");
		// The number sent is read straight from INP.AGT.COD, not from the field that carried the
		// event.
		source.de("NBR").copyFrom(doc.ds("INP").ds("AGT").de("COD"));
		
		TransactionEvent te = doc.applyMiddleEvent(6041, source);
		// An exception, a missing result or a result with no content all lead to the same
		// server-problem error.
		if(te.getException() == null && te.getResult() != null && te.getResult().getContent() != null){
			DataSet dest = te.getResult();
			// The reply content is cast to DocumentRead_Item, and a null data set inside it means
			// no officer matches the code.
			DocumentRead_Item item = (DocumentRead_Item)dest.getContent();
			DataSet out = item.getDataSet();
		
			if (out == null ){
				setError(errFields, lng("Officer code incorrect"), e);
			}else{
			// Only the elements present in the reply are copied, so an absent element leaves the
			// current value in place.
			if(out.de("NAM") != null)
				doc.ds("INP").ds("AGT").de("NAM").copyFrom(out.de("NAM"));
			if(out.de("FST") != null)
				doc.ds("INP").ds("AGT").de("FST").copyFrom(out.de("FST"));
			if(out.de("GRD") != null)
				doc.ds("INP").ds("AGT").de("GRD").copyFrom(out.de("GRD"));
			if(out.de("UNT") != null)
				doc.ds("INP").ds("AGT").de("UNT").copyFrom(out.de("UNT"));
			if(out.de("FCT") != null)
				doc.ds("INP").ds("AGT").de("FCT").copyFrom(out.de("FCT"));
			}
		}else setError(errFields, lng("Server exception problem"), e);
	}
	
	private static String lng(String property){
		return IntlObj.createMessage("un.asydis", property) ;
	}
	
	private D_Sor doc = null;
	private MessageDestination errFields = null;
}
