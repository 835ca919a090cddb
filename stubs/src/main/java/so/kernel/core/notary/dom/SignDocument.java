package so.kernel.core.notary.dom;

/** Stand-in of the ASYCUDA World platform: the tree of the field paths to sign. */
public class SignDocument {
	private final SignDataSet root = new SignDataSet();

	public SignDataSet getRootNode() { return root; }
}
