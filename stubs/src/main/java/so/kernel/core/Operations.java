package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in of the ASYCUDA World platform: the operations of a binder. */
public class Operations {
	private final List<Operation> list;

	public Operations(List<Operation> list) {
		this.list = new ArrayList<>(list);
	}

	public Operation getOperation(int id) {
		for (Operation o : list) {
			if (o.getID() == id) return o;
		}
		return null;
	}
}
