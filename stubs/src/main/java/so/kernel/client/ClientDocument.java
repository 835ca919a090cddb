package so.kernel.client;

/** Stand-in of the ASYCUDA World platform: the base of a module's client document (DC_*), which registers rules. */
public class ClientDocument {
}
