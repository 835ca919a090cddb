package un.asydis.custUnit;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

/** On a unit name of a segment (a unit's ADM and DIS, an officer's UNT): reads the unit of that name (2036) and fills COD and TYP of the segment. */
public class R_ChkUnit extends Rule implements C_Unit {

	public void apply(KernelEvent e) {
		DataField nam = e.getDataField();
		DataSet seg = nam.getParent();
		DataSet unit = null;
		// A blank name clears COD and TYP without calling the server.
		if (!nam.getString("").trim().isEmpty()) {
			DataSet source = new DataSet();
			source.add("NAM").copyFrom(nam);
			TransactionEvent te = nam.getDocument().applyMiddleEvent(2036, source);
			// On any failed or empty answer, the error is set and COD and TYP keep their previous
			// values.
			if (te.getException() != null || te.getResult() == null || te.getResult().getContent() == null) {
				setError(nam, lng("Server exception problem"), e);
				return;
			}
			DocumentRead_Item item = (DocumentRead_Item) te.getResult().getContent();
			// Any item type other than FOUND counts as a missing unit.
			if (item.getType() != DocumentRead_Item.FOUND) {
				setError(nam, lng("Unit does not exist"), e);
				return;
			}
			unit = item.getDataSet();
		}
		seg.de("COD").tryToSetContent(unit == null ? null : unit.de("COD").getContent());
		seg.de("TYP").tryToSetContent(unit == null ? null : unit.de("TYP").getContent());
	}
    private static String lng(String property){return IntlObj.createMessage("un.asydis",property);}
}
