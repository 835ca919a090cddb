package un.asydis.asysor.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDynamicForm;
import so.kernel.client.KVisualPage;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;

/** One page per row of AUT (new page 3026, delete page 3028): its language. */
public class VF_Aut extends KVisualDynamicForm {
	private static final long serialVersionUID = 1L;

	public VF_Aut() {
		super("AUT", 3026, 3028);
		setName(lng("Authority"));
	}

	protected KVisualPage createPage() {
		return new AWVisualTemplate("asydis", 600, 60) {
			private static final long serialVersionUID = 1L;
			private transient ElfField fldLng = elfFieldPool.getElfField();
			{ initVisualControlsI18n(); }

			public void initVisualControls() { add(25, 20, 200, 20, fldLng, lng("Language")); }

			public void initFacets() { addFacetText(fldLng, getAttachedDataSet().de("LNG"), "X35"); }

			public void initRules() { }
		};
	}

	private static String lng(String property){return IntlObj.createMessage("un.asydis",property);}
}
