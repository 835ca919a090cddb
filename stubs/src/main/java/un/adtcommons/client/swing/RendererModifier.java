package un.adtcommons.client.swing;

import java.awt.Component;
import javax.swing.JTable;

/** Stand-in of the ASYCUDA World platform: changes a rendered cell (colours, font) after it is made. */
public interface RendererModifier {
	void modify(Component cell, JTable table, Object value, boolean selected, int row, int column);
}
