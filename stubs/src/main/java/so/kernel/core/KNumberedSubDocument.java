package so.kernel.core;

/** Stand-in of the ASYCUDA World platform: a ranked (1-based) row; a field named RNK holds its rank. */
public class KNumberedSubDocument extends SubDocument {
	private static final long serialVersionUID = 1L;

	public int getRankOfDocument() {
		DataSet p = getParent();
		return p instanceof KNumberedSubDataSet ? ((KNumberedSubDataSet) p).rankOf(this) : 0;
	}

	public String getName() {
		return String.valueOf(getRankOfDocument());
	}
}
