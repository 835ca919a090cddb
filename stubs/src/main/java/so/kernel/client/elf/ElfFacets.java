package so.kernel.client.elf;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

import so.kernel.client.KLookupModel;
import so.kernel.core.Data;
import so.kernel.core.client.facets.AbstractVisualFacet;
import so.kernel.core.events.PrepareAttachedFinderEvent;
import un.kernel.core.HistorizedModelDelegator;

/**
 * Stand-in of the ASYCUDA World platform: the facets binding a page's components to data both ways (text, date,
 * numeric, e-mail, memo, check box, choice, label, button group, historize); a bad typed value sets an error.
 */
public final class ElfFacets {
	/** The facets' common part: the guard against echoes and the error of a bad typed value. */
	public abstract static class Base<C extends java.awt.Component> extends AbstractVisualFacet<C> implements ElfFacet {
		protected boolean updating;
		private String pending;

		protected Base(Data data, C component) {
			super(data, component);
		}

		boolean dataEnabled() { return data == null || data.isEnabled(); }

		/** The error of the refused typed value, while the data still holds it. */
		public String getPendingError() { return pending != null && pending.equals(data.getError()) ? pending : null; }

		/** The user's value: the data gets it (rules may refuse it). */
		protected void commit(Object value) {
			if (updating || data == null) return;
			clearPending();
			if (!Objects.equals(value, data.getContent())) setContent(value);
		}

		protected void fail(String msg) {
			pending = msg;
			data.setError(msg, data);
		}

		private void clearPending() {
			if (pending != null && pending.equals(data.getError())) data.setError(null, null);
			pending = null;
		}

		protected void show(Runnable r) {
			updating = true;
			try {
				r.run();
			} finally {
				updating = false;
			}
		}
	}

	private static final Pattern FMT = Pattern.compile("^([A-Za-z]*?)(\\d+)");

	/** Text, date, numeric, e-mail and memo facets over a text component. */
	public static class TextFacet extends Base<JTextComponent> {
		public static final char TEXT = 'T', DATE = 'D', NUMERIC = 'N', EMAIL = 'E';
		private final char kind;
		private final boolean upper, digits;
		private int max;

