package so.kernel.core;

/** Stand-in of the ASYCUDA World platform: what an error message can be set on (a Data or a list of them). */
public interface MessageDestination {
}
