package so.swing;

/** Stand-in of the ASYCUDA World platform: a date box (a text field the date facet binds, dd/MM/yyyy). */
public class KPopupBox extends KTextField {
	private static final long serialVersionUID = 1L;
}
