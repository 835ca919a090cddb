package so.kernel.core;

/** Stand-in of the ASYCUDA World platform: the answer of a middle event (a result set, or an exception). */
public class TransactionEvent {
	private final DataSet result;
	private final Exception exception;

	public TransactionEvent(DataSet result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public DataSet getResult() { return result; }
	public Exception getException() { return exception; }
}
