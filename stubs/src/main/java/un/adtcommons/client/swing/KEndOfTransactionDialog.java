package un.adtcommons.client.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Stand-in of the ASYCUDA World platform: the dialog after an operation (options: 0 nothing, 1 close, 4 new). Headless
 * it answers {@link #setAnswer}, ticking the check boxes named and typing {@link #typed} into combo boxes.
 */
public class KEndOfTransactionDialog {
	private static int answer;
	private static List<String> ticks = List.of();
	/** Typed (headless) into the combo boxes of the selection components; null: nothing typed. */
	public static String typed;
	/** The message of the last dialog shown. */
	public static String lastMessage;

	private final Component parent;
	private final String message;
	private final List<JComponent> selections = new ArrayList<>();
	private int option;

	public KEndOfTransactionDialog(Component parent, String message) {
		this.parent = parent;
		this.message = message;
	}

	/** The headless answer: the option, and the texts of the check boxes to tick. */
	public static void setAnswer(int option, String... checkBoxTextsToTick) {
		answer = option;
		ticks = Arrays.asList(checkBoxTextsToTick);
	}

	public void addSelectionComponent(JComponent c) { selections.add(c); }

	public int getOption() { return option; }

	public void show() {
		lastMessage = message;
		if (GraphicsEnvironment.isHeadless()) {
			for (JComponent c : selections) answer(c);
			option = answer;
			return;
		}
		List<Object> content = new ArrayList<>();
		content.add(message);
		content.addAll(selections);
		String[] labels = { "OK", "Close document", "New document" };
		int i = JOptionPane.showOptionDialog(parent, content.toArray(), "Operation done", JOptionPane.DEFAULT_OPTION,
				JOptionPane.INFORMATION_MESSAGE, null, labels, labels[0]);
		option = i == 1 ? 1 : i == 2 ? 4 : 0;
	}

	private static void answer(Component c) {
		if (c instanceof JCheckBox && ticks.contains(((JCheckBox) c).getText())) ((JCheckBox) c).setSelected(true);
		if (c instanceof JComboBox && typed != null) {
			((JComboBox<?>) c).setSelectedItem(typed);
			return;
		}
		if (c instanceof Container) {
			for (Component k : ((Container) c).getComponents()) answer(k);
		}
	}
}
