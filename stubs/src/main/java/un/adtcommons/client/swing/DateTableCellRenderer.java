package un.adtcommons.client.swing;

import java.util.Date;

import so.swing.i18n.format.DateFormatProxy;

/** Stand-in of the ASYCUDA World platform: shows dates of a table as dd/MM/yyyy (the "Date" format). */
public class DateTableCellRenderer extends DefaultTableCellRenderer {
	private final DateFormatProxy format = new DateFormatProxy("dd/MM/yyyy");

	/** formatName: the platform's date format name; the stand-in knows "Date" only. */
	public DateTableCellRenderer(RendererModifier modifier, String formatName) {
		super(modifier);
	}

	protected void setValue(Object value) {
		setText(value instanceof Date ? format.format(value) : value == null ? "" : value.toString());
	}
}
