package so.kernel.core.exceptions;

/** Stand-in of the ASYCUDA World platform: the server could not be reached for now. */
public class ServerTemporaryOutException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServerTemporaryOutException(String msg) {
		super(msg);
	}
}
