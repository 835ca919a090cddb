package so.ems.client.facet.property.convertor;

/** Stand-in of the ASYCUDA World platform: a file property kept as text (empty text = no value). */
public class StringConvertor {
	private static final StringConvertor INSTANCE = new StringConvertor();

	public static StringConvertor getInstance() {
		return INSTANCE;
	}

	public String toText(Object value) {
		return value == null ? null : value.toString();
	}

	public Object fromText(String text) {
		return text == null || text.isEmpty() ? null : text;
	}
}
