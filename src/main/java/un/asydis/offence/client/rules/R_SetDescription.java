package un.asydis.offence.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.adtcommons.client.visual.DHMMapManager;
import un.kernel.core.HistorizedModelDelegator;

/**
 * A code chosen from a reference table (fraud code, penalty code): its description (the table's second column)
 * fills the description field (cleared when the code is not in the table), which the page keeps disabled. Registered on DATA_CHANGING: only a new code does it.
 */
public class R_SetDescription extends Rule {
	private DataField dsc;
	private String table;
public R_SetDescription(DataField dsc, String table) {
	this.dsc = dsc;
	this.table = table;
}
public void apply(KernelEvent e) {
	String cod = e.getNewContent() == null ? "" : e.getNewContent().toString().trim();
	String description = null;
	HistorizedModelDelegator m = DHMMapManager.getModel(dsc.getDocument(), table, 0);
	for (int r = 0; r < m.getRowCount(); r++)
		if (cod.equals(m.getString(r, 0))) description = m.getString(r, 1);
	dsc.tryToSetContent(description);
}
}
