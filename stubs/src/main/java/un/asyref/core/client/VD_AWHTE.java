package un.asyref.core.client;

import java.util.ArrayList;
import java.util.List;

import so.kernel.client.VisualForm;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyref.core.D_AWHTE;

/**
 * Stand-in of the ASYCUDA World platform (asyref): the table editor's visual document: one form with the table's page
 * (VP_AWHTE); defineClientEditor() names the columns shown in the list.
 */
public abstract class VD_AWHTE extends KVisualDocument {
	final List<String[]> columns = new ArrayList<>();
	String startPattern = "dd/MM/yyyy", endPattern = "dd/MM/yyyy";

	public abstract void defineClientEditor();

	protected abstract VP_AWHTE getVisualPage();

	public void addColumnText(String name, String label, String format) {
		columns.add(new String[] { name, label });
	}

	public void addColumnChoice(String name, String label, String[] values, String[] labels) {
		columns.add(new String[] { name, label });
	}

	public void setStartTimePattern(String pattern) { startPattern = pattern; }

	public void setEndTimePattern(String pattern) { endPattern = pattern; }

	public D_AWHTE getTableDocument() { return (D_AWHTE) getDocument(); }

	protected void initializeForms() {
		defineClientEditor();
		VisualForm form = new VisualForm() {
			protected void initializePages() {
				addPage(getVisualPage());
			}

			public boolean isTabbedPaneAlwaysVisible() { return false; }
		};
		form.setName(getTableDocument().getTable());
		addForm(form);
	}
}
