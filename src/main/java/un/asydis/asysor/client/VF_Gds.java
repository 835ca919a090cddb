package un.asydis.asysor.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDynamicForm;
import so.kernel.client.KVisualPage;

/** One page VP_Gds per row of GDS (new page 1026, delete page 1028). */
public class VF_Gds extends KVisualDynamicForm {
	private static final long serialVersionUID = 1L;

	public VF_Gds() {
		super("GDS", 1026, 1028);
		setName(lng("Goods"));
	}

	protected KVisualPage createPage() {
		return new VP_Gds();
	}

	private static String lng(String property){return IntlObj.createMessage("un.asydis",property);}
}
