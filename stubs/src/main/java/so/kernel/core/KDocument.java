package so.kernel.core;

/** Stand-in of the ASYCUDA World platform: the base of the module's documents (see Document). */
public class KDocument extends Document {
	private static final long serialVersionUID = 1L;
}
