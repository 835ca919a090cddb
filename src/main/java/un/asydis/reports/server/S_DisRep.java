/*
 * Builds global reports over the stored offence reports. definition turns a report code into a
 * name and up to 30 parameter slots taken from the UN_DIS_REP and UN_DIS_CFG tables. Middle event
 * 1031 returns these as labels, and 1033 reuses them to filter every non-deleted B_Sor report
 * through matches, writing one row per match. values walks a dotted path through every row of each
 * numbered sub-dataset, so a parameter matches when any row does.
 */
package un.asydis.reports.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.server.Server;
import so.kernel.server.ServerBinder;
import so.kernel.server.StoredDocument;

import un.asydis.asysor.server.S_SorPrint;
import un.asydis.reports.repConfig.D_UNDISCFG;
import un.asydis.reports.repref.D_UNDISREP;
import un.asyref.core.server.S_AWHTE;
import un.asyref.reports.PdfTable;

/**
 * Server binder of the offence global reports ("un.asydis B_DisRep"). Middle event 1031: a report code's
 * name and parameter labels (UN_DIS_REP and UN_DIS_CFG rows valid today; slots 1 and 2 = offence date
 * from / to, the others in the configured order); 1033: the stored offence reports matching every filled
 * parameter, as a zipped PDF (PDF) or CSV text (CSV) when EXC is ticked.
 */
public class S_DisRep extends ServerBinder {
	public static final int DEFINITION = 1031, REPORT = 1033;
	static final String SOR = "un.asydis B_Sor";
	/**
	 * The column order must follow the array built for each row in report.
	 */
	static final String[] HEAD = { "Reference", "Status", "Offence date", "Unit", "Offences", "Offenders", "Fine amount" };
	/** Parameter (as in the report parameters table) -> what it compares in an offence report: a path (rows searched), STATUS, DATE, or &lt;path / &gt;path (amounts). */
	static final String[][] PARAMS = { { "Status", "STATUS" }, { "Unit", "IDE.CUS.NAM" }, { "Original offence date", "DATE" },
			{ "Procedure type", "IDE.TYP" }, { "Administration type", "IDE.ADM" }, { "Offender family name", "OFE.NAM" },
			{ "Offender first name", "OFE.SUR" }, { "Offender nationality", "OFE.DCI.CTY" }, { "Importer/Exporter code", "OFE.IEP.COD" },
			{ "Importer/Exporter name", "OFE.IEP.NAM" }, { "Declarant code", "OFE.DEC.COD" }, { "Declarant name", "OFE.DEC.NAM" },
			{ "Carrier code", "OFE.CAR.COD" }, { "Carrier name", "OFE.CAR.NAM" }, { "Transit principal code", "OFE.TRS.COD" },
			{ "Transit principal name", "OFE.TRS.NAM" }, { "HS code of declared goods", "GDS.DEC.HSC" },
			{ "Declared goods description", "GDS.DEC.DES" }, { "Origin of declared goods", "GDS.DEC.ORG" },
			{ "Provenance of declared goods", "GDS.DEC.PRV" }, { "HS code of recognised goods", "GDS.REC.HSC" },
			{ "Recognised goods description", "GDS.REC.DES" }, { "Origin of recognised goods", "GDS.REC.ORG" },
			{ "HS code of seized goods", "GDS.REC.HSC" }, { "Seized goods description", "GDS.REC.DES" },
			{ "Origin of seized goods", "GDS.REC.ORG" }, { "Offence", "INC.COD" }, { "Officer index", "OFC.COD" },
			{ "Officer last name", "OFC.DSC" }, { "Officer first name", "OFC.FST" }, { "Mode of transport", "MOT.MOD" },
			{ "Type of vehicule", "MOT.VHC.REG" }, { "Vehicule Identity", "MOT.VHC.IDT" }, { "Office", "GDS.DEC.SAD.CUS" },
			{ "Serial", "GDS.DEC.SAD.SER" }, { "SAD Serial", "GDS.DEC.SAD.SER" }, { "SAD Reference", "GDS.DEC.SAD.REF" },
			{ "SAD registration", "GDS.DEC.SAD.REF" }, { "Offender type", "OFE.BTN" }, { "Offender maiden name", "OFE.MAD" },
			{ "Offender gender", "OFE.GND" }, { "Fine amount less than", "<AMT.VAL" }, { "Fine amount greater than", ">AMT.VAL" },
			{ "Duties and taxes less than", "<GDS.DEC.TAX" }, { "Duties and taxes greater than", ">GDS.DEC.TAX" },
			{ "Description of unknown person", "OFE.FCT" } };

	public S_DisRep() {
		visibleEvent(1029, "Print");
	}

