package un.adtcommons.client.swing.models;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import so.kernel.client.KLookupModel;
import un.kernel.core.HistorizedModelDelegator;

/** Stand-in of the ASYCUDA World platform: a combo box model of a reference table: the values of the lookup's stored (*) column. */
public final class ComboBoxTableViewModelFactory {
	public static ComboBoxModel<Object> getViewModel(HistorizedModelDelegator table, KLookupModel lookup) {
		int c = table.getColumnIndex(lookup.getColumnName(lookup.getStoredIndex()), lookup.getStoredIndex());
		DefaultComboBoxModel<Object> m = new DefaultComboBoxModel<>();
		for (int r = 0; r < table.getRowCount(); r++) m.addElement(table.getString(r, c));
		return m;
	}
}
