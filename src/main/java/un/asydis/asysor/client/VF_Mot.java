package un.asydis.asysor.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDynamicForm;
import so.kernel.client.KVisualPage;

/** One page VP_Mot per row of MOT (new page 2026, delete page 2028). */
public class VF_Mot extends KVisualDynamicForm {
	private static final long serialVersionUID = 1L;

	public VF_Mot() {
		super("MOT", 2026, 2028);
		setName(lng("Transport"));
	}

	protected KVisualPage createPage() {
		return new VP_Mot();
	}

	private static String lng(String property){return IntlObj.createMessage("un.asydis",property);}
}
