package so.kernel.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import so.kernel.client.DesktopMain;
import so.kernel.core.ClientBinderInfo;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.Operation;
import so.kernel.core.Operations;
import so.kernel.core.events.CommitedServerEvent;
import so.kernel.core.notary.SignatureRecord;

/**
 * Stand-in of the ASYCUDA World platform: the in-process server: reads binders.txt (name|document class|server
 * binder class|menu title), keeps one in-memory store per binder, applies operations, routes middle events.
 */
public final class Server {
	private static Server instance;
	private static final ThreadLocal<String> REQUESTER = new ThreadLocal<>();

	/** A binder of the module. */
	public static final class Entry {
		public final String name;
		public final String documentClass;
		public final String title;
		public final ServerBinder binder;

		Entry(String name, String documentClass, String title, ServerBinder binder) {
			this.name = name;
			this.documentClass = documentClass;
			this.title = title;
			this.binder = binder;
		}
	}

	private final Map<String, Entry> entries = new LinkedHashMap<>();
	private final List<String> shortcuts = new ArrayList<>();
	private int serial;

	public static synchronized Server get() {
		if (instance == null) instance = new Server();
		return instance;
	}

	/** Forgets every stored document (a new server). */
	public static synchronized void reset() {
		instance = null;
	}

	private Server() {
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("binders.txt")) {
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = r.readLine()) != null;) {
				if (line.isBlank() || line.startsWith("#")) continue;
				String[] p = line.split("\\|");
				ServerBinder b = (ServerBinder) Class.forName(p[2].trim()).getDeclaredConstructor().newInstance();
				Entry e = new Entry(p[0].trim(), p[1].trim(), p[3].trim(), b);
				entries.put(e.name, e);
				shortcuts.add(e.name);
			}
		} catch (IOException | ReflectiveOperationException | RuntimeException e) {
			throw new IllegalStateException("cannot read the binder list", e);
		}
		shortcuts.addAll(ClientBinderInfo.FOREIGN);
	}

	public List<Entry> entries() { return new ArrayList<>(entries.values()); }

	/** The module's binder of that name or document class; null for any other. */
	public Entry entry(String nameOrClass) {
		for (Entry e : entries.values()) {
			if (e.name.equals(nameOrClass) || e.documentClass.equals(nameOrClass)) return e;
		}
		return null;
	}

	public ServerBinder binder(String nameOrClass) {
		Entry e = entry(nameOrClass);
		return e == null ? null : e.binder;
	}

	public int shortcutId(String nameOrClass) {
		Entry e = entry(nameOrClass);
		return shortcuts.indexOf(e == null ? nameOrClass : e.name);
	}

	public String nameOf(int shortcutId) { return shortcuts.get(shortcutId); }

	/** The binder's operations; a binder of another module has View (274) only. */
	public Operations operations(String nameOrClass) {
		ServerBinder b = binder(nameOrClass);
		return b != null ? b.getOperations() : new Operations(List.of(new Operation(274, "View", "View", null, null)));
	}

	/** The user whose request the server is answering (null outside a request). */
	public static String requester() { return REQUESTER.get(); }

	/** Answers a middle event sent by that user. */
	public DataSet middleEvent(String binderName, int id, Document doc, DataSet source, String user) {
		ServerBinder b = binder(binderName);
		if (b == null) throw new IllegalArgumentException("no binder " + binderName);
		DataSet r;
		String outer = REQUESTER.get();
		REQUESTER.set(user);
		try {
			r = b.middleEvent(id, doc, source == null ? new DataSet() : source);
		} finally {
			REQUESTER.set(outer);
		}
		if (r == null) throw new IllegalArgumentException("binder " + binderName + " has no middle event " + id);
		return r;
	}

	/** A new document of the binder's class with that stored copy's content, id and status, as read for opClass. */
	public Document load(String nameOrClass, String id, String opClass) {
		Entry e = entry(nameOrClass);
		StoredDocument s = e.binder.store.get(id);
		if (s == null) throw new IllegalArgumentException("no stored document " + id + " in " + e.name);
		Document d = copyOf(e, s.getDocument());
		d.setOperationClassName(opClass);
		d.setDocumentStatus(s.getStatus());
		d.setInstanceId(id);
		e.binder.onRead(opClass, d);
		return d;
	}

	/**
	 * Applies the operation: checks it is valid from the operation class and status, runs the binder's work
	 * on a copy, stores it with the new status, and moves the client's document to that status and id.
	 */
	public CommitedServerEvent apply(Document doc, Operation op, List<SignatureRecord> signatures) {
		Entry e = entry(doc.getBinderName());
		if (!op.isValidFrom(doc.getOperationClassName(), doc.getDocumentStatus()))
			throw new IllegalStateException(op.getHumanName() + " is not valid from " + doc.getDocumentStatus());
		Document copy = copyOf(e, doc);
		DataSet result = new DataSet();
		String id = doc.getInstanceId() != null ? doc.getInstanceId() : String.valueOf(++serial);
		copy.setInstanceId(id);
		copy.setDocumentStatus(doc.getDocumentStatus());
		e.binder.onOperation(op, copy, result);
		StoredDocument s = e.binder.store.computeIfAbsent(id, StoredDocument::new);
		s.update(copy, op.getToStatus());
		s.getSignatures().addAll(signatures);
		doc.setInstanceId(id);
		doc.setDocumentStatus(op.getToStatus());
		if ("New".equals(doc.getOperationClassName())) doc.setOperationClassName("Retrieve");
		return new CommitedServerEvent(result, op.getID());
	}

	private static Document copyOf(Entry e, Document from) {
		try {
			Document d = (Document) Class.forName(e.documentClass).getDeclaredConstructor().newInstance();
			d.setBinderName(e.name);
			d.copyFrom(from);
			return d;
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** The platform's user directory: the logged-in user and the names of resource "users.txt". */
	public static Set<String> userDirectory() {
		Set<String> users = new LinkedHashSet<>();
		users.add(DesktopMain.getUserName());
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("users.txt")) {
			if (in != null) {
				for (String l : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
					if (!l.isBlank() && !l.startsWith("#")) users.add(l.trim());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return users;
	}

	/** Where output files go: system property asydis.out, else a folder in the temp directory. */
	public static File outputFolder() {
		File f = new File(System.getProperty("asydis.out", new File(System.getProperty("java.io.tmpdir"), "asydis-out").getPath()));
		f.mkdirs();
		return f;
	}
}
