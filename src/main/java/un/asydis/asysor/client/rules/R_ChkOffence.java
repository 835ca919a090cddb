/*
 * Checks the offence code in TMP_INF.COD with the middleware and, when the code is accepted, fills
 * TMP_INF.TXT and TMP_INF.DSC from the reply. The rule acts only while the document runs a New or
 * Retrieve operation. Every failure is reported as a data-verify error on the code field itself.
 */
package un.asydis.asysor.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.asydis.asysor.D_Sor;

public class R_ChkOffence extends Rule{
	
	public static String lng(String property){ return IntlObj.createMessage( "un.asydis", property ) ; }	
	private D_Sor doc = null;

	public R_ChkOffence(D_Sor doc){
		this.doc = doc;
	}
	
	public void apply(KernelEvent e) {
		if(doc == null)
			return;
		// Any other operation name, including one that differs only in letter case, leaves the
		// fields untouched.
		if(! (doc.getOperationClassName().equals("New") || doc.getOperationClassName().equals("Retrieve") ))
			return;
		
		// An empty code is not sent, so clearing the field raises no error.
		if("".equals(doc.ds("TMP_INF").de("COD").getString("")))
			return;
		DataSet source = new DataSet();
		source.add("COD").copyFrom(doc.ds("TMP_INF").de("COD"));
		TransactionEvent te = doc.applyMiddleEvent( 8026, source );
				
		DataSet result = te.getResult();
		// A thrown exception and a missing result are reported with the same message.
		if( te.getException() != null || result == null){
			this.setError( doc.ds("TMP_INF").de("COD"), lng("System error: Server exception in rule un.asydis.asysor.client.rules.R_ManageOffences"), doc.ds("TMP_INF").de("COD"), KernelEventConstants.DATA_VERIFY);
		} else {
			// The mere presence of an ERROR element rejects the code, whatever its content, and
			// TXT and DSC then keep their current values.
			if(result.de("ERROR")!=null)
				this.setError(doc.ds("TMP_INF").de("COD"), lng("Offence code is not linked to a reference document"), doc.ds("TMP_INF").de("COD"),KernelEventConstants.DATA_VERIFY);
			else{
				if(result.de("TXT")!=null)
					doc.ds("TMP_INF").de("TXT").copyFrom(result.de("TXT"));
				if(result.de("DSC")!=null)
					doc.ds("TMP_INF").de("DSC").copyFrom(result.de("DSC"));
			}
		}
	}

}
