package so.kernel.core;

/**
 * Stand-in of the ASYCUDA World platform: an operation of a binder, valid in one operation class
 * (New, Retrieve, Close) from a status (null: a document not stored yet), moving it to another.
 */
public class Operation {
	private final int id;
	private final String humanName;
	private final String operationClass;
	private final String fromStatus;
	private final String toStatus;

	public Operation(int id, String humanName, String operationClass, String fromStatus, String toStatus) {
		this.id = id;
		this.humanName = humanName;
		this.operationClass = operationClass;
		this.fromStatus = fromStatus;
		this.toStatus = toStatus;
	}

	public int getID() { return id; }
	public String getHumanName() { return humanName; }
	public String getOperationClass() { return operationClass; }
	public String getFromStatus() { return fromStatus; }
	public String getToStatus() { return toStatus; }

	public boolean isValidFrom(String opClass, String status) {
		return operationClass.equals(opClass) && java.util.Objects.equals(fromStatus, status);
	}
}
