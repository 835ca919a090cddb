package so.kernel.client;

import java.beans.PropertyChangeEvent;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Stand-in of the ASYCUDA World platform: a form with one page per row of a numbered sub-dataset. The add event
 * adds a row, the delete event (source: the row, else the selected page's) deletes it, with its page.
 */
public abstract class KVisualDynamicForm extends VisualForm {
	private final String subDataSetName;
	private final int addEventId, deleteEventId;
	private transient KNumberedSubDataSet rows;

	protected KVisualDynamicForm(String subDataSetName, int addEventId, int deleteEventId) {
		this.subDataSetName = subDataSetName;
		this.addEventId = addEventId;
		this.deleteEventId = deleteEventId;
	}

	/** A new page for a row. */
	protected abstract KVisualPage createPage();

	public void attach(KVisualDocument vd) {
		super.attach(vd);
		KDocument doc = vd.getDocument();
		rows = (KNumberedSubDataSet) doc.ds(subDataSetName);
		for (int i = 1; i <= rows.countDocuments(); i++) addRowPage(rows.getDocument(i));
		rows.addPropertyChangeListener(this::rowsChanged);
		doc.addRule(new Rule() {
			protected void apply(KernelEvent e) {
				rows.addDocument();
			}
		}, addEventId);
		doc.addRule(new Rule() {
			protected void apply(KernelEvent e) {
				DataSet row = e.getSource() instanceof KNumberedSubDocument ? (DataSet) e.getSource() : getSelectedPage() == null ? null : getSelectedPage().getAttachedDataSet();
				if (row instanceof KNumberedSubDocument) rows.deleteDocument((KNumberedSubDocument) row);
			}
		}, deleteEventId);
	}

	private void rowsChanged(PropertyChangeEvent e) {
		if (!"ModifySubDataSet".equals(e.getPropertyName())) return;
		if ("add".equals(e.getOldValue())) {
			addRowPage((KNumberedSubDocument) e.getNewValue());
			tabs.setSelectedIndex(pages.size() - 1);
		} else if ("delete".equals(e.getOldValue())) {
			for (int i = 0; i < pages.size(); i++) {
				if (pages.get(i).getAttachedDataSet() == e.getNewValue()) {
					pages.remove(i);
					tabs.removeTabAt(i);
				}
			}
			for (int i = 0; i < pages.size(); i++) tabs.setTitleAt(i, String.valueOf(i + 1));
		}
	}

	private void addRowPage(KNumberedSubDocument row) {
		KVisualPage p = createPage();
		p.attach(getVisualDocument(), row);
		addPage(p, String.valueOf(row.getRankOfDocument()));
	}

	/** With rows, the selected tab's page (even when there is one). */
	public KVisualPage getSelectedPage() {
		int i = tabs.getSelectedIndex();
		return i < 0 || i >= pages.size() ? null : pages.get(i);
	}
}
