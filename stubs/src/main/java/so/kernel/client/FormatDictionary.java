package so.kernel.client;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import so.swing.i18n.format.DateFormatProxy;

/**
 * Stand-in of the ASYCUDA World platform: the named formats. A lookup name "XXX_CODNAM" is the table's
 * code (stored) and name; a name holding ";" or "*" is a lookup format itself.
 */
public final class FormatDictionary {
	private static final FormatDictionary INSTANCE = new FormatDictionary();

	public static FormatDictionary getInstance() { return INSTANCE; }

	public KLookupModel getLookupFormat(String name) {
		if (name.contains(";") || name.contains("*")) return new KLookupModel(name);
		if (name.endsWith("_CODNAM")) {
			String p = name.substring(0, name.length() - 7);
			return new KLookupModel(p + "_COD * 80; " + p + "_NAM 250");
		}
		return new KLookupModel(name + " * 200");
	}

	/** "Date": dd/MM/yyyy. */
	public DateFormatProxy getDateFormat(String name) {
		return new DateFormatProxy("dd/MM/yyyy");
	}

	/** Weights (WGT) with 3 decimals, amounts with 2. */
	public NumberFormat getNumericFormat(String name) {
		return new DecimalFormat("WGT".equals(name) ? "#,##0.000" : "#,##0.00");
	}
}
