package un.asydis.asysor.client;

import so.kernel.client.KVisualDynamicForm;

/** One page per row of AUT (new page 3026, delete page 3028); no form of the document shows it, the page rules test for it. */
public abstract class VF_Aut extends KVisualDynamicForm {
	private static final long serialVersionUID = 1L;

	protected VF_Aut() {
		super("AUT", 3026, 3028);
	}
}
