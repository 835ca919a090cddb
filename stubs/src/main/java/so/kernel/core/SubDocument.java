package so.kernel.core;

/** Stand-in of the ASYCUDA World platform: a row of a sub-dataset. */
public class SubDocument extends DataSet {
	private static final long serialVersionUID = 1L;

	public SubDocument() {
		super(null, null);
	}
}
