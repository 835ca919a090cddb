package so.kernel.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.Operation;
import so.kernel.core.Operations;
import so.kernel.core.rules.DocumentRead_Item;

/**
 * Stand-in of the ASYCUDA World platform: the base of a module's server binder (S_*): declares its operations and
 * visible events and answers operations and middle events; the server keeps its stored documents.
 */
public abstract class ServerBinder {
	public static final String STORED = "Stored";
	public static final String DELETED = "Deleted";

	private final List<Operation> operations = new ArrayList<>();
	private final Map<Integer, String> visibleEvents = new LinkedHashMap<>();
	private final Map<Integer, List<String>> visibleIn = new LinkedHashMap<>();
	final Map<String, StoredDocument> store = new LinkedHashMap<>();

	/** Declares an operation: valid in the operation class from that status (null = not stored yet), moving it to toStatus. */
	protected void operation(int id, String humanName, String opClass, String fromStatus, String toStatus) {
		operations.add(new Operation(id, humanName, opClass, fromStatus, toStatus));
	}

	/** Declares an event the desktop shows as a button in these operation classes (none given: all). */
	protected void visibleEvent(int id, String humanName, String... opClasses) {
		visibleEvents.put(id, humanName);
		visibleIn.put(id, List.of(opClasses));
	}

	public Operations getOperations() { return new Operations(operations); }

	/** The operations valid now for a document of that operation class and status. */
	public List<Operation> validOperations(String opClass, String status) {
		List<Operation> out = new ArrayList<>();
		for (Operation o : operations) {
			if (o.isValidFrom(opClass, status)) out.add(o);
		}
		return out;
	}

	/** The visible events (id, name) shown in that operation class. */
	public Map<Integer, String> visibleEvents(String opClass) {
		Map<Integer, String> out = new LinkedHashMap<>();
		visibleEvents.forEach((id, n) -> {
			if (visibleIn.get(id).isEmpty() || visibleIn.get(id).contains(opClass)) out.put(id, n);
		});
		return out;
	}

	/** The operation classes a stored document may be opened in from that status (Retrieve, View, Close). */
	public List<String> openClasses(String status) {
		List<String> out = new ArrayList<>();
		for (Operation o : operations) {
			if (!"New".equals(o.getOperationClass()) && java.util.Objects.equals(o.getFromStatus(), status) && !out.contains(o.getOperationClass())) out.add(o.getOperationClass());
		}
		out.add("View");
		return out;
	}

	/** Before the copy is stored: the binder's work for the operation; it may fill the result set (sent back to the client). */
	protected void onOperation(Operation op, Document copy, DataSet result) {
	}

	/** On the copy read for an operation class (Retrieve, View, Close). */
	protected void onRead(String opClass, Document copy) {
	}

	/** Answers a middle event: the result set, or null when the binder has no such event. */
	protected DataSet middleEvent(int id, Document doc, DataSet source) {
		return null;
	}

	public Collection<StoredDocument> stored() { return store.values(); }

	/** The first stored document, not deleted, that the test accepts; null when none. */
	public Document find(Predicate<Document> test) {
		for (StoredDocument s : store.values()) {
			if (!DELETED.equals(s.getStatus()) && test.test(s.getDocument())) return s.getDocument();
		}
		return null;
	}

	/** The first stored document, not deleted, whose top-level field holds that value (case ignored, trimmed). */
	public Document findBy(String field, String value) {
		if (value == null || value.trim().isEmpty()) return null;
		return find(d -> d.de(field) != null && value.trim().equalsIgnoreCase(d.de(field).getString("").trim()));
	}

	/** A result set whose content is a read item of that type with that data set. */
	public static DataSet item(int type, DataSet ds) {
		DataSet r = new DataSet();
		r.setContentSilently(new DocumentRead_Item(type, ds));
		return r;
	}

	/** A result saying found (type 3, the document) or not found (type 0, no data set). */
	public static DataSet found(Document d) {
		return item(d == null ? DocumentRead_Item.NOT_FOUND : DocumentRead_Item.FOUND, d);
	}
}
