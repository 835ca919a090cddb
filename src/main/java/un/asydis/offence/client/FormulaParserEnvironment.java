package un.asydis.offence.client;

import java.util.Set;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.ValidationResult;

/**
 * The names a penalty formula may use (values of the offence report's goods: customs value, duties and taxes,
 * FOB value, insurance, quantity, gross and net weight) and the formula's check (exp4j).
 */
public class FormulaParserEnvironment {
	private static final String[] NAMES = {"VAL", "TAX", "FOB", "INS", "QTY", "WGT", "NET"};
/** Null when the formula is empty or parses with these names, else why it does not. */
public String check(String formula) {
	if (formula == null || formula.trim().isEmpty())
		return null;
	try {
		Expression ex = new ExpressionBuilder(formula).variables(Set.of(NAMES)).implicitMultiplication(false).build();
		ValidationResult vr = ex.validate(false);
		return vr.isValid() ? null : String.join("; ", vr.getErrors());
	} catch (RuntimeException e) {
		return e.getMessage() == null ? e.toString() : e.getMessage();
	}
}
}
