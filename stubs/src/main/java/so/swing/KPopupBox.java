package so.swing;

/** Stand-in of the ASYCUDA World platform: a date box (a text field the date facet binds, dd/MM/yyyy). */
public class KPopupBox extends KTextField {
}
