/*
 * Fetches the unit for the current document from the server and copies it into the customer name
 * field and the document's UNT element, reporting errors on that name field.
 */
package un.asydis.asysor.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asydis.asysor.C_Sor;
import un.asydis.asysor.D_Sor;
import un.kernel.core.Rule;

public class R_SetUnit extends Rule implements C_Sor{
    private D_Sor doc = null;
    private MessageDestination errFields = null;

    public R_SetUnit(D_Sor doc) {
        this.doc = doc;
        // The document must already hold the IDE/CUS/NAM path, since it is resolved here once and
        // reused as the target of every error message.
        this.errFields = doc.ds("IDE").ds("CUS").de("NAM");
    }

    protected void apply(KernelEvent e) {
        DataSet source = new DataSet();
        source.add("LOG");
        // The request carries only the LOG entry.
        TransactionEvent te = doc.applyMiddleEvent(5032,source);
        if(te.getException() == null && te.getResult() != null && te.getResult().getContent() != null) {
            DataSet dest = te.getResult();
            DocumentRead_Item item  = (DocumentRead_Item)dest.getContent();
            DataSet out = item.getDataSet();
            // A result item with no data set means the server found no unit, which is reported on
            // the name field.
            if(out == null) {
                setError(errFields, lng("Unit does not exist"), e);
            }
            else{
                doc.ds("IDE").ds("CUS").de("NAM").tryToSetContent(out.de("UNT").getContent());
                doc.ds("IDE").ds("CUS").de("NAM").changeOriginalContent();
                doc.de("UNT").tryToSetContent(out.de("UNT").getContent());
            }
        }
        else{
            setError(errFields, lng("Server exception problem"), e);
        }
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asydis", property);
    }
}
