package un.kernel.client;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import so.kernel.client.KVisualDocument;
import so.kernel.client.elf.ElfFacets;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;

/**
 * Stand-in of the ASYCUDA World platform: a panel shown outside the document's pages (e.g. in the
 * end-of-transaction dialog) with temporary fields bound to its components.
 */
public class KOuterPage extends JPanel {
	/** Makes the combo boxes of outer pages (editable). */
	public static final class ComboBoxPool {
		public JComboBox<Object> getKComboBox() {
			JComboBox<Object> c = new JComboBox<>();
			c.setEditable(true);
			return c;
		}
	}

	private static final ComboBoxPool POOL = new ComboBoxPool();
	private final transient DataSet temporary = new DataSet("TMP", null);

	public KOuterPage(KVisualDocument vd) {
	}

	public static ComboBoxPool getComboBoxPool() { return POOL; }

	/** A temporary field of this page. */
	public DataField tmp(String name) { return temporary.add(name); }

	/** Binds an editable combo box to the field; it offers the values typed before under that history key. */
	@SuppressWarnings("unchecked")
	public void addFacet(JComboBox<?> c, DataField d, String format, String historyKey) {
		ElfFacets.ComboFacet.history(d, (JComboBox<Object>) c, historyKey);
	}
}
