package so.kernel.core.exceptions;

/** Stand-in of the ASYCUDA World platform: the server could not be reached for now. */
public class ServerTemporaryOutException extends Exception {
}
