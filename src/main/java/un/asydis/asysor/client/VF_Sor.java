package un.asydis.asysor.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/** General form: the report (VP_Sor) and the judicial decision (VP_Jud). */
public class VF_Sor extends VisualForm {
	private static final long serialVersionUID = 1L;

	public VF_Sor() {
		setName(lng("Offence Report"));
	}

	protected void initializePages() {
		addPage(new VP_Sor());
		addPage(new VP_Jud());
	}

	private static String lng(String property){return IntlObj.createMessage("un.asydis",property);}
}
