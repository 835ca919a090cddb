package so.util;

/** Stand-in of the ASYCUDA World platform: the platform's debug log (standard error). */
public final class DebugOutput {
	public static void error(String message) {
		System.err.println("ERROR: " + message);
	}
}
