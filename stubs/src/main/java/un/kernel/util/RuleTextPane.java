package un.kernel.util;

import javax.swing.JTextPane;

/** Stand-in of the ASYCUDA World platform: a text pane holding a formula written with an environment's names. */
public class RuleTextPane extends JTextPane {
	private final transient Object environment;

	public RuleTextPane(Object environment) {
		this.environment = environment;
	}

	/** The names the formula may use (the object given at construction). */
	public Object getEnvironment() {
		return environment;
	}
}
