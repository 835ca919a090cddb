package un.asyref.sharedUtils;

import java.util.Date;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;

/** Stand-in of the ASYCUDA World platform: the server's clock (the in-process server's clock is this machine's). */
public class ServerDate extends Date {
	private static final long serialVersionUID = 1L;

	/** Sets this date to the server's current time. */
	public void initServerDate(Document doc, KernelEvent e) {
		setTime(System.currentTimeMillis());
	}
}
