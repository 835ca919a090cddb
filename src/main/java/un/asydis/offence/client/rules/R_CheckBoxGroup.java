package un.asydis.offence.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asydis.offence.D_offence;
import un.asydis.offence.client.VD_offence;

/**
 * Disregard / Formula / Fixed amount are exclusive: ticking one clears the others.
 * The amount is only for Fixed amount: cleared and disabled otherwise.
 */
public class R_CheckBoxGroup extends Rule {
	private DataSet pen;
public R_CheckBoxGroup(D_offence doc, VD_offence vd) {
	pen = doc.ds("PEN");
	pen.de("AMT").setEnabled(pen.de("FIX").getBoolean(false));
}
public void apply(KernelEvent e) {
	DataField src = e.getDataField();
	if (src != null && src.getBoolean(false))
		for (String n : new String[]{"FIX", "FOR", "DIS"})
			if (pen.de(n) != src && pen.de(n).getBoolean(false)) pen.de(n).tryToSetContent(Boolean.FALSE);
	boolean fix = pen.de("FIX").getBoolean(false);
	if (!fix) pen.de("AMT").tryToSetContentNull();
	pen.de("AMT").setEnabled(fix);
}
}
