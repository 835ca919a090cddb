package un.adtcommons.client.visual;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.kernel.core.Document;
import un.asyref.core.server.S_AWHTE;
import un.kernel.core.HistorizedModelDelegator;

/**
 * Stand-in of the ASYCUDA World platform: the reference tables a document sees: the rows the table editor stored
 * (asyref, valid today), else the CSV resource "&lt;TABLE&gt;.csv" (first line: column names, code first).
 */
public final class DHMMapManager {
	private static final Map<String, List<String[]>> CSV = new HashMap<>();

	public static boolean hasTable(String table) {
		return S_AWHTE.rows(table) != null || csv(table) != null;
	}

	/** The table's rows as the document sees them (an empty model when the table is unknown). */
	public static HistorizedModelDelegator getModel(Document doc, String table, int index) {
		List<Object[]> stored = S_AWHTE.rows(table);
		if (stored != null) {
			List<String[]> rows = new ArrayList<>();
			Date today = today();
			int n = 0;
			for (Object[] r : stored) {
				Object from = r[r.length - 2], to = r[r.length - 1];
				if (from instanceof Date && today.before(startOf((Date) from)) || to instanceof Date && ((Date) to).before(today)) continue;
				String[] cells = new String[r.length];
				for (int c = 0; c < r.length; c++) cells[c] = S_AWHTE.text(r[c]);
				rows.add(cells);
				n = r.length;
			}
			return new HistorizedModelDelegator(doc, table, n, rows, name -> S_AWHTE.column(table, name));
		}
		List<String[]> all = csv(table);
		if (all == null) return new HistorizedModelDelegator(doc, table, List.of(), List.of());
		return new HistorizedModelDelegator(doc, table, Arrays.asList(all.get(0)), all.subList(1, all.size()));
	}

	private static Date today() { return startOf(new Date()); }

	private static Date startOf(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	private static synchronized List<String[]> csv(String table) {
		if (CSV.containsKey(table)) return CSV.get(table);
		List<String[]> rows = null;
		try (InputStream in = DHMMapManager.class.getClassLoader().getResourceAsStream(table + ".csv")) {
			if (in != null) {
				rows = new ArrayList<>();
				for (String l : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
					if (!l.isBlank() && !l.startsWith("#")) rows.add(S_AWHTE.split(l).stream().map(String::trim).toArray(String[]::new));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the table " + table, e);
		}
		CSV.put(table, rows);
		return rows;
	}
}
