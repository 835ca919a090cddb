package so.swing;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** Stand-in of the ASYCUDA World platform: the platform's table (a plain JTable). */
public class KTable extends JTable {
	public KTable() {
	}

	public KTable(TableModel model) {
		super(model);
	}
}
