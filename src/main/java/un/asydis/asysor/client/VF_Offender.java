package un.asydis.asysor.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDynamicForm;
import so.kernel.client.KVisualPage;

/** One page VP_Offender per row of OFE (new page 4026, delete page 4028). */
public class VF_Offender extends KVisualDynamicForm {
	private static final long serialVersionUID = 1L;

	public VF_Offender() {
		super("OFE", 4026, 4028);
		setName(lng("Offender"));
	}

	protected KVisualPage createPage() {
		return new VP_Offender();
	}

	private static String lng(String property){return IntlObj.createMessage("un.asydis",property);}
}