	protected DataSet middleEvent(int id, Document doc, DataSet source) {
		if (id != DEFINITION && id != REPORT) return null;
		DataSet out = new DataSet();
		// For 1033 the report code is under OUTPUT, while for 1031 it sits directly in the source.
		DataSet output = id == REPORT ? source.ds("OUTPUT") : source;
		String code = output == null || output.de("REP_COD") == null ? "" : output.de("REP_COD").getString("").trim();
		String[] def = definition(code);
		if (def == null) {
			out.add("ERROR").setContentSilently("Report code " + code + " does not exist");
			return out;
		}
		if (id == REPORT) return report(def, source.ds("PARAM"), out);
		out.add("REP_NAME").setContentSilently(def[0]);
		// Slots 1 and 2 hold the same date parameter, labelled with " from" and " to". For
		// example, a configured "Original offence date" shows as "Original offence date from" and
		// "Original offence date to".
		for (int n = 1; n <= 30; n++) {
			if (def[n] != null) out.add("PA" + n + "_NAM").setContentSilently(def[n] + (n == 1 ? " from" : n == 2 ? " to" : ""));
		}
		return out;
	}

	/** [0] the report's name, [n] the parameter of slot n; null for a code with no valid row in UN_DIS_REP. */
	static String[] definition(String code) {
		String[] def = null;
		for (Object[] r : table(D_UNDISREP.TABLE)) {
			// Only the first row that matches the code and is valid today is used; later rows are
			// skipped because def is already set. The code is compared trimmed and ignoring case.
			if (def == null && code.equalsIgnoreCase(S_AWHTE.text(r[0]).trim()) && valid(r)) {
				def = new String[31];
				def[0] = S_AWHTE.text(r[1]);
			}
		}
		if (def == null) return null;
		// Slots 1 and 2 are kept for the date bounds, so other parameters fill slots 3 to 30 in
		// table order. At most 28 fit, and later ones are dropped.
		int n = 3;
		for (Object[] r : table(D_UNDISCFG.TABLE)) {
			String p = S_AWHTE.text(r[1]);
			// Skips rows of other codes, rows not valid today, empty parameters and any already
			// placed. A parameter missing from PARAMS still takes a slot, but matches then ignores
			// it because its path is null.
			if (!code.equalsIgnoreCase(S_AWHTE.text(r[0]).trim()) || !valid(r) || p.isEmpty() || Arrays.asList(def).subList(1, 31).contains(p)) continue;
			// Any parameter whose path is DATE fills both slots and uses none of the numbered
			// ones.
			if ("DATE".equals(path(p))) def[1] = def[2] = p;
			else if (n <= 30) def[n++] = p;
		}
		return def;
	}

	private static List<Object[]> table(String name) {
		List<Object[]> l = S_AWHTE.rows(name);
		// A table that cannot be read counts as empty, so every code then has no definition.
		return l == null ? List.of() : l;
	}

	/** Valid today: valid from (included) to valid to (included), either may be empty. */
	private static boolean valid(Object[] r) {
		// The validity dates are the last two columns of each row. For example, an empty "from"
		// with "to" set to yesterday makes the row invalid.
		LocalDate today = LocalDate.now(), from = day(r[r.length - 2]), to = day(r[r.length - 1]);
		return (from == null || !from.isAfter(today)) && (to == null || !to.isBefore(today));
	}

	static String path(String param) {
		// Names are looked up ignoring case. Some names, such as "Serial" and "SAD Serial", lead
		// to the same path.
		for (String[] p : PARAMS) {
			if (p[0].equalsIgnoreCase(param)) return p[1];
		}
		return null;
	}

