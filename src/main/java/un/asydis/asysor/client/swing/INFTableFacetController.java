/*
 * Presents the documents of a numbered sub-data-set as table rows, one document per row, with each
 * column reading a named field from that document. setData loads the documents and attaches
 * listeners: sdsListener follows additions and deletions on the collection, and updateDataListener
 * watches each row document and its direct fields. All of these paths end in updateModel, which
 * tells every registered ControllerListener to refresh. Column titles, flags, facets and field
 * names all come from the shared mcols column list.
 */
package un.asydis.asysor.client.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.event.EventListenerList;
import javax.swing.table.AbstractTableModel;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.SubDataSet;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.table.ControllerEvent;
import so.kernel.core.client.facets.table.ControllerListener;
import so.kernel.core.client.facets.table.TableFacetController;

public class INFTableFacetController implements TableFacetController {
	/**
	 * Attached only to the current sub-data-set. The old value of the event names the action
	 * ("add" or "delete") and the new value carries the affected document.
	 */
	protected PropertyChangeListener sdsListener;
	protected PropertyChangeListener updateDataListener;
	private final EventListenerList listenerList;
	private final ArrayList<DataSet> rows;
	private AbstractTableModel parent;
	private KNumberedSubDataSet currentData;
	/**
	 * A single event, with this controller as its source, is reused for every notification.
	 */
	private final ControllerEvent event = new ControllerEvent(this);
	private INFJTableCols mcols;

