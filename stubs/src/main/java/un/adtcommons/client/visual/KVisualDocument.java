package un.adtcommons.client.visual;

/** Stand-in of the ASYCUDA World platform: the un.adtcommons flavour of the visual document (see so.kernel.client.KVisualDocument). */
public class KVisualDocument extends so.kernel.client.KVisualDocument {
}
