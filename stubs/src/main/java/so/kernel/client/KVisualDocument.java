package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import so.kernel.core.Document;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.events.client.GUIFormGainFocusEvent;

/**
 * Stand-in of the ASYCUDA World platform: the visual document: its forms as tabs. attach(doc) makes the forms
 * and pages and binds them; choosing a form (and GUI_DOCUMENT_INIT) fires GUIFormGainFocusEvent.
 */
public class KVisualDocument extends JPanel {
	private final transient List<VisualForm> forms = new ArrayList<>();
	private final JTabbedPane tabs = new JTabbedPane();
	private transient KDocument document;
	private String title;
	private boolean attached;

	public KVisualDocument() {
		super(new BorderLayout());
		add(tabs);
		tabs.addChangeListener(e -> formGainsFocus());
	}

	/** The platform's format for any text of up to 35 characters. */
	public static String fmt_ANY35() { return "X35"; }

	public void attach(Document doc) {
		document = (KDocument) doc;
		initializeForms();
		attached = true;
		for (VisualForm f : new ArrayList<>(forms)) f.attach(this);
		document.addRule(new Rule() {
			protected void apply(KernelEvent e) {
				formGainsFocus();
			}
		}, KernelEventConstants.GUI_DOCUMENT_INIT);
	}

	protected void initializeForms() {
	}

	public void addForm(VisualForm f) {
		forms.add(f);
		tabs.addTab(f.getName() != null ? f.getName() : "Form " + forms.size(), f);
		if (attached) f.attach(this);
	}

	public KDocument getDocument() { return document; }

	/** The document as the binder's client space (its environment). */
	public Document getBinder() { return document; }

	public String getTitle() { return title; }
	public void setTitle(String t) { title = t; }

	public int getVisualFormCount() { return forms.size(); }
	public VisualForm getVisualFormAt(int i) { return forms.get(i); }

	public VisualForm getSelectedForm() {
		int i = tabs.getSelectedIndex();
		return i < 0 ? null : forms.get(i);
	}

	/** Shows the form, as the user choosing its tab; the document hears GUIFormGainFocusEvent. */
	public void setSelectedForm(VisualForm f) {
		if (getSelectedForm() == f) formGainsFocus();
		else tabs.setSelectedComponent(f);
	}

	private void formGainsFocus() {
		if (attached && getSelectedForm() != null) document.fire(new GUIFormGainFocusEvent(document, getSelectedForm()));
	}

	/** False while a value typed on a page does not fit its field. */
	protected boolean verifyDocument() {
		boolean ok = true;
		for (VisualForm f : forms) {
			for (int i = 0; i < f.getVisualPageCount(); i++) ok &= f.getVisualPageAt(i).verify();
		}
		return ok;
	}
}
