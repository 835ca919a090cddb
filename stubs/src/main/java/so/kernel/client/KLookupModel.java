package so.kernel.client;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in of the ASYCUDA World platform: a lookup format over a reference table, e.g. "FRD_COD [UN5] * 80;
 * FRD_DSC 200": the columns shown (name, optional [format], width); the column marked * is stored.
 */
public class KLookupModel {
	private static final Pattern COL = Pattern.compile("(\\w+)\\s*(?:\\[(\\w+)\\])?\\s*(\\*)?\\s*(\\d+)?");
	private final List<String> names = new ArrayList<>();
	private final List<String> formats = new ArrayList<>();
	private final List<Integer> widths = new ArrayList<>();
	private int stored;

	public KLookupModel(String spec) {
		for (String part : spec.split(";")) {
			Matcher m = COL.matcher(part.trim());
			if (!m.find()) continue;
			if (m.group(3) != null) stored = names.size();
			names.add(m.group(1));
			formats.add(m.group(2));
			widths.add(m.group(4) == null ? 100 : Integer.parseInt(m.group(4)));
		}
	}

	public int size() { return names.size(); }
	public String getColumnName(int i) { return names.get(i); }
	public int getStoredIndex() { return stored; }
	public int getColWidth(int i) { return widths.get(i); }

	public int getWidth() {
		int w = 0;
		for (int x : widths) w += x;
		return w;
	}

	/** The maximum length of the stored value, from its format ([UN5] = 5); 35 when none is given. */
	public int getFieldLength() {
		String f = formats.get(stored);
		Matcher m = f == null ? null : Pattern.compile("(\\d+)").matcher(f);
		return m != null && m.find() ? Integer.parseInt(m.group(1)) : 35;
	}
}
