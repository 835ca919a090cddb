package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in of the ASYCUDA World platform: a rule run when an event it is registered for is fired. */
public abstract class Rule {
	protected abstract void apply(KernelEvent e);

	void run(KernelEvent e) {
		apply(e);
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

	private static void mark(MessageDestination dest, String msg, Data origin) {
		if (dest instanceof Destinations) {
			for (MessageDestination d : ((Destinations) dest).list) mark(d, msg, origin);
		} else if (dest instanceof Data) {
			((Data) dest).setError(msg, origin != null ? origin : (Data) dest);
		}
	}

	private static final class Destinations implements MessageDestination {
		final List<MessageDestination> list = new ArrayList<>();

		Destinations(MessageDestination[] l) {
			for (MessageDestination d : l) list.add(d);
		}
	}
}
