/*
 * Runs the offence report's lifecycle on the server. The constructor declares each operation with
 * its id, name, operation class, the status it starts from and the status it leads to, plus the
 * page and print events. After an operation, onOperation writes a unit/year/serial reference and
 * the current date on Register and recounts the INF rows into NINF. middleEvent answers the
 * client's lookups of the requester's unit, officers and offences, and returns the prints built by
 * S_SorPrint.
 */
package un.asydis.asysor.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.Operation;
import so.kernel.server.Server;
import so.kernel.server.ServerBinder;
import so.kernel.server.StoredDocument;

/** Server binder of the offence report ("un.asydis B_Sor"): its flow, the reference given on Register, middle events and prints. */
public class S_Sor extends ServerBinder {
	/**
	 * Binders read for lookups: officers by USR or NBR, offences by COD, units by NAM.
	 */
	static final String OFFICERS = "un.asydis B_CustomsOfficers", OFFENCES = "un.asydis B_offence", UNITS = "un.asydis B_CustomsUnit";

	public S_Sor() {
		operation(259, "Store", "New", null, STORED);
		operation(260, "Register", "New", null, "Registered");
		operation(278, "Register", "Retrieve", STORED, "Registered");
		operation(261, "Delete", "Retrieve", STORED, DELETED);
		operation(265, "Validate", "Retrieve", "Registered", "Validated");
		operation(268, "Reject", "Retrieve", "Registered", "Rejected");
		operation(267, "Accept", "Retrieve", "Validated", "Accepted");
		operation(269, "Fine", "Retrieve", "Accepted", "Fine");
		operation(270, "Final fine", "Retrieve", "Fine", "Final Fine");
		operation(276, "Refer for dispute", "Retrieve", "Fine", "Disputed");
		operation(271, "Pay", "Retrieve", "Final Fine", "Paid");
		// Close (272) is declared twice, once from Paid and once from Disputed. A Fine report can
		// move on either by Final fine or by Refer for dispute.
		operation(272, "Close", "Close", "Paid", "Closed");
		operation(272, "Close", "Close", "Disputed", "Closed");
		visibleEvent(5025, "New page", "New", "Retrieve");
		visibleEvent(5027, "Delete page", "New", "Retrieve");
		visibleEvent(1029, "Print offence report");
		visibleEvent(8037, "Print notice");
	}

	protected void onOperation(Operation op, Document copy, DataSet result) {
		// Register is declared from New (260) and from a stored report (278), so both ids get a
		// reference. It goes into the result and into the copy's IDE segment, so the two hold the
		// same REF and DAT.
		if (op.getID() == 260 || op.getID() == 278) {
			String ref = reference(copy);
			Date now = new Date();
			result.add("REF").setContentSilently(ref);
			result.add("DAT").setContentSilently(now);
			copy.seg("IDE").add("REF").setContentSilently(ref);
			copy.seg("IDE").add("DAT").setContentSilently(now);
		}
		// NINF is recomputed after every operation. When INF is not a numbered sub-dataset,
		// including when it is null, the count is 0.
		DataSet inf = copy.ds("INF");
		copy.add("NINF").setContentSilently(inf instanceof KNumberedSubDataSet ? ((KNumberedSubDataSet) inf).countDocuments() : 0);
	}

	/** Unit code / year / serial: the next serial among the references of that unit and year. */
	private String reference(Document d) {
		// The unit code is IDE.CUS.COD. When that is empty, the unit binder is searched by
		// IDE.CUS.NAM, or by UNT when that name is also empty, and the found unit's COD is used.
		// With no match the code stays empty and the prefix starts with "/".
		String unit = S_SorPrint.value(d, "IDE.CUS.COD");
		if (unit.isEmpty()) {
			String name = S_SorPrint.value(d, "IDE.CUS.NAM");
			Document u = unitBinder() == null ? null : unitBinder().findBy("NAM", name.isEmpty() ? S_SorPrint.value(d, "UNT") : name);
			unit = u == null ? "" : S_SorPrint.value(u, "COD");
		}
		String prefix = unit + "/" + Calendar.getInstance().get(Calendar.YEAR) + "/";
		// The serial starts at 1 and rises once for each stored report whose IDE.REF starts with
		// the prefix. For example, unit "KAT" with three matching references gives "KAT/<year>/4".
		int n = 1;
		for (StoredDocument s : stored()) {
			if (S_SorPrint.value(s.getDocument(), "IDE.REF").startsWith(prefix)) n++;
		}
		return prefix + n;
	}

