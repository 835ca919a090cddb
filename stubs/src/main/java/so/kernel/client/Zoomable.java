package so.kernel.client;

/** Stand-in of the ASYCUDA World platform: marks a visual document the desktop may zoom. */
public interface Zoomable {
}
