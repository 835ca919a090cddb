package un.asydis.offence.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Offence detail form.
 */
public class VF_offence extends VisualForm
{
    private static final long serialVersionUID = 1L;
public VF_offence()
{
    super();
    setName( lng("Offence") );
}
/**
 * Init own pages
 */
protected void initializePages()
{
    VP_offence page = new VP_offence();
    addPage( page );
}
/**
 * The page is shown without a tab pane.
 */
public boolean isTabbedPaneAlwaysVisible()
{
    return( false );
}
private static String lng( String mac ){ return IntlObj.createMessage("un.asydis",mac); } 
}
