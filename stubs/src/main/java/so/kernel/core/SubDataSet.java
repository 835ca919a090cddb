package so.kernel.core;

/** Stand-in of the ASYCUDA World platform: a data set made of rows (see KNumberedSubDataSet). */
public abstract class SubDataSet extends DataSet {
	private static final long serialVersionUID = 1L;

	protected SubDataSet(String name, DataSet parent) {
		super(name, parent);
	}

	public abstract int countDocuments();

	public abstract SubDocument getDocument(int i);
}
