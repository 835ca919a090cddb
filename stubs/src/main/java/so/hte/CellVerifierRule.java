package so.hte;

/** Stand-in of the ASYCUDA World platform (table editor): a check run on a cell of the reference table when its row is selected or the cell changes. */
public interface CellVerifierRule {
	void verify(Object value, RestrictedDataPage page, int row, int column);
}
