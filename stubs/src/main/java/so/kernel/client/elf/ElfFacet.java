package so.kernel.client.elf;

/** Stand-in of the ASYCUDA World platform: a facet of an ElfField, which the user (or a test) can type into. */
public interface ElfFacet {
	/** Types the text into the component as the user would, and commits it to the data. */
	void type(String text);

	/** The text the component shows. */
	String getText();

	/** The message of a value the user typed that does not fit (kept on the data too), or null. */
	String getPendingError();
}
