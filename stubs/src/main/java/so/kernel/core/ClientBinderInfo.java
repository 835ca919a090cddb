package so.kernel.core;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import so.kernel.server.Server;

/**
 * Stand-in of the ASYCUDA World platform: what the client knows of the binders. The module's are
 * listed by the server; a few binders of other modules are known as read-only stand-ins.
 */
public final class ClientBinderInfo {
	/** Binders (or document classes) of other modules: the desktop opens a read-only window for them. */
	public static final List<String> FOREIGN = List.of("un.asytar.tariff.D_Tar", "un.broker.asysad.D_asysad", "un.asyman B_Bol");

	public static boolean isForeign(String name) { return FOREIGN.contains(name); }

	public static Enumeration<Integer> getAllShortcutIdsForClass(String docClass) {
		return Collections.enumeration(List.of(Server.get().shortcutId(docClass)));
	}

	public static boolean checkAccessRight(int shortcutId, int op) {
		return true;
	}

	public static BinderShortcut createBinderShortcut(int shortcutId, DataSet keys) {
		return new BinderShortcut(Server.get().nameOf(shortcutId), keys);
	}

	/** The binder's operations; a foreign binder has View only (id 274). */
	public static Operations getValidOperations(int shortcutId) {
		return Server.get().operations(Server.get().nameOf(shortcutId));
	}
}
