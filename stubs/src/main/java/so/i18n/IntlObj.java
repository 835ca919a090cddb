package so.i18n;

/** Stand-in of the ASYCUDA World platform: message translation (the stand-in speaks English: the key is the message). */
public final class IntlObj {
	public static String createMessage(String bundle, String key) {
		return key;
	}
}
