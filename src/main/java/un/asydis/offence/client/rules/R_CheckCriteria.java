package un.asydis.offence.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asydis.offence.client.FormulaParserEnvironment;
import un.kernel.util.RuleTextPane;

/**
 * Refuses (error on the field, event consumed) a formula that does not parse with the names of the FormulaParserEnvironment.
 */
public class R_CheckCriteria extends Rule {
	private FormulaParserEnvironment env;
public R_CheckCriteria(RuleTextPane pane) {
	env = pane.getEnvironment() instanceof FormulaParserEnvironment ? (FormulaParserEnvironment)pane.getEnvironment() : new FormulaParserEnvironment();
}
public void apply(KernelEvent e) {
	Object v = e.getNewContent();
	String err = env.check(v == null ? null : v.toString());
	if (err == null)
		return;
	setError(e.getDataField(), lng("Invalid formula") + ": " + err, e);
	e.consume();
}
private static String lng( String mac ){ return IntlObj.createMessage("un.asydis",mac); }
}