	private static DataSet report(String[] def, DataSet param, DataSet out) {
		List<String[]> rows = new ArrayList<>();
		for (StoredDocument s : Server.get().binder(SOR).stored()) {
			// Deleted reports are left out whatever the parameters.
			if (DELETED.equals(s.getStatus()) || !matches(s, def, param)) continue;
			Document d = s.getDocument();
			// Each column joins all values at its path with spaces. For example, two offences "A1"
			// and "B2" give "A1 B2".
			rows.add(new String[] { join(d, "IDE.REF"), s.getStatus(), S_AWHTE.text(date(d)), join(d, "IDE.CUS.NAM"), join(d, "INC.COD"),
					join(d, "OFE.NAM"), join(d, "AMT.VAL") });
		}
		out.add("COUNT").setContentSilently(Integer.valueOf(rows.size()));
		// With EXC ticked, only CSV text is returned and no PDF is built.
		if (param.de("EXC").getBoolean(false)) {
			StringBuilder csv = new StringBuilder(S_AWHTE.csvLine(HEAD));
			for (String[] r : rows) csv.append(S_AWHTE.csvLine(r));
			out.add("CSV").setContentSilently(csv.toString());
			return out;
		}
		try {
			// The table is written as a PDF, then zipped as report.pdf. An IOException is rethrown
			// unchecked.
			out.add("PDF").setContentSilently(S_SorPrint.zip("report.pdf", PdfTable.write(def[0], HEAD, rows, true)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	/** Every filled parameter matches: 1 / 2 bound the offence date, STATUS the status, &lt; / &gt; an amount, others a value containing the text. */
	static boolean matches(StoredDocument s, String[] def, DataSet param) {
		Document d = s.getDocument();
		for (int n = 1; n <= 30; n++) {
			Object v = param == null || param.de("PA" + n + "_VAL") == null ? null : param.de("PA" + n + "_VAL").getContent();
			String p = def[n] == null ? null : path(def[n]), t = v == null ? "" : v.toString().trim();
			if (p == null || t.isEmpty()) continue;
			// Slot 1 is an inclusive lower bound and slot 2 an inclusive upper bound, so a report
			// dated on the bound day passes. A bound that does not parse is ignored. Once a bound
			// is set, a report with no date fails.
			if (n <= 2) {
				LocalDate offenceDate = day(date(d)), bound = day(v);
				if (bound != null && (offenceDate == null || (n == 1 ? offenceDate.isBefore(bound) : offenceDate.isAfter(bound)))) return false;
			} else if ("STATUS".equals(p)) {
				// "All Statuses" lets every status pass; any other text must equal the status,
				// ignoring case.
				if (!"All Statuses".equalsIgnoreCase(t) && !t.equalsIgnoreCase(s.getStatus())) return false;
			} else if (!any(d, p, t)) return false;
		}
		return true;
	}

	private static boolean any(Document d, String p, String t) {
		// "<" and ">" compare amounts as BigDecimal. Otherwise the value must contain the text,
		// ignoring case. For example, ">AMT.VAL" with 1000 matches a fine of 1500. A non-numeric
		// value or text throws, and is counted as no match.
		boolean less = p.startsWith("<"), more = p.startsWith(">");
		for (Object o : values(d, less || more ? p.substring(1) : p)) {
			try {
				if (less || more) {
					int c = new BigDecimal(o.toString().trim()).compareTo(new BigDecimal(t));
					if (less ? c < 0 : c > 0) return true;
				} else if (S_AWHTE.text(o).toLowerCase().contains(t.toLowerCase())) return true;
			} catch (NumberFormatException e) {
				// not an amount: no match
			}
		}
		return false;
	}

	/** The values at a dotted path; a numbered sub-dataset on the way gives the values of every row. */
	static List<Object> values(DataSet d, String path) {
		List<Object> out = new ArrayList<>();
		values(d, path.split("\\."), 0, out);
		return out;
	}

	private static void values(DataSet d, String[] p, int i, List<Object> out) {
		// A numbered sub-dataset is itself a step of the path, so each of its rows continues at
		// the same index. For example, with OFE.DCI.CTY each offender row is read at DCI then CTY.
		// Null and empty contents are not collected.
		if (d instanceof KNumberedSubDataSet) {
			for (int r = 1; r <= ((KNumberedSubDataSet) d).countDocuments(); r++) values(((KNumberedSubDataSet) d).getDocument(r), p, i, out);
		} else if (d != null && i == p.length - 1) {
			Data f = d.de(p[i]);
			if (f != null && f.getContent() != null && !"".equals(f.getContent())) out.add(f.getContent());
		} else if (d != null) values(d.ds(p[i]), p, i + 1, out);
	}

	private static String join(Document d, String path) {
		List<String> l = new ArrayList<>();
		for (Object o : values(d, path)) l.add(S_AWHTE.text(o));
		return String.join(" ", l);
	}

	/** The offence date: the original offence date, else the report's date. */
	private static Object date(Document d) {
		// Falls back to IDE.DAT only when IDE.DATO has no value.
		List<Object> l = values(d, "IDE.DATO");
		if (l.isEmpty()) l = values(d, "IDE.DAT");
		return l.isEmpty() ? null : l.get(0);
	}

	private static LocalDate day(Object o) {
		try {
			// A Date is used as is, and text is parsed as dd/MM/yyyy. The day is taken in the
			// system default time zone, and blank or unparsable text gives null.
			Date d = o instanceof Date ? (Date) o : o == null || o.toString().isBlank() ? null : new SimpleDateFormat("dd/MM/yyyy").parse(o.toString().trim());
			return d == null ? null : d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		} catch (ParseException e) {
			return null;
		}
	}
}
