package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

/**
 * Stand-in of the ASYCUDA World platform: a form of a visual document: its pages as tabs (a single page
 * without a tab when isTabbedPaneAlwaysVisible() is false). Choosing a page fires GUI_PAGE_GAIN_FOCUS.
 */
public class VisualForm extends JPanel {
	protected final transient List<KVisualPage> pages = new ArrayList<>();
	protected final JTabbedPane tabs = new JTabbedPane();
	private transient KVisualDocument visualDocument;
	private boolean attached;

	public VisualForm() {
		super(new BorderLayout());
		add(tabs);
		tabs.addChangeListener(e -> {
			if (attached)
				visualDocument.getDocument().fire(new KernelEvent(visualDocument.getDocument(), KernelEventConstants.GUI_PAGE_GAIN_FOCUS));
		});
	}

	protected void initializePages() {
	}

	public boolean isTabbedPaneAlwaysVisible() { return true; }

	public KVisualDocument getVisualDocument() { return visualDocument; }

	/** Makes the pages and attaches them to the document. */
	public void attach(KVisualDocument vd) {
		visualDocument = vd;
		initializePages();
		if (!isTabbedPaneAlwaysVisible() && pages.size() == 1) {
			remove(tabs);
			add(tabs.getComponentAt(0));
		}
		for (KVisualPage p : new ArrayList<>(pages)) p.attach(vd, attachedDataSetOf(p));
		attached = true;
	}

	protected DataSet attachedDataSetOf(KVisualPage p) { return visualDocument.getDocument(); }

	public void addPage(KVisualPage p) { addPage(p, p.getName() != null ? p.getName() : getName() != null ? getName() : "Page " + (pages.size() + 1)); }

	protected void addPage(KVisualPage p, String title) {
		pages.add(p);
		tabs.addTab(title, new JScrollPane(p));
	}

	public int getVisualPageCount() { return pages.size(); }
	public KVisualPage getVisualPageAt(int i) { return pages.get(i); }

	public KVisualPage getSelectedPage() {
		if (pages.size() == 1) return pages.get(0);
		int i = tabs.getSelectedIndex();
		return i < 0 ? null : pages.get(i);
	}
}
