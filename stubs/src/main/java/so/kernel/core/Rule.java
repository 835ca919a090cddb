package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in of the ASYCUDA World platform: a rule run when an event it is registered for is fired. */
public abstract class Rule {
	private KernelEvent running;
	private final List<Data> marked = new ArrayList<>();

	protected abstract void apply(KernelEvent e);

	/** Runs the rule; the errors it set outside verification are cleared first. */
	void run(KernelEvent e) {
		for (Data d : marked) {
			if (d.errorRule == this) d.setError(null, null);
		}
		marked.clear();
		running = e;
		try {
			apply(e);
		} finally {
			running = null;
		}
	}

	public void setError(MessageDestination dest, String msg, KernelEvent e) {
		mark(dest, msg, e.getData());
	}

	public void setError(MessageDestination dest, String msg, int id) {
		mark(dest, msg, null);
	}

	public void setError(MessageDestination dest, String msg, MessageDestination dest2, int id) {
		mark(dest, msg, null);
		mark(dest2, msg, null);
	}

	/** The destinations as one. */
	public MessageDestination getList(MessageDestination[] list) {
		return new Destinations(list);
	}

	private void mark(MessageDestination dest, String msg, Data origin) {
		if (dest instanceof Destinations) {
			for (MessageDestination d : ((Destinations) dest).list) mark(d, msg, origin);
		} else if (dest instanceof Data) {
			Data d = (Data) dest;
			d.setError(msg, origin != null ? origin : d);
			int id = running == null ? KernelEventConstants.DATA_VERIFY : running.getID();
			if (id != KernelEventConstants.DATA_VERIFY && id != KernelEventConstants.DOCUMENT_VERIFY) {
				d.errorRule = this;
				marked.add(d);
			}
		}
	}

	private static final class Destinations implements MessageDestination {
		final List<MessageDestination> list = new ArrayList<>();

		Destinations(MessageDestination[] l) {
			for (MessageDestination d : l) list.add(d);
		}
	}
}
