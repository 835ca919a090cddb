package so.kernel.core;

/** Stand-in of the ASYCUDA World platform: a leaf of a document's data tree. */
public class DataField extends Data {
	private static final long serialVersionUID = 1L;

	public DataField(String name, DataSet parent) {
		super(name, parent);
		// a field made on a sub-dataset (not declared in it) stands for it: table facets show its rows
		if (parent instanceof SubDataSet) setContentSilently(parent);
	}
}
