package so.swing;

import javax.swing.JTextField;

/** Stand-in of the ASYCUDA World platform: the platform's text field (a plain JTextField). */
public class KTextField extends JTextField {
}
