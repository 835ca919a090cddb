/*
 * Lays out and binds the customs officer page. initVisualControls places labels and fourteen
 * pooled ElfFields at fixed pixel positions on a 1200 by 330 template. initFacets then binds each
 * of those fields to a data element of the D_Officers document behind the page.
 */
package un.asydis.custOfficers.client;

import javax.swing.border.Border;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.adtcommons.client.visual.DHMMapManager;
import un.asydis.custOfficers.C_Officers;
import un.asydis.custOfficers.D_Officers;

public class VP_Officers extends AWVisualTemplate implements C_Officers {

	/**
	 * Each field is fetched from elfFieldPool when the page object is created, before the
	 * constructor body runs, and transient keeps it out of Java serialization.
	 */
	private transient ElfField Fld_Number = elfFieldPool.getElfField();
	private transient ElfField Fld_FamilyName = elfFieldPool.getElfField();
	private transient ElfField Fld_FirstName = elfFieldPool.getElfField();
	private transient ElfField Fld_UserName = elfFieldPool.getElfField();
	private transient ElfField Fld_PresentGrade = elfFieldPool.getElfField();
	private transient ElfField Fld_GradeDate = elfFieldPool.getElfField();
	private transient ElfField Fld_AssignmentUnit = elfFieldPool.getElfField();
	private transient ElfField Fld_AssignmentUnitDate = elfFieldPool.getElfField();
	private transient ElfField Fld_PresentFunction = elfFieldPool.getElfField();
	private transient ElfField Fld_AssignmentFunctionDate = elfFieldPool.getElfField();
	private transient ElfField Fld_OfficePhone = elfFieldPool.getElfField();
	private transient ElfField Fld_OfficeFax = elfFieldPool.getElfField();
	private transient ElfField Fld_CellularPhone = elfFieldPool.getElfField();
	private transient ElfField Fld_Email = elfFieldPool.getElfField();
	

	public VP_Officers() {
		// The 1200 width matches the title stripe and the 1150 right edge of the widest rows, and
		// the 330 height clears the last field row, which ends at y 270.
		super("asydis", 1200, 330);

		initVisualControlsI18n();
	}

	/**
	* Initialize all the labels and fields on the visual page.
	*/
	public void initVisualControls() {
		super.addTitleStripeAndFlag(0, 0, 1200, 25, lng("Customs Officers"));
	
		// Labels sit in rows at y 80, 130, 180 and 230, and each matching field goes exactly 20
		// pixels lower, so moving a row means shifting both.
		add(25, 80, 180, 20, lng("Index"));
		add(200, 80, 180, 20, lng("Family name"));
		add(600, 80, 180, 20, lng("First name"));

		add(25, 130, 150, 20, lng("User name"));
		add(600, 130, 150, 20, lng("Present grade"));
		add(1000, 130, 150, 20, lng("Date of grade"));

		add(25, 180, 150, 20, lng("Assignment unit"));
		add(425, 180, 160, 20, lng("Date of assignment"));
		add(600, 180, 150, 20, lng("Present function"));
		add(1000, 180, 150, 20, lng("Date of assignment"));
		
		add(25, 230, 160, 20, lng("Office phone"));
		add(225, 230, 160, 20, lng("Office fax"));
		add(425, 230, 160, 20, lng("Mobile"));
		add(600, 230, 150, 20, lng("Email address"));

		

		// Widths stop short of the next column: the family name box runs from 200 to 575, 25
		// pixels before first name at 600, which ends at 1150, like the date boxes at 1000 plus
		// 150.
		add(25, 100, 125, 20, Fld_Number, lng("Number"));
		add(200, 100, 375, 20, Fld_FamilyName, lng("Family name"));
		add(600, 100, 550, 20, Fld_FirstName, lng("First name"));

		add(25, 150, 550, 20, Fld_UserName, lng("User name"));
		add(600, 150, 375, 20, Fld_PresentGrade, lng("Present grade"));
		add(1000, 150, 150, 20, Fld_GradeDate, lng("Date of grade"));
		
		add(25, 200, 375, 20, Fld_AssignmentUnit, lng("Assignment unit"));
		add(425, 200, 150, 20, Fld_AssignmentUnitDate, lng("Date of assignment"));
		add(600, 200, 375, 20, Fld_PresentFunction, lng("Present function"));
		add(1000, 200, 150, 20, Fld_AssignmentFunctionDate, lng("Date of assignment"));

		add(25, 250, 175, 20, Fld_OfficePhone, lng("Office phone"));
		add(225, 250, 175, 20, Fld_OfficeFax, lng("Office fax"));
		add(425, 250, 150, 20, Fld_CellularPhone, lng("Mobile"));
		add(600, 250, 550, 20, Fld_Email, lng("Email address"));
	}

	public void initFacets() {
		// The cast throws ClassCastException if the page sits on any other document type; elements
		// are reached either directly with de or inside a ds group such as GRD, UNT or FCT.
		D_Officers doc = (D_Officers)getDocument();
		
		addFacetText(Fld_Number, doc.de("NBR"), "X20");
		addFacetText(Fld_FamilyName, doc.de("NAM"), "X50");
		addFacetText(Fld_FirstName, doc.de("FST"), "X50");
		
		addFacetText(Fld_UserName, doc.de("USR"), "X50");
		
		// Grade and function use addFacetHistorize with a DHMMapManager model for a table name and
		// 0; each shares its ds group with its date, so GRD.NAM pairs with GRD.DAT and FCT.PRS
		// with FCT.DAT.
		addFacetHistorize(Fld_PresentGrade, doc.ds("GRD").de("NAM"), DHMMapManager.getModel(doc, "UN_RNK_TAB", 0), "RNK_CODNAM");
		addFacetDate(Fld_GradeDate, doc.ds("GRD").de("DAT"), "Date");
		
		// Unlike grade and function, the assignment unit is plain text with no model, though its
		// date still comes from the UNT group.
		addFacetText(Fld_AssignmentUnit, doc.ds("UNT").de("NAM"), "X50");
		addFacetDate(Fld_AssignmentUnitDate, doc.ds("UNT").de("DAT"), "Date");
		addFacetHistorize(Fld_PresentFunction, doc.ds("FCT").de("PRS"), DHMMapManager.getModel(doc, "UN_FCT_TAB", 0), "FCT_CODNAM");
		addFacetDate(Fld_AssignmentFunctionDate, doc.ds("FCT").de("DAT"), "Date");
		
		addFacetText(Fld_OfficePhone, doc.de("LND"), "N20");
		addFacetText(Fld_OfficeFax, doc.de("FAX"), "N20");
		addFacetText(Fld_CellularPhone, doc.de("CEL"), "N20");
		
		addFacetEmail(Fld_Email, doc.de("MAL"), "AX35");
	}

	/**
	 * Add rules to visual controls. This page has none.
	 */
	public void initRules() {
	}
	
	/**
	 * Multilingual Support - get the string from the localized
	 * resource bundle.
	 */
	private static String lng(String s) {
		return IntlObj.createMessage("un.asydis", s);
	}

	transient Border border = null;
}
