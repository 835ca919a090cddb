package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.server.Server;
import so.kernel.server.ServerBinder;
import so.kernel.server.StoredDocument;
import so.swing.KOptionPane;

/**
 * Stand-in of the ASYCUDA World platform: the desktop: one menu per binder (New; Find: stored documents);
 * each document in an internal frame whose toolbar holds the valid operations, visible events, Print/Import/Export.
 */
public final class DesktopMain {
	private static final int[] PLATFORM_EVENTS = { 1030, 1325, 1336 };
	private static final String[] PLATFORM_NAMES = { "Print page", "Import", "Export" };
	private static JFrame frame;
	private static JDesktopPane desktop;

	/** The desktop window; null when headless or not started. */
	public static JFrame sharedInstance() { return frame; }

	/** The logged-in user: system property asydis.user, else the OS user. */
	public static String getUserName() { return System.getProperty("asydis.user", System.getProperty("user.name")); }

	public static void main(String[] args) {
		if (GraphicsEnvironment.isHeadless()) {
			System.err.println("ASYDIS needs a display (try xvfb-run -a).");
			return;
		}
		SwingUtilities.invokeLater(DesktopMain::start);
	}

	private static void start() {
		frame = new JFrame("ASYDIS - customs offences (ASYCUDA World stand-in) - " + getUserName());
		desktop = new JDesktopPane();
		JMenuBar bar = new JMenuBar();
		for (Server.Entry e : Server.get().entries()) {
			JMenu m = new JMenu(e.title);
			m.add(item("New", () -> DocumentHost.open(e.name, "New", null)));
			m.add(item("Find", () -> find(e)));
			bar.add(m);
		}
		DocumentHost.onOpen = DesktopMain::show;
		DocumentHost.onClose = DesktopMain::close;
		frame.setJMenuBar(bar);
		frame.setContentPane(desktop);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(1300, 850);
		frame.setVisible(true);
	}

	private static JMenuItem item(String text, Runnable r) {
		JMenuItem i = new JMenuItem(text);
		i.addActionListener(a -> safely(r));
		return i;
	}

	private static JButton button(String text, Runnable r) {
		JButton b = new JButton(text);
		b.addActionListener(a -> safely(r));
		return b;
	}

	private static void safely(Runnable r) {
		try {
			r.run();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			KOptionPane.showMessageDialog(frame, "Error: " + ex, "ASYDIS", KOptionPane.ERROR_MESSAGE);
		}
	}

	/** The stored documents of the binder, with their status; opened as the binder allows. */
	private static void find(Server.Entry e) {
		List<StoredDocument> docs = new ArrayList<>(e.binder.stored());
		DefaultTableModel model = new DefaultTableModel(new Object[] { "Id", "Status", "Content" }, 0) {
			public boolean isCellEditable(int r, int c) { return false; }
		};
		for (StoredDocument s : docs) model.addRow(new Object[] { s.getId(), s.getStatus(), summary(s.getDocument()) });
		JTable table = new JTable(model);
		JDialog d = new JDialog(frame, e.title + " - Find", true);
		JPanel buttons = new JPanel();
		for (String cls : new String[] { "Retrieve", "View", "Close" }) {
			buttons.add(button(cls, () -> {
				int r = table.getSelectedRow();
				if (r < 0) return;
				StoredDocument s = docs.get(r);
				if (!e.binder.openClasses(s.getStatus()).contains(cls)) {
					KOptionPane.showMessageDialog(d, cls + " is not allowed from status " + s.getStatus());
					return;
				}
				d.dispose();
				DocumentHost.open(e.name, cls, s.getId());
			}));
		}
		d.add(new JScrollPane(table));
		d.add(buttons, BorderLayout.SOUTH);
		d.setSize(700, 400);
		d.setLocationRelativeTo(frame);
		d.setVisible(true);
	}

	/** The document's first identifying values (codes, numbers, names, reference). */
	private static String summary(Document d) {
		List<String> out = new ArrayList<>();
		for (String l : d.collectContent().split("\n")) {
			if (l.matches("[^=]*\\b(COD|NBR|NAM|REF|REP_COD)=.*") && out.size() < 4) out.add(l);
		}
		return String.join(", ", out);
	}

	private static void show(DocumentHost.Opened o) {
		if (desktop == null) return;
		JInternalFrame f = new JInternalFrame(o.binderName, true, true, true, true);
		if (o.isForeign()) {
			JTextArea t = new JTextArea("Binder " + o.binderName + " is not part of ASYDIS (read-only stand-in).\nKeys: "
					+ (o.foreignKeys == null ? "none" : o.foreignKeys.collectContent()));
			t.setEditable(false);
			f.add(new JScrollPane(t));
			f.setSize(500, 200);
		} else {
			f.putClientProperty("doc", o.doc);
			JToolBar bar = new JToolBar();
			Map<Integer, JButton> events = new LinkedHashMap<>();
			o.doc.addOperationEventListener(ev -> {
				JButton b = events.get(Integer.valueOf(ev.getPropertyName().substring("OperationEvent".length())));
				if (b != null) b.setEnabled(Boolean.TRUE.equals(ev.getNewValue()));
			});
			toolbar(o, f, bar, events);
			f.add(bar, BorderLayout.NORTH);
			f.add(o.vd);
			Dimension p = o.vd.getPreferredSize();
			f.setSize(Math.min(p.width + 40, desktop.getWidth() - 20), Math.min(p.height + 120, desktop.getHeight() - 20));
		}
		int n = desktop.getAllFrames().length;
		f.setLocation(20 * (n % 10), 20 * (n % 10));
		desktop.add(f);
		f.setVisible(true);
		try {
			f.setSelected(true);
		} catch (java.beans.PropertyVetoException ex) {
			// the frame stays unselected
		}
	}

	private static void toolbar(DocumentHost.Opened o, JInternalFrame f, JToolBar bar, Map<Integer, JButton> events) {
		bar.removeAll();
		events.clear();
		Document doc = o.doc;
		f.setTitle((o.vd.getTitle() != null ? o.vd.getTitle() : Server.get().entry(o.binderName).title) + " - " + doc.getOperationClassName()
				+ (doc.getDocumentStatus() != null ? " (" + doc.getDocumentStatus() + ")" : ""));
		for (Operation op : DocumentHost.validOperations(o)) {
			bar.add(button(op.getHumanName(), () -> {
				DocumentHost.run(o, op.getID());
				if (f.isVisible()) toolbar(o, f, bar, events);
			}));
		}
		bar.addSeparator();
		Map<Integer, String> visible = new LinkedHashMap<>();
		ServerBinder b = Server.get().binder(o.binderName);
		visible.putAll(b.visibleEvents(doc.getOperationClassName()));
		for (int i = 0; i < PLATFORM_EVENTS.length; i++) visible.putIfAbsent(PLATFORM_EVENTS[i], PLATFORM_NAMES[i]);
		visible.forEach((id, name) -> {
			JButton eventButton = button(name, () -> doc.fire(new KernelEvent(doc, id)));
			eventButton.setEnabled(doc.isEnabledOperationEvent(id));
			events.put(id, eventButton);
			bar.add(eventButton);
		});
		bar.revalidate();
		bar.repaint();
	}

	private static void close(Document d) {
		if (desktop == null) return;
		for (JInternalFrame f : desktop.getAllFrames()) {
			if (f.getClientProperty("doc") == d) f.dispose();
		}
	}
}
