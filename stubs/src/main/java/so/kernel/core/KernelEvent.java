package so.kernel.core;

/** Stand-in of the ASYCUDA World platform: an event with an id, a source and the data it is fired on. */
public class KernelEvent {
	private final int id;
	private Object source;
	private Data data;
	private boolean consumed;
	private Object newContent;

	public KernelEvent(int id) {
		this(null, id);
	}

	public KernelEvent(Object source, int id) {
		this.source = source;
		this.id = id;
	}

	public int getID() { return id; }
	public Object getSource() { return source; }
	void setSource(Object s) { source = s; }

	/** The data the event is being fired on. */
	public Data getData() { return data; }
	void setData(Data d) { data = d; }
	public DataField getDataField() { return data instanceof DataField ? (DataField) data : null; }

	/** For DATA_CHANGING: the content about to be set. */
	public Object getNewContent() { return newContent; }
	void setNewContent(Object v) { newContent = v; }

	public void consume() { consumed = true; }
	public boolean isConsumed() { return consumed; }
}
