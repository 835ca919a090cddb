package un.asydis.offence.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;

/**
 * Main VisualDoc. Incorporates single VF_offence.
 */
public class VD_offence extends KVisualDocument implements Zoomable {
	private static final long serialVersionUID = 1L;
	public  String locale;
public VD_offence() {
	super();
	setTitle( lng("Offence") );	
}
/**
 * Init own forms
 */
protected void initializeForms() {
	VF_offence frm = new VF_offence();
	addForm(frm);
}
/**
 * Skips verification when the document was started in "View" operation.
 */
protected boolean verifyDocument() {
	if ("View".equals(getDocument().getStartedOperation().toString()) )
		return(false);
	return( super.verifyDocument() );
}
private static String lng( String mac ){ return IntlObj.createMessage("un.asydis",mac); } 
}
