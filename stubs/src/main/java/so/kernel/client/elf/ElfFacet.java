package so.kernel.client.elf;

/** Stand-in of the ASYCUDA World platform: a facet of an ElfField, which the user (or a test) can type into. */
public interface ElfFacet {
	/** The message of a value the user typed that does not fit (kept on the data too), or null. */
	String getPendingError();
}