	public INFTableFacetController(INFJTableCols mjt) {
		listenerList = new EventListenerList();
		rows = new ArrayList<DataSet>();
		this.mcols = mjt;

		sdsListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent changeEvent) {
				if ("ModifySubDataSet".equals(changeEvent.getPropertyName()))
					if ("add".equals(changeEvent.getOldValue()))
						addedRow((DataSet) changeEvent.getNewValue());
					else if ("delete".equals(changeEvent.getOldValue()))
						removedRow((DataSet) changeEvent.getNewValue());
			}
		};

		updateDataListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				Object source = evt.getSource();
				if (source instanceof Data)
					if ("Content".equals(evt.getPropertyName()))
						updateModel();
					else if ("ModifySubDataSet".equals(evt.getPropertyName()))
						updateModel();
			}
		};

	}

	/**
	 * The document is appended, so it shows as the last row. Its listeners are installed before
	 * the refresh so that later edits to it also refresh the table.
	 */
	protected synchronized void addedRow(DataSet item) {
		rows.add(item);
		installListener(item);
		updateModel();
	}

	protected synchronized void removedRow(DataSet ds) {
		boolean found = false;
		// Refreshes only when the document was actually held, so deleting an unknown document is
		// silent.
		found = removeAtt(ds);
		if (found)
			updateModel();
	}

	/**
	 * Covers the document and its direct elements; nested data sets get no listener of their own.
	 */
	private void installListener(DataSet item) {
		item.addPropertyChangeListener(updateDataListener);
		Enumeration<?> enume = item.elements();

		while (enume.hasMoreElements()) {
			Data d = (Data) enume.nextElement();
			if (!DataSet.class.isInstance(d))
				d.addPropertyChangeListener(updateDataListener);
		}
	}

	/**
	 * Must mirror installListener so that every listener it added is taken off again.
	 */
	private void uninstallListener(DataSet item) {
		item.removePropertyChangeListener(updateDataListener);
		Enumeration<?> enume = item.elements();

		while (enume.hasMoreElements()) {
			Data d = (Data) enume.nextElement();
			if (!DataSet.class.isInstance(d))
				d.removePropertyChangeListener(updateDataListener);
		}
	}

	private boolean removeAtt(DataSet ds) {
		for (int i = 0; i < rows.size(); i++) {
			// Matches by identity, so a distinct but equal DataSet is not found; only the first
			// match is removed.
			if (rows.get(i) == ds) {
				uninstallListener(ds);
				rows.remove(i);
				return true;
			}
		}
		return false;
	}

	protected synchronized void updateModel() {
		// Works on an array snapshot, so listeners added or removed during notification do not
		// disturb the loop.
		ControllerListener[] listeners = listenerList.getListeners(ControllerListener.class);
		for (ControllerListener cl : listeners) {
			cl.updateModel(event);
		}
	}

	public DataSet getAttDoc(int row) {
		// Rows at or past the end give null; with 3 rows, row 3 returns null.
		if (row >= rows.size())
			return null;
		return rows.get(row);
	}

	public void addControllerListener(ControllerListener controllerlistener) {
		listenerList.add(ControllerListener.class, controllerlistener);
	}

	public void removeControllerListener(ControllerListener controllerlistener) {
		listenerList.remove(ControllerListener.class, controllerlistener);
	}

	public String getColumnAt(int index) {
		return mcols.getColumns().get(index).getDescription();
	}

	public int getColumnSize() {
		return mcols.getColumns().size();
	}

	public int getDefaultColumnSize() {
		return getColumnSize();
	}

	public int getRowSize() {
		return rows.size();
	}

	public boolean isEditable(int column) {
		return mcols.getColumns().get(column).isEditable();
	}

	public boolean isSortable(int column) {
		return mcols.getColumns().get(column).isSortable();
	}

	public VisualFacet<?> getVisualFacet(int column) {
		return mcols.getColumns().get(column).getVisualFacet();
	}

	public void setParent(AbstractTableModel model) {
		parent = model;
	}

	public AbstractTableModel getParent() {
		return parent;
	}

	public Object getValue(int column, int row) {
		if (row >= rows.size())
			return null;
		DataSet dataSet = rows.get(row);

		// The column chooses the field name, and the cell value is that field's content in the
		// row's document.
		return dataSet.de(mcols.getColumns().get(column).getDataFieldName()).getContent();
	}

	public boolean supportData(Object data) {
		// Null is accepted, and it clears the table through setData.
		return data instanceof SubDataSet || data == null;
	}

	public void setData(Object data) {
		// Detaches from the previous collection first so that its changes no longer alter rows.
		if (currentData != null)
			currentData.removePropertyChangeListener(sdsListener);
		currentData = (KNumberedSubDataSet) data;
		// Old rows lose their listeners before the list is cleared, so dropped documents stop
		// sending refreshes.
		for (DataSet ds : rows)
			uninstallListener(ds);
		rows.clear();

		// For null data the rows are emptied but no refresh is sent.
		if (currentData != null) {

			currentData.addPropertyChangeListener(sdsListener);

			// Documents are numbered from 1; with countDocuments() = 3, documents 1 to 3 become
			// rows 0 to 2.
			for (int i = 1; i <= currentData.countDocuments(); i++) {
				DataSet doc = currentData.getDocument(i);
				rows.add(doc);
				installListener(doc);
			}
			updateModel();
		}

	}

	public boolean setValue(int column, int row, Object value) {
		if (row >= rows.size())
			return false;

		DataSet dataSet = rows.get(row);
		DataField df = dataSet.de(mcols.getColumns().get(column).getDataFieldName());
		df.tryToSetContent(value);
		// True only if the field now holds a value equal to the one given; a rejected value, or a
		// null one, yields false.
		return df.getContent() != null && df.getContent().equals(value);
	}

	/**
	 * 
	 * Bu table facet nesnesinde kullanılmıyor
	 */
	public Object getValue(int index) {
		return null;
	}

	/**
	 * 
	 * Bu table facet nesnesinde kullanılmıyor
	 */
	public boolean addRow(Object[] values) {
		return false;
	}

	/**
	 * 
	 * Bu table facet nesnesinde kullanılmıyor
	 */
	public boolean insertRow(Object[] values, int row) {
		return false;
	}

	/**
	 * 
	 * Bu table facet nesnesinde kullanılmıyor
	 */
	public boolean removeRow(int row) {
		return false;
	}

	/**
	 * @return the mcols
	 */
	public final INFJTableCols getMcols() {
		return mcols;
	}

	/**
	 * @param mcols
	 *            the mcols to set
	 */
	public final void setMcols(INFJTableCols mcols) {
		this.mcols = mcols;
	}

}
