package un.adtcommons.client.visual;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import so.kernel.client.FormatDictionary;
import so.kernel.client.elf.ElfFacet;
import so.kernel.client.elf.ElfFacets;
import so.kernel.client.elf.ElfFacets.TextFacet;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfFieldPool;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.Data;
import so.kernel.core.VisualFacet;
import un.kernel.core.HistorizedModelDelegator;

/**
 * Stand-in of the ASYCUDA World platform: the template of the module's pages: labels, fields (elfFieldPool), borders
 * and title stripes at absolute bounds in initVisualControls(); addFacet* bind fields to data in initFacets().
 */
public class AWVisualTemplate extends ElfVisualPage {
	protected final transient ElfFieldPool elfFieldPool = new ElfFieldPool();
	private Color stripeBackground = new Color(40, 70, 130), stripeForeground = Color.WHITE;
	private Color backgroundFilter = Color.WHITE;

	public AWVisualTemplate(String module, int width, int height) {
		setPreferredSize(new Dimension(width, height));
		setSize(width, height);
	}

	/** Lays the page out: initVisualPage(), then initVisualControls(). */
	public void initVisualControlsI18n() {
		initVisualPage();
		initVisualControls();
	}

	public void initVisualPage() {
		setBackground(isBackgroundPaneUsed() ? getDefaultJLabelBackground() : new Color(238, 238, 238));
	}

	public void initVisualControls() {
	}

	protected boolean isBackgroundPaneUsed() { return true; }

	public void setBackgroundImage(Image i) { }
	public void setBackgroundFilter(Color c) { backgroundFilter = c; }
	public Color getBackgroundFilter() { return backgroundFilter; }

	public void setDefaultKTitleStripeColor(Color background, Color foreground, boolean unused) {
		stripeBackground = background;
		stripeForeground = foreground;
	}

	public JLabel addTitleStripe(int x, int y, int w, int h, String title) {
		JLabel l = new JLabel(" " + title);
		l.setOpaque(true);
		l.setBackground(stripeBackground);
		l.setForeground(stripeForeground);
		l.setFont(getDefaultJLabelFont().deriveFont(Font.BOLD, 14f));
		add(x, y, w, h, l);
		return l;
	}

	/** The title stripe (the stand-in shows no flag); a page with no name of its own takes its text as tab title. */
	public JLabel addTitleStripeAndFlag(int x, int y, int w, int h, String title) {
		if (getName() == null) setName(title);
		return addTitleStripe(x, y, w, h, title);
	}

	/** A titled frame kept behind the other components. */
	public JPanel getTitledBorder(int x, int y, int w, int h, String title) {
		JPanel p = new JPanel(null);
		p.setOpaque(false);
		p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(getDefaultJLabelForeground()), title));
		add(x, y, w, h, p);
		setComponentZOrder(p, getComponentCount() - 1);
		return p;
	}

	public JPanel addTitledBorder(int x, int y, int w, int h, String title) { return getTitledBorder(x, y, w, h, title); }

	// ---- facets: every component of a page is bound to its data here ----

	private <F extends VisualFacet<?>> F bind(Component c, F f) {
		if (c instanceof ElfField && f instanceof ElfFacet) ((ElfField) c).setFacet((ElfFacet) f);
		addVisualFacet(f);
		return f;
	}

	/** The text component of c: an ElfField's text field, the component itself, an editable combo's editor or the first text component inside. */
	private static JTextComponent text(Component c) {
		if (c instanceof ElfField) return ((ElfField) c).asText();
		if (c instanceof JTextComponent) return (JTextComponent) c;
		if (c instanceof JComboBox) {
			((JComboBox<?>) c).setEditable(true);
			return (JTextComponent) ((JComboBox<?>) c).getEditor().getEditorComponent();
		}
		if (c instanceof Container) {
			for (Component k : ((Container) c).getComponents()) {
				JTextComponent t = text(k);
				if (t != null) return t;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static JComboBox<Object> combo(Component c) {
		return c instanceof ElfField ? ((ElfField) c).asCombo() : (JComboBox<Object>) c;
	}

	public VisualFacet<?> addFacetText(Component c, Data d, String format) { return bind(c, new TextFacet(d, text(c), TextFacet.TEXT, format)); }
	public VisualFacet<?> addFacetDate(Component c, Data d, String format) { return bind(c, new TextFacet(d, text(c), TextFacet.DATE, format)); }
	public VisualFacet<?> addFacetNumericPositive(Component c, Data d, String format) { return bind(c, new TextFacet(d, text(c), TextFacet.NUMERIC, format)); }
	public VisualFacet<?> addFacetEmail(Component c, Data d, String format) { return bind(c, new TextFacet(d, text(c), TextFacet.EMAIL, format)); }

	public VisualFacet<?> addFacetMemo(Component c, Data d) { return addFacetMemo(c, d, "X4000"); }

	public VisualFacet<?> addFacetMemo(Component c, Data d, String format) {
		JTextComponent t = c instanceof ElfField ? ((ElfField) c).asMemo() : text(c);
		return bind(c, new TextFacet(d, t, TextFacet.TEXT, format));
	}

	public VisualFacet<?> addFacetCheckBox(Component c, Data d) { return addFacetCheck(c, d); }

	public VisualFacet<?> addFacetCheck(Component c, Data d) {
		AbstractButton b = c instanceof ElfField ? ((ElfField) c).asCheck() : (AbstractButton) c;
		return bind(c, new ElfFacets.CheckFacet(d, b));
	}

	public VisualFacet<?> addFacetLabel(Component c, Data d) {
		JLabel l = c instanceof ElfField ? ((ElfField) c).asLabel() : (JLabel) c;
		return bind(c, new ElfFacets.LabelFacet(d, l));
	}

	public VisualFacet<?> addFacetChoice(Component c, Data d, String[] choices) { return bind(c, ElfFacets.ComboFacet.choice(d, combo(c), choices)); }

	public VisualFacet<?> addFacet(ButtonGroup g, Data d) { return bind(null, new ElfFacets.ButtonGroupFacet(d, g)); }

	/** An editable combo box over a reference table; the lookup format's * column (a named format: the code) is stored. */
	public VisualFacet<?> addFacetHistorize(Component c, Data d, HistorizedModelDelegator table, String lookupFormat) {
		return bind(c, ElfFacets.ComboFacet.historize(d, combo(c), table, FormatDictionary.getInstance().getLookupFormat(lookupFormat)));
	}

}
