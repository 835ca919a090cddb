package so.kernel.core.events;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;

/** Stand-in of the ASYCUDA World platform: an event sent to the server (its source a DataSet) and its reply (destination). */
public class ServerEvent extends KernelEvent {
	private Object destination;

	public ServerEvent(Object source, int id) {
		super(source, id);
	}

	public DataSet getDataSet() { return getSource() instanceof DataSet ? (DataSet) getSource() : null; }
	public Object getDestination() { return destination; }
	public void setDestination(Object d) { destination = d; }
}
