package so.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Stand-in of the ASYCUDA World platform: the option pane. Headless it shows nothing: confirmations answer from
 * a queue a test fills (YES/OK when empty); every message asked to be shown is kept in {@link #shown}.
 */
public final class KOptionPane {
	public static final int YES_OPTION = JOptionPane.YES_OPTION, NO_OPTION = JOptionPane.NO_OPTION, CANCEL_OPTION = JOptionPane.CANCEL_OPTION,
			YES_NO_OPTION = JOptionPane.YES_NO_OPTION;
	public static final int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE, INFORMATION_MESSAGE = JOptionPane.INFORMATION_MESSAGE,
			QUESTION_MESSAGE = JOptionPane.QUESTION_MESSAGE;

	/** Every message asked to be shown (messages and questions), in order. */
	public static final List<String> shown = new ArrayList<>();
	private static final Deque<Integer> answers = new ArrayDeque<>();

	/** The answer the next headless confirmation gives. */
	public static synchronized void queueAnswer(int answer) { answers.add(answer); }

	public static synchronized void reset() {
		shown.clear();
		answers.clear();
	}

	private static synchronized boolean record(Object message) {
		shown.add(String.valueOf(message));
		return GraphicsEnvironment.isHeadless();
	}

	private static synchronized int nextAnswer() {
		return answers.isEmpty() ? YES_OPTION : answers.poll();
	}

	public static void showMessageDialog(Component parent, Object message) {
		showMessageDialog(parent, message, "Message", INFORMATION_MESSAGE);
	}

	public static void showMessageDialog(Component parent, Object message, String title, int messageType) {
		if (!record(message)) JOptionPane.showMessageDialog(parent, message, title, messageType);
	}

	public static int showConfirmDialog(Component parent, Object message, String title, int optionType, int messageType) {
		return showConfirmDialog(parent, message, title, optionType, messageType, null);
	}

	public static int showConfirmDialog(Component parent, Object message, String title, int optionType, int messageType, Icon icon) {
		if (record(message)) return nextAnswer();
		return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType, icon);
	}
}