		public TextFacet(Data data, JTextComponent c, char kind, String format) {
			super(data, c);
			this.kind = kind;
			String f = format == null ? "" : format;
			Matcher m = FMT.matcher(f);
			max = kind == TEXT || kind == EMAIL ? (m.find() ? Integer.parseInt(m.group(2)) : 0) : 0;
			upper = kind == TEXT && f.startsWith("U");
			digits = kind == TEXT && f.startsWith("N");
			if (c.getDocument() instanceof AbstractDocument) ((AbstractDocument) c.getDocument()).setDocumentFilter(new Filter());
			if (c instanceof JTextField) ((JTextField) c).addActionListener(e -> commitText());
			c.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) { commitText(); }
			});
			c.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "finder");
			c.getActionMap().put("finder", new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					if (data != null) data.fire(new PrepareAttachedFinderEvent(data));
				}
			});
			init(TextFacet.class);
		}

		protected void updateComponent(Object value) { show(() -> component.setText(toText(value))); }

		private String toText(Object v) {
			if (v == null) return "";
			if (v instanceof Date) return new SimpleDateFormat("dd/MM/yyyy").format((Date) v);
			if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
			return v.toString();
		}

		void commitText() {
			if (updating || data == null) return;
			String s = component.getText();
			if (s.equals(toText(data.getContent())) && getPendingError() == null) return;
			String t = s.trim();
			if (t.isEmpty()) {
				commit(null);
				return;
			}
			switch (kind) {
			case DATE:
				try {
					SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
					f.setLenient(false);
					commit(f.parse(t));
				} catch (ParseException e) {
					fail("Invalid date (dd/MM/yyyy): " + t);
				}
				return;
			case NUMERIC:
				try {
					BigDecimal b = new BigDecimal(t);
					if (b.signum() < 0) fail("The value must be positive");
					else commit(b);
				} catch (NumberFormatException e) {
					fail("Invalid number: " + t);
				}
				return;
			case EMAIL:
				if (t.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) commit(t);
				else fail("Invalid e-mail address: " + t);
				return;
			default:
				commit(s);
			}
		}

		private final class Filter extends DocumentFilter {
			public void insertString(FilterBypass fb, int offs, String str, AttributeSet a) throws BadLocationException {
				replace(fb, offs, 0, str, a);
			}

			public void replace(FilterBypass fb, int offs, int len, String str, AttributeSet a) throws BadLocationException {
				if (str != null && !updating) {
					if (upper) str = str.toUpperCase();
					if (digits) str = str.replaceAll("\\D", "");
					if (max > 0) str = str.substring(0, Math.max(0, Math.min(str.length(), max - (fb.getDocument().getLength() - len))));
				}
				fb.replace(offs, len, str, a);
			}
		}
	}

	/** A check box (or radio button): Boolean. */
	public static class CheckFacet extends Base<AbstractButton> {
		public CheckFacet(Data data, AbstractButton b) {
			super(data, b);
			b.addItemListener(e -> commit(Boolean.valueOf(b.isSelected())));
			init(CheckFacet.class);
		}

		protected void updateComponent(Object v) { show(() -> component.setSelected(data != null && data.getBoolean(false))); }
	}

	/** A label showing the data. */
	public static class LabelFacet extends Base<JLabel> {
		public LabelFacet(Data data, JLabel l) {
			super(data, l);
			init(LabelFacet.class);
		}

		protected void updateComponent(Object v) { component.setText(v == null ? "" : v.toString()); }
	}

	/** A button group: the index of the selected button. */
	public static class ButtonGroupFacet extends Base<AbstractButton> {
		private final ButtonGroup group;
		private final List<AbstractButton> buttons;

		public ButtonGroupFacet(Data data, ButtonGroup g) {
			super(data, null);
			group = g;
			buttons = Collections.list(g.getElements());
			for (AbstractButton b : buttons) b.addItemListener(e -> {
				if (b.isSelected()) commit(Integer.valueOf(buttons.indexOf(b)));
			});
			init(ButtonGroupFacet.class);
		}

		protected void updateComponent(Object v) {
			show(() -> {
				int i = data == null ? -1 : data.getInt(-1);
				if (i >= 0 && i < buttons.size()) buttons.get(i).setSelected(true);
				else group.clearSelection();
			});
		}

		public void refresh() {
			super.refresh();
			for (AbstractButton b : buttons) b.setEnabled(dataEnabled());
		}
	}

	/** Combo facets: choice (index of the choices), historize (reference table) and history (values typed before). */
	public static class ComboFacet extends Base<JComboBox<Object>> {
		private final String[] choices;
		private final HistorizedModelDelegator table;
		private final int stored;
		private final int[] cols;
		private final List<String> history;

		private ComboFacet(Data data, JComboBox<Object> c, String[] choices, HistorizedModelDelegator table, KLookupModel lookup, List<String> history) {
			super(data, c);
			this.choices = choices;
			this.table = table;
			this.history = history;
			if (table != null) {
				cols = new int[lookup.size()];
				for (int i = 0; i < cols.length; i++) cols[i] = table.getColumnIndex(lookup.getColumnName(i), i);
				stored = table.getColumnIndex(lookup.getColumnName(lookup.getStoredIndex()), lookup.getStoredIndex());
				List<Object> rows = new ArrayList<>();
				for (int r = 0; r < table.getRowCount(); r++) rows.add(new Row(r));
				c.setModel(new DefaultComboBoxModel<>(rows.toArray()));
			} else {
				cols = null;
				stored = 0;
				c.setModel(new DefaultComboBoxModel<>(choices != null ? choices : history.toArray()));
			}
			c.setEditable(choices == null);
			c.addActionListener(e -> { if (!"comboBoxEdited".equals(e.getActionCommand())) commitItem(c.getSelectedItem()); });
			c.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) { if (!Objects.toString(c.getEditor().getItem(), "").equals(Objects.toString(c.getSelectedItem(), ""))) commitItem(c.getEditor().getItem()); }
			});
			init(ComboFacet.class);
		}

		public static ComboFacet choice(Data d, JComboBox<Object> c, String[] choices) { return new ComboFacet(d, c, choices, null, null, null); }

		public static ComboFacet historize(Data d, JComboBox<Object> c, HistorizedModelDelegator t, KLookupModel l) { return new ComboFacet(d, c, null, t, l, null); }

		private static final Map<String, List<String>> HISTORIES = new HashMap<>();

		public static ComboFacet history(Data d, JComboBox<Object> c, String key) {
			return new ComboFacet(d, c, null, null, null, HISTORIES.computeIfAbsent(key, k -> new ArrayList<>()));
		}

		/** A row of the reference table, shown with the lookup's columns. */
		private final class Row {
			final int r;

			Row(int r) { this.r = r; }

			String stored() { return table.getString(r, stored); }

			boolean matches(String s) {
				for (int c = 0; c < table.getColumnCount(); c++) if (s.equalsIgnoreCase(table.getString(r, c))) return true;
				return s.equals(toString());
			}

			public String toString() {
				StringBuilder b = new StringBuilder();
				for (int c : cols) b.append(b.length() == 0 ? "" : " - ").append(table.getString(r, c));
				return b.toString();
			}
		}

		protected void updateComponent(Object v) {
			show(() -> {
				if (choices != null) {
					int i = data == null ? -1 : data.getInt(-1);
					component.setSelectedIndex(i >= 0 && i < choices.length ? i : -1);
					return;
				}
				Object item = v == null ? null : v.toString();
				for (int i = 0; table != null && v != null && i < component.getItemCount(); i++) {
					if (v.toString().equals(((Row) component.getItemAt(i)).stored())) item = component.getItemAt(i);
				}
				component.setSelectedItem(item);
				component.getEditor().setItem(item);
				if (component.getEditor().getEditorComponent() instanceof JTextComponent) ((JTextComponent) component.getEditor().getEditorComponent()).setCaretPosition(0);
			});
		}

		private void commitItem(Object item) {
			if (updating || data == null) return;
			if (choices != null) {
				commit(component.getSelectedIndex() < 0 ? null : Integer.valueOf(component.getSelectedIndex()));
				return;
			}
			if (item instanceof ComboFacet.Row) {
				commit(((Row) item).stored());
				return;
			}
			String s = item == null ? "" : item.toString().trim();
			if (s.isEmpty()) {
				commit(null);
				return;
			}
			if (history != null) {
				if (!history.contains(s)) history.add(s);
				commit(s);
				return;
			}
			if (table.getRowCount() == 0) {
				commit(s);
				return;
			}
			for (int i = 0; i < component.getItemCount(); i++) {
				Row r = (Row) component.getItemAt(i);
				if (r.matches(s)) {
					commit(r.stored());
					return;
				}
			}
			fail("Not in the reference table " + table.getTableName() + ": " + s);
		}
	}
}
