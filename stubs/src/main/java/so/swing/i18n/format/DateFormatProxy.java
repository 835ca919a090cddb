package so.swing.i18n.format;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/** Stand-in of the ASYCUDA World platform: a named date format (a pattern such as dd/MM/yyyy). */
public class DateFormatProxy extends Format {
	private final SimpleDateFormat format;

	public DateFormatProxy(String pattern) {
		format = new SimpleDateFormat(pattern);
		format.setLenient(false);
	}

	public DateFormat getDateFormat() {
		return (DateFormat) format.clone();
	}

	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		return format.format(obj, toAppendTo, pos);
	}

	public Object parseObject(String source, ParsePosition pos) {
		return format.parseObject(source, pos);
	}
}
