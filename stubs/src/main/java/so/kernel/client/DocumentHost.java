package so.kernel.client;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import so.kernel.core.ClientBinderInfo;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;
import so.kernel.core.Rule;
import so.kernel.core.events.CommitedServerEvent;
import so.kernel.core.events.FinalActionRequestedEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.kernel.core.events.SendMailEvent;
import so.kernel.core.events.SignEvent;
import so.kernel.core.events.StartOperationEvent;
import so.kernel.server.Server;
import so.kernel.server.ServerBinder;
import so.swing.KOptionPane;

/**
 * Stand-in of the ASYCUDA World platform: opens documents and runs operations for the desktop and tests.
 * Opening: D_X (or the stored copy), DC_X.initRules(doc), VD_X attached, DC_X.initRules(doc, vd), INIT events.
 */
public final class DocumentHost {
	/** An opened document with its visual document; foreign = a binder of another module (no document). */
	public static final class Opened {
		public final String binderName;
		public final KDocument doc;
		public final KVisualDocument vd;
		public final DataSet foreignKeys;

		Opened(String binderName, KDocument doc, KVisualDocument vd, DataSet foreignKeys) {
			this.binderName = binderName;
			this.doc = doc;
			this.vd = vd;
			this.foreignKeys = foreignKeys;
		}

		public boolean isForeign() { return doc == null; }
	}

	/** What the desktop does with opened and closed documents; tests may listen too. */
	public static Consumer<Opened> onOpen = o -> { };
	public static Consumer<Document> onClose = d -> { };
	/** Every document opened since the start (tests read it). */
	public static final List<Opened> opened = new ArrayList<>();

	/** Opens a document of the binder (name or document class) in the operation class; id = stored instance for Retrieve/View/Close. */
	public static Opened open(String binderOrClass, String opClass, String id) {
		return open(binderOrClass, opClass, id, null);
	}

	/** As open(binder, opClass, id); a binder of another module gets a read-only window showing the keys. */
	public static Opened open(String binderOrClass, String opClass, String id, DataSet keys) {
		Server.Entry e = Server.get().entry(binderOrClass);
		if (e == null) {
			if (!ClientBinderInfo.isForeign(binderOrClass)) throw new IllegalArgumentException("unknown binder " + binderOrClass);
			return opened(new Opened(binderOrClass, null, null, keys));
		}
		try {
			Class<?> docClass = Class.forName(e.documentClass);
			KDocument doc = (KDocument) (id == null ? docClass.getDeclaredConstructor().newInstance() : Server.get().load(e.name, id, opClass));
			doc.setBinderName(e.name);
			doc.setOperationClassName(opClass);
			if ("View".equals(opClass)) doc.setEnabled(false);
			addPlatformRules(doc);
			String pkg = docClass.getPackage().getName() + ".client.";
			String base = docClass.getSimpleName().substring(2);
			Class<?> dcClass = Class.forName(pkg + "DC_" + base);
			Object dc = dcClass.getDeclaredConstructor().newInstance();
			invoke(dc, docClass, null, doc, null);
			KVisualDocument vd = (KVisualDocument) Class.forName(pkg + "VD_" + base).getDeclaredConstructor().newInstance();
			vd.attach(doc);
			invoke(dc, docClass, vd.getClass(), doc, vd);
			doc.fire(new KernelEvent(doc, KernelEventConstants.DOCUMENT_INIT));
			doc.fire(new KernelEvent(doc, KernelEventConstants.GUI_DOCUMENT_INIT));
			return opened(new Opened(e.name, doc, vd, null));
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("cannot open " + binderOrClass, ex);
		}
	}

	private static Opened opened(Opened o) {
		opened.add(o);
		onOpen.accept(o);
		return o;
	}

	private static void invoke(Object dc, Class<?> docClass, Class<?> vdClass, KDocument doc, KVisualDocument vd) throws ReflectiveOperationException {
		Method m = null;
		for (Class<?> c = dc.getClass(); m == null && c != null; c = c.getSuperclass()) {
			for (Method x : c.getDeclaredMethods()) {
				Class<?>[] p = x.getParameterTypes();
				if (x.getName().equals("initRules") && p.length == (vdClass == null ? 1 : 2) && p[0].isAssignableFrom(docClass)
						&& (vdClass == null || p[1].isAssignableFrom(vdClass))) m = x;
			}
		}
		if (m == null) return;
		m.setAccessible(true);
		if (vdClass == null) m.invoke(dc, doc);
		else m.invoke(dc, doc, vd);
	}

	/** The platform's own answers to the events the module fires on a document. */
	private static void addPlatformRules(KDocument doc) {
		doc.addRule(new Rule() {
			protected void apply(KernelEvent e) {
				StartOperationEvent s = (StartOperationEvent) e;
				String id = null;
				DataSet keys = s.getShortcut().getKeys();
				if (keys != null && keys.de("ID") != null) id = keys.de("ID").getString(null);
				open(s.getShortcut().getBinderName(), s.getOperationClass(), Server.get().entry(s.getShortcut().getBinderName()) == null ? null : id, keys);
			}
		}, KernelEventConstants.START_OPERATION);
		doc.addRule(new Rule() {
			protected void apply(KernelEvent e) {
				onClose.accept(doc);
			}
		}, KernelEventConstants.DO_CLOSE);
		doc.addRule(new Rule() {
			protected void apply(KernelEvent e) {
				try {
					KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Mail written to " + ((SendMailEvent) e).send());
				} catch (java.io.IOException ex) {
					KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Mail not sent: " + ex.getMessage());
				}
			}
		}, KernelEventConstants.SEND_MAIL);
		doc.addRule(new Rule() {
			protected void apply(KernelEvent e) {
				((SignEvent) e).sign();
			}
		}, KernelEventConstants.SIGN);
	}

	/** The operations valid now for the opened document. */
	public static List<Operation> validOperations(Opened o) {
		ServerBinder b = Server.get().binder(o.binderName);
		return b == null ? List.of() : b.validOperations(o.doc.getOperationClassName(), o.doc.getDocumentStatus());
	}

	/**
	 * Runs an operation as the desktop's button does: FINAL_ACTION_REQUESTED, DOCUMENT_VERIFY and the
	 * visual verification, PrepareDocumentToSendEvent, the server, OPERATION_DONE. False when stopped.
	 */
	public static boolean run(Opened o, int opId) {
		KDocument doc = o.doc;
		Operation op = Server.get().binder(o.binderName).getOperations().getOperation(opId);
		for (Operation v : validOperations(o)) {
			if (v.getID() == opId) op = v;
		}
		KernelEvent fa = new FinalActionRequestedEvent(doc, op);
		doc.fire(fa);
		if (fa.isConsumed()) return false;
		if (!"View".equals(doc.getOperationClassName())) {
			doc.fire(new KernelEvent(doc, KernelEventConstants.DOCUMENT_VERIFY));
			List<String> errors = doc.collectErrors();
			if (!o.vd.verifyDocument() || !errors.isEmpty()) {
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), String.join("\n", errors), "Errors", KOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		PrepareDocumentToSendEvent p = new PrepareDocumentToSendEvent(doc, op, null);
		doc.fire(p);
		if (p.isConsumed()) return false;
		CommitedServerEvent se;
		try {
			se = Server.get().apply(doc, op, p.getSignatures());
		} catch (IllegalStateException ex) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), ex.getMessage(), "Server", KOptionPane.ERROR_MESSAGE);
			return false;
		}
		doc.fire(new OperationDoneEvent(doc, op, se));
		return true;
	}
}