	private static ServerBinder unitBinder() { return Server.get().binder(UNITS); }

	protected DataSet middleEvent(int id, Document doc, DataSet source) {
		switch (id) {
		// Fills the unit name of a new report from the officer record whose USR is the requester.
		// When no officer matches, the answer is item type 0 with no data.
		case 5032: {
			String user = Server.requester();
			Document o = Server.get().binder(OFFICERS).findBy("USR", user);
			if (o == null) return item(0, null);
			DataSet out = new DataSet();
			out.add("UNT").setContentSilently(S_SorPrint.value(o, "UNT.NAM"));
			return item(3, out);
		}
		case 6041: {
			Document o = officer(source);
			if (o == null) {
				DataSet r = item(0, null);
				r.add("ERROR").setContentSilently("Officer code cannot be found");
				return r;
			}
			DataSet out = new DataSet();
			// Each pair maps an answer field to a path in the officer document. For example, GRD
			// answers the grade segment's NAM and FCT the function's PRS.
			String[][] map = {{"NAM", "NAM"}, {"FST", "FST"}, {"GRD", "GRD.NAM"}, {"UNT", "UNT.NAM"}, {"FCT", "FCT.PRS"}};
			for (String[] m : map) out.add(m[0]).setContentSilently(S_SorPrint.value(o, m[1]));
			return item(3, out);
		}
		// Unlike the other lookups, this one returns a bare dataset. It carries ERROR when no
		// offence has the code, and otherwise the offence's DSC and its JUR.INF1 as TXT.
		case 8026: {
			Document o = offence(source);
			DataSet r = new DataSet();
			if (o == null) r.add("ERROR").setContentSilently("Offence code is not linked to a reference document");
			else {
				r.add("DSC").setContentSilently(S_SorPrint.value(o, "DSC"));
				r.add("TXT").setContentSilently(S_SorPrint.value(o, "JUR.INF1"));
			}
			return r;
		}
		case 8028:
			return keys(offence(source));
		case 8032:
			return keys(officer(source));
		case 8034:
			return pdf(S_SorPrint.report(doc, null));
		case 8036:
			return pdf(S_SorPrint.notice(doc));
		// The client sends the document itself under DOCUMENT and one list per name in
		// S_SorPrint.LISTS. An absent or non-list entry becomes an empty list.
		case 8035: {
			Document d = (Document) source.ds("DOCUMENT").getContent();
			List<List<String[]>> lists = new ArrayList<>();
			for (String n : S_SorPrint.LISTS) lists.add(list(source, n));
			return pdf(S_SorPrint.report(d, lists));
		}
		default:
			return null;
		}
	}

	/**
	 * The cast is unchecked: the elements are read as String arrays only later, by
	 * S_SorPrint.report.
	 */
	@SuppressWarnings("unchecked")
	private static List<String[]> list(DataSet source, String name) {
		Object o = source.de(name) == null ? null : source.de(name).getContent();
		return o instanceof List ? (List<String[]>) o : new ArrayList<>();
	}

	private static Document officer(DataSet source) {
		return Server.get().binder(OFFICERS).findBy("NBR", S_SorPrint.value(source, "NBR"));
	}

	private static Document offence(DataSet source) {
		return Server.get().binder(OFFENCES).findBy("COD", S_SorPrint.value(source, "COD"));
	}

	/**
	 * Item type 3 carries the found document's keys. A missing document gives type 0 with no data.
	 */
	private static DataSet keys(Document d) {
		return d == null ? item(0, null) : item(3, d.getKeys());
	}

	/**
	 * The bytes from S_SorPrint are placed under PDF, the field the client reads for a print.
	 */
	private static DataSet pdf(byte[] zipped) {
		DataSet r = new DataSet();
		r.add("PDF").setContentSilently(zipped);
		return r;
	}
}
