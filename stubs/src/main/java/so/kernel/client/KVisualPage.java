package so.kernel.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import so.kernel.client.elf.ElfFacet;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.Rule;
import so.kernel.core.VisualFacet;

/**
 * Stand-in of the ASYCUDA World platform: a page of a form (absolute layout). Once attached to its data
 * set (the document, or a row for a page of a KVisualDynamicForm) it runs initFacets() then initRules().
 */
public class KVisualPage extends JPanel {
	private transient KVisualDocument visualDocument;
	private transient DataSet attached;
	private final transient List<VisualFacet<?>> facets = new ArrayList<>();

	public KVisualPage() {
		super(null);
	}

	/** Binds the page to its data set: initFacets(), then initRules(). */
	public void attach(KVisualDocument vd, DataSet ds) {
		visualDocument = vd;
		attached = ds;
		initFacets();
		initRules();
	}

	public void initFacets() {
	}

	public void initRules() {
	}

	public KDocument getDocument() {
		if (attached != null) return (KDocument) attached.getDocument();
		return visualDocument == null ? null : visualDocument.getDocument();
	}

	/** The row of a page of a dynamic form, else the document. */
	public DataSet getAttachedDataSet() { return attached != null ? attached : getDocument(); }

	public DataField de(String name) { return getAttachedDataSet().de(name); }
	public DataSet ds(String name) { return getAttachedDataSet().ds(name); }

	public void addVisualFacet(VisualFacet<?> f) { facets.add(f); }

	public void addRule(Data d, Rule r, int id) { d.addRule(r, id); }

	/** False while a value typed on the page does not fit its field. */
	public boolean verify() {
		for (VisualFacet<?> f : facets) {
			if (f instanceof ElfFacet && ((ElfFacet) f).getPendingError() != null) return false;
		}
		return true;
	}

	/** At least the size given, and enough to show every component. */
	public Dimension getPreferredSize() {
		Dimension d = new Dimension(isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(0, 0));
		for (Component c : getComponents()) {
			d.width = Math.max(d.width, c.getX() + c.getWidth() + 10);
			d.height = Math.max(d.height, c.getY() + c.getHeight() + 10);
		}
		return d;
	}

	public Color getDefaultJLabelBackground() { return new Color(220, 228, 240); }
	public Color getDefaultJLabelForeground() { return new Color(20, 30, 60); }
	public Font getDefaultJLabelFont() { return new Font(Font.SANS_SERIF, Font.PLAIN, 12); }
	public Color getDefaultJTextFieldBackground() { return Color.WHITE; }
	public Font getDefaultJTextFieldFont() { return new Font(Font.SANS_SERIF, Font.PLAIN, 12); }
	public Color getDefaultErrorJTextFieldBackground() { return Color.PINK; }
	public Color getDefaultFocusedErrorJTextFieldBackground() { return new Color(255, 150, 150); }
}
