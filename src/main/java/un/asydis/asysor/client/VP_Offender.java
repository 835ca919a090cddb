/*
 * Builds the Swing form for one offender record. It places labels and pooled fields at fixed pixel
 * positions and binds each field to a data element of the attached data set through facets. When
 * rules are set up, it disables four name-and-address memos and selects one radio button from
 * stored flags. The form has three areas: a physical person block, a company/representative block
 * (carrier, declarant, importer/exporter, transit principal and an "Other" party) and a free-text
 * description of an unknown person. A table with an Update/Delete popup works on the numbered
 * sub-data set "INC_OFE". The table, popup, menu items and listeners are each created once, on
 * first request, and then reused.
 */
package un.asydis.asysor.client;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;

import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.adtcommons.client.visual.DHMMapManager;
import un.asydis.asysor.C_Sor;
import un.asydis.asysor.D_Sor;

/**
 * <p>Description: SOR Offender Details</p>
 */
public class VP_Offender extends AWVisualTemplate implements C_Sor
{
	/**
	 * Pooled text fields for the physical person and for the code/name pairs of the four company
	 * parties. Each one is bound to a data element in initFacets, so adding a field here also
	 * needs a matching facet there.
	 */
	private transient ElfField
		Fld_Name = elfFieldPool.getKTextField(),
		Fld_SurName = elfFieldPool.getKTextField(),
		Fld_MaidenName = elfFieldPool.getKTextField(),
		Fld_SecondName = elfFieldPool.getKTextField(),
		Fld_NbrDoc = elfFieldPool.getKTextField(),
		Fld_IssueDate = elfFieldPool.getKTextField(),
		Fld_ExpiryDate = elfFieldPool.getKTextField(),
		Fld_CountryDoc = elfFieldPool.getKTextField(),
		Fld_City = elfFieldPool.getKTextField(),
		Fld_Zip = elfFieldPool.getKTextField(),
		Fld_Cty = elfFieldPool.getKTextField(),
		Fld_Address = elfFieldPool.getKTextField(),
		Fld_Address2 = elfFieldPool.getKTextField(),
		Fld_Gender = elfFieldPool.getKTextField(),
		Fld_Nationality = elfFieldPool.getKTextField(),
		Fld_Father = elfFieldPool.getKTextField(),
		Fld_Mother = elfFieldPool.getKTextField(),
		Fld_Birthday = elfFieldPool.getKTextField(),
		Fld_Placeofbirth = elfFieldPool.getKTextField(),
		Fld_Job = elfFieldPool.getKTextField(),
		Fld_TypDoc = elfFieldPool.getKTextField(),
		Fld_IdentificationNbr = elfFieldPool.getKTextField(),
		Fld_CarrierCod = elfFieldPool.getKTextField(),
		Fld_CarrierName = elfFieldPool.getKTextField(),
		Fld_DeclarantCod = elfFieldPool.getKTextField(),
		Fld_DeclarantName = elfFieldPool.getKTextField(),
		Fld_ImpExpCod = elfFieldPool.getKTextField(),
		Fld_ImpExpName = elfFieldPool.getKTextField(),
		Fld_TransitCode = elfFieldPool.getKTextField(),
		Fld_TransitName = elfFieldPool.getKTextField()
		;

	/**
	 * Three mutually exclusive choices, grouped in initVisualControls. initRules preselects one of
	 * them from the UNK, REP and OFE flags.
	 */
	private transient JRadioButton 
		Fld_Offender = new JRadioButton(),
		Fld_Rep = new JRadioButton(),
		Fld_Unkown = new JRadioButton();
	
	/**
	 * Bound as a facet to element "BTN", so the group's selection is what links the three radio
	 * buttons to the data.
	 */
	private transient ButtonGroup buttonGroup = new ButtonGroup();
	
	/**
	 * Fields for the "Other" party, all bound to sub-data set "OTH". The Moral-suffixed ones hold
	 * that party's address, kept apart from the physical person's address fields.
	 */
	private transient ElfField
			Fld_AddressMoral = elfFieldPool.getKTextField(),
			Fld_Address2Moral = elfFieldPool.getKTextField(),
			Fld_CityMoral = elfFieldPool.getKTextField(),
			Fld_ZipMoral = elfFieldPool.getKTextField(),
			Fld_CtyMoral = elfFieldPool.getKTextField(),
	        Fld_Other = elfFieldPool.getKTextField(),
	        Fld_OtherName = elfFieldPool.getKTextField()
	        ;
	
	private transient JCheckBox Fld_seizedPerson = new JCheckBox();
	
	/**
	 * Branch field for each party, bound to element "BRN" of "CAR", "DEC", "IEP" and "TRS"
	 * respectively.
	 */
	private transient ElfField
        Fld_BranchCar = elfFieldPool.getKTextField(),
        Fld_BranchDec = elfFieldPool.getKTextField(),
        Fld_BranchIEP = elfFieldPool.getKTextField(),
        Fld_BranchPrc = elfFieldPool.getKTextField()
        ;
		
	/**
	 * Taken from getElfField rather than getKTextField. It is bound as a memo to "FCT" and laid
	 * out 1155x120 for multi-line text.
	 */
	private transient ElfField Fld_FactsUnknown = elfFieldPool.getElfField();

	/**
	 * Translated labels offered, in this order, by the choice facet on "GND". lng runs here during
	 * class initialisation.
	 */
	public static final String[] choiceGender = {lng("Unknown"),lng("Male") , lng("Female")};
	
	/**
	 * Stays null until initTable runs. Both popup actions read its selected row, so they need it
	 * to exist.
	 */
	private transient KTable table;	
	
	/**
	 * Row colours handed to KTable. Note that the constructor call passes oddColor before
	 * evenColor.
	 */
	private Color  evenColor = new Color(237,243,254);
	private Color  oddColor = new Color(204,200,250);

	
	public KTable getTable() {
		return table;
	}

	/**
	 * The three column arrays line up by index: "Code" is mapped to COD at width 120,
	 * "Description" to DSC at 400, and "Comment" to CMT at 600.
	 */
	private static final transient String[] colHeader = { lng("Code") , lng("Description") , lng("Comment") };
	private final int[] table_columns = { 120 , 400 , 600};
	private static final transient String[] colDOMMapper = { "COD", "DSC", "CMT" };


	/**
	 * Each of these is built on first access by its getter and reused afterwards.
	 */
	private JPopupMenu popMenu ;
	private JMenuItem itmUpdate ;
	private JMenuItem itmDelete ;
	private ActionListener actionListenerUpdate ;
	private ActionListener actionListenerDelete ;

	
	
	/**
	 * Passes the module name and a 1200x330 size to the template, then runs its i18n control
	 * setup.
	 */
	public VP_Offender() {
		super("asydis",1200,330);
		
			initVisualControlsI18n();
	}

	/**
	 * Returning true asks the template to use its background pane for this form.
	 */
	protected boolean isBackgroundPaneUsed() 
	{
			return true;
	}
	
	/**
	 * Every position is absolute. Physical person rows are offset by shift (100) and company rows
	 * by shiftplus (150). Each label sits 20 px above its field: "Family name" has its label at
	 * y=90+100=190 and its field at 110+100=210, and "Carrier" has its label at 490+150=640 and
	 * its code field at 510+150=660.
	 */
	public void initVisualControls()
	{
		int shift = 100;
		addTitleStripeAndFlag(0,0,1200,25,lng("Offender"));
		addTitledBorder(10,50,1190,65,lng(""));
		addTitledBorder(10,145,1190,325+shift,lng("Physical person"));
		add(25,90+shift,180,20,lng("Family name"));
		add(620,90+shift,223,20,lng("First name"));
		add(25,130+shift,180,20,lng("Maiden name"));
		add(620,130+shift,223,20,lng("Second name"));
		add(25,170+shift,258,20,lng("Date of birth"));
		add(175,170+shift,258,20,lng("Place of birth"));
		add(620,170+shift,258,20,lng("Country of birth"));
		add(25,210+shift,100,20,lng("Gender"));
		add(175,210+shift,250,20,lng("Identification number"));
		add(620,210+shift,223,20,lng("Occupation"));
		add(25,250+shift,258,20,lng("Affiliation - Father"));
		add(620,250+shift,258,20,lng("Affiliation - Mother"));
		add(25,290+shift,223,20,lng("Document type"));
		add(250,290+shift,223,20,lng("Document number"));
		add(620,290+shift,223,20,lng("Date of issue "));
		add(795,290+shift,223,20,lng("Expiry date "));
		add(960,290+shift,223,20,lng("Nationality "));
		add(25,330+shift,180,20,lng("Address"));
		add(620,330+shift,180,20,lng("Address 2"));
		add(25,370+shift,223,20,lng("City"));
		add(620,370+shift,223,20,lng("Zip code"));
		add(795,370+shift,223,20,lng("Country of residence"));
		
		
		// The radio row sits at y=75, inside the untitled border drawn from y=50 with height 65.
		add (25, 75 , 180 , 20 , Fld_Offender , lng("Offender"));
		add (520, 75 , 180 , 20 , Fld_Rep , lng("Representative/Company"));
		add (960, 75 , 180 , 20 , Fld_Unkown , lng("Unknown"));
		// Grouping makes selecting one button clear the other two.
		buttonGroup.add(Fld_Offender);
		buttonGroup.add(Fld_Rep);
		buttonGroup.add(Fld_Unkown);
		
		add(25,110+shift,560,20,Fld_Name,lng("Family name"));
		add(620,110+shift,560,20,Fld_SurName,lng("First name"));
		add(25,150+shift,560,20,Fld_MaidenName,lng("Maiden name"));
		add(620,150+shift,560,20,Fld_SecondName,lng("Second name"));
		add(25,190+shift,125,20,Fld_Birthday,lng("Date of birth"));
		add(175,190+shift,410,20,Fld_Placeofbirth,lng("Place of birth"));
		add(620,190+shift,560,20,Fld_Nationality,lng("Country of birth"));
		add(25,230+shift,75,20,Fld_Gender,lng("Gender"));
		add(175,230+shift,410,20,Fld_IdentificationNbr ,lng("Identification Number"));
		add(620,230+shift,560,20,Fld_Job,lng("Occupation"));
		add(25,270+shift,560,20,Fld_Father,lng("Affiliation - Father"));
		add(620,270+shift,560,20,Fld_Mother,lng("Affiliation - Mother"));
		
		add(25,310+shift,200,20,Fld_TypDoc,lng("Document type"));
		add(250,310+shift,335,20,Fld_NbrDoc,lng("Document number"));
		add(620,310+shift,125,20,Fld_IssueDate,lng("Issue date"));
		add(795,310+shift,125,20,Fld_ExpiryDate,lng("Expiry date"));
		add(960,310+shift,220,20,Fld_CountryDoc,lng("Nationality"));
		
		
		
		add(25,350+shift,560,20,Fld_Address,lng("Address"));
		add(620,350+shift,560,20,Fld_Address2,lng("Address 2"));
		add(25,390+shift,560,20,Fld_City,lng("City"));
		add(620,390+shift,150,20,Fld_Zip,lng("Zip code"));
		add(795,390+shift,385,20,Fld_Cty,lng("Country of residence"));
		
		// Placed at y=430+100=530, below the last address row at 490.
		add(25,430+shift,180,20,Fld_seizedPerson,lng("Arrested/Detained Person"));
		int shiftplus = 150;
		// This border runs from y=600 to 1005, just above the unknown-person border that starts at
		// 1025.
		addTitledBorder(10,450+shiftplus,1190,405,lng("Company/Representative"));
		add(25,490+shiftplus,258,20,lng("Carrier"));
		add(250,490+shiftplus,335,20,lng("Branch"));
		add(25,530+shiftplus,258,20,lng("Name and address"));
		
		add(620,490+shiftplus,258,20,lng("Declarant"));
		add(795,490+shiftplus,258,20,lng("Branch"));
		add(620,530+shiftplus,258,20,lng("Name and address"));
		
		add(25,600+shiftplus,258,20,lng("Importer/Exporter"));
		add(250,600+shiftplus,335,20,lng("Branch"));
		add(25,640+shiftplus,258,20,lng("Name and address"));
		
		add(620,600+shiftplus,258,20,lng("Transit principal"));
		add(795,600+shiftplus,258,20,lng("Branch"));
		add(620,640+shiftplus,258,20,lng("Name and address"));
		
		
		add(25,710+shiftplus,258,20,lng("Other"));
		add(620,710+shiftplus,258,20,lng("Name"));
		add(25,750+shiftplus,180,20,lng("Address"));
		add(620,750+shiftplus,180,20,lng("Address 2"));
		add(25,790+shiftplus,223,20,lng("City"));
		add(620,790+shiftplus,223,20,lng("Zip code"));
		add(795,790+shiftplus,223,20,lng("Country of residence"));



		// The name-and-address memos are 50 px high, unlike the 20 px single-line fields, so they
		// can show several lines.
		add (25, 510 +shiftplus, 150 , 20 , Fld_CarrierCod , lng("Carrier code"));
		add (210, 510 +shiftplus, 335 , 20 , Fld_BranchCar , lng("Branch"));
		add (25, 550 +shiftplus, 560 , 50 , Fld_CarrierName ,lng("Address"));

		add (620, 510 +shiftplus, 150 , 20 , Fld_DeclarantCod , lng("Declarant code"));
		add (795, 510 +shiftplus, 385 , 20 , Fld_BranchDec , lng("Branch"));
		add (620, 550 +shiftplus, 560, 50 , Fld_DeclarantName , lng("Address"));
		
		add (25, 620 +shiftplus, 150 , 20 , Fld_ImpExpCod , lng("Importer/Exporter"));
		add (210, 620 +shiftplus, 335 , 20 , Fld_BranchIEP , lng("Branch"));
		add (25, 660 +shiftplus, 560, 50 , Fld_ImpExpName , lng("Address"));
		
		add(620,620  +shiftplus, 150 , 20 , Fld_TransitCode,lng("Transit principal code") );
		add(795,620  +shiftplus, 385 , 20 , Fld_BranchPrc,lng("Branch") );
		add(620,660  +shiftplus, 560, 50 , Fld_TransitName,lng("Address"));
		
		add(25,730  +shiftplus,150,20,Fld_Other,lng("Other") );
		add(620,730  +shiftplus,380,20,Fld_OtherName,lng("Other - Name") );
		add(25,770  +shiftplus,560,20,Fld_AddressMoral,lng("Address") );
		add(620,770  +shiftplus,560,20,Fld_Address2Moral,lng("Address 2") );
		add(25,810  +shiftplus,560,20,Fld_CityMoral,lng("City") );
		add(620,810  +shiftplus,150,20,Fld_ZipMoral,lng("Zip code") );
		add(795,810  +shiftplus,385,20,Fld_CtyMoral,lng("Country of residence") );
		
		// Unknown person
		
		addTitledBorder(10,1025,1190,200,lng(""));		
		// Fixed coordinates, not offset by shift or shiftplus.
		add (25,1050, 300, 20 , lng("Description of unknown person"));
		add(25,1075,1155,120,Fld_FactsUnknown,lng("Unknown person"));

	}

	/**
	 * Creates the table only while it is null, so repeated calls add the scroll pane only once.
	 * The listener shows the popup only when the release is the platform's popup trigger and a row
	 * is selected; getSelectedRow returns -1 when none is.
	 */
	private void initTable(){
		
		if(table == null){
			table = new KTable(getDefaultJLabelFont(),20,true,oddColor,evenColor,
					getDefaultJLabelBackground(),
					getDefaultJLabelForeground());
			JScrollPane sp = new JScrollPane(table);
			table.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) { 
					// Popup detection is checked on release, which covers platforms that raise the
					// popup trigger at mouse release.
					if (!e.isPopupTrigger()) return;
					int selectedRow = table.getSelectedRow();
					if (selectedRow == -1) return;
					getPopMenu().show(VP_Offender.this.table, e.getX(),  e.getY());
				}
			});
			add(25,770,1155,140,sp);
		}
	}
	
	/**
	 * Binds each field to its data element. The cast to D_Sor throws ClassCastException for any
	 * other document type, and the cast result is needed by DHMMapManager.getModel to load each
	 * lookup table.
	 */
	public void initFacets()
	{
		D_Sor doc = (D_Sor)getDocument();
		
		addFacet(buttonGroup,getAttachedDataSet().de("BTN"));

		addFacetText(Fld_Name,getAttachedDataSet().de("NAM"),"X50");
		addFacetText(Fld_SurName,getAttachedDataSet().de("SUR"),"X50");
		addFacetText(Fld_MaidenName,getAttachedDataSet().de("MAD"),"X50");
		addFacetText(Fld_SecondName,getAttachedDataSet().de("SND"),"X50");
		addFacetDate(Fld_Birthday,getAttachedDataSet().de("BTH"), "Date" );
		addFacetText(Fld_Placeofbirth,getAttachedDataSet().de("PLC"), "X50");
		// Lookup facet backed by table UN_CTY_TAB. The same model and column spec are reused below
		// for the document country, country of residence and the Other party's country.
		addFacetHistorize(Fld_Nationality,getAttachedDataSet().de("NAT"), DHMMapManager.getModel(doc,"UN_CTY_TAB",3), "CTY_DSC * 300");
		addFacetChoice(Fld_Gender,getAttachedDataSet().de("GND"),choiceGender);
		addFacetText(Fld_IdentificationNbr,getAttachedDataSet().de("NBR"), "X20");
		addFacetText(Fld_Job,getAttachedDataSet().de("JOB"), "X50");
		// The parents' names live in sub-data set "AFL", not at the top level of the data set.
		addFacetText(Fld_Father,getAttachedDataSet().ds("AFL").de("FAT"), "X50");
		addFacetText(Fld_Mother,getAttachedDataSet().ds("AFL").de("MOT"), "X50");
		
		// Column spec reused for the document-type lookup on UN_IDE_TAB.
		final String IDE_NAM = "IDE_COD 80; IDE_DSC [X35] * 300";
		
	    // All identity-document elements (TYP, NBR, ISS, EXP, CTY) sit under sub-data set "DCI".
	    addFacetHistorize(Fld_TypDoc,getAttachedDataSet().ds("DCI").de("TYP"), DHMMapManager.getModel(doc,"UN_IDE_TAB",3), IDE_NAM);
		
	    addFacetText(Fld_NbrDoc,getAttachedDataSet().ds("DCI").de("NBR"), "X30");
		addFacetDate(Fld_IssueDate,getAttachedDataSet().ds("DCI").de("ISS"), "Date" );
		addFacetDate(Fld_ExpiryDate,getAttachedDataSet().ds("DCI").de("EXP"), "Date");
		addFacetHistorize(Fld_CountryDoc,getAttachedDataSet().ds("DCI").de("CTY"), DHMMapManager.getModel(doc,"UN_CTY_TAB",3), "CTY_DSC * 300");
			
		addFacetText(Fld_Address,getAttachedDataSet().de("ADR"),"X50");
		addFacetText(Fld_Address2,getAttachedDataSet().de("ADR2"),"X50");
		addFacetText(Fld_City,getAttachedDataSet().de("CIT"),"X50");
		addFacetText(Fld_Zip,getAttachedDataSet().de("ZIP"), "X20");
		addFacetHistorize(Fld_Cty,getAttachedDataSet().de("CTY"), DHMMapManager.getModel(doc,"UN_CTY_TAB",3), "CTY_DSC * 300");
		
		addFacetCheck(Fld_seizedPerson,getAttachedDataSet().de("SEZ"));
		
		// Only the carrier code is a table lookup (UN_CAR_TAB). The declarant, importer/exporter
		// and transit codes below are plain text facets.
		addFacetHistorize(Fld_CarrierCod,getAttachedDataSet().ds("CAR").de("COD"), DHMMapManager.getModel(doc,"UN_CAR_TAB",0), "CAR_CODNAM");
		addFacetMemo(Fld_CarrierName,getAttachedDataSet().ds("CAR").de("NAM"));
		addFacetText(Fld_BranchCar, getAttachedDataSet().ds("CAR").de("BRN"),"X50");
		
		addFacetText(Fld_DeclarantCod,getAttachedDataSet().ds("DEC").de("COD"), "X20");
		addFacetMemo(Fld_DeclarantName,getAttachedDataSet().ds("DEC").de("NAM"));
		addFacetText(Fld_BranchDec, getAttachedDataSet().ds("DEC").de("BRN"),"X50");
		
		addFacetText(Fld_ImpExpCod,getAttachedDataSet().ds("IEP").de("COD"), "X20");
		addFacetMemo(Fld_ImpExpName,getAttachedDataSet().ds("IEP").de("NAM"));
		addFacetText(Fld_BranchIEP, getAttachedDataSet().ds("IEP").de("BRN"),"X50");
		
		addFacetText(Fld_TransitCode,getAttachedDataSet().ds("TRS").de("COD"), "X20");
		addFacetMemo(Fld_TransitName,getAttachedDataSet().ds("TRS").de("NAM"));
		addFacetText(Fld_BranchPrc, getAttachedDataSet().ds("TRS").de("BRN"),"X50");
		
		
		
		addFacetText(Fld_Other,getAttachedDataSet().ds("OTH").de("COD"),"X20");
		addFacetText(Fld_OtherName,getAttachedDataSet().ds("OTH").de("NAM"),"X50");
		addFacetText(Fld_AddressMoral,getAttachedDataSet().ds("OTH").de("ADR"),"X50");
		addFacetText(Fld_Address2Moral,getAttachedDataSet().ds("OTH").de("ADR2"),"X50");
		addFacetText(Fld_CityMoral,getAttachedDataSet().ds("OTH").de("CIT"),"X30");
		addFacetText(Fld_ZipMoral,getAttachedDataSet().ds("OTH").de("ZIP"), "X20");
		addFacetHistorize(Fld_CtyMoral,getAttachedDataSet().ds("OTH").de("CTY"), DHMMapManager.getModel(doc,"UN_CTY_TAB",3), "CTY_DSC * 300");
		
		addFacetMemo(Fld_FactsUnknown,getAttachedDataSet().de("FCT"));
		
		
	}
	/**
	 * Hands the fixed column widths to KTable, with null as the second argument.
	 */
	private void setPreferredColumnWidths(KTable table){
		table.customizeTable(table_columns, null);
	}
	
	/**
	 * The four party name memos are made read-only for the user here. The radio pick follows a
	 * precedence: UNK, then REP, then OFE, each defaulting to false when absent. With UNK and REP
	 * both true, Unknown is selected; with all three false, no button is preselected.
	 */
	public void initRules()
	{
		Fld_TransitName.setEnabled(false);
	    Fld_DeclarantName.setEnabled(false);	
		Fld_ImpExpName.setEnabled(false);

		Fld_CarrierName.setEnabled(false);
		
		DataSet ds =  getAttachedDataSet() ;
		if(ds.de("UNK").getBoolean(false)){
			Fld_Unkown.setSelected(true);
		}else if(ds.de("REP").getBoolean(false)){
			Fld_Rep.setSelected(true);
		}else if(ds.de("OFE").getBoolean(false)){
			Fld_Offender.setSelected(true);
		}
		
	}

	/**
	 * The null check ensures the listener is attached only once, even if this getter is called
	 * repeatedly.
	 */
	public JMenuItem getItmUpdate() {
		if(itmUpdate == null){
			itmUpdate = new JMenuItem(lng("Update "));
			itmUpdate.setMnemonic('U');
			itmUpdate.addActionListener(getActionListenerUpdate()) ;
		}	
		return itmUpdate;
	}

	public JMenuItem getItmDelete() {
		if(itmDelete == null){
			itmDelete = new JMenuItem(lng("Delete "));
			itmDelete.setMnemonic('D');
			itmDelete.addActionListener(getActionListenerDelete());	
		}					
		return itmDelete;
	}
	
	/**
	 * Maps the 0-based table row to a 1-based position in "INC_OFE", then deletes that
	 * sub-document. Example: selected row 0 deletes at(1). When reached through the popup, a row
	 * is always selected, because the mouse listener returns on -1.
	 */
	private ActionListener getActionListenerDelete(){
	  if(actionListenerDelete == null) {
		  actionListenerDelete = new ActionListener(){
		  public void actionPerformed(ActionEvent e) {
			  KNumberedSubDataSet inc_sds = (KNumberedSubDataSet)getAttachedDataSet().ds("INC_OFE");
			  int selectedRow = table.getSelectedRow();
			  int rank = selectedRow+1;
			  KNumberedSubDocument rowToDelete = inc_sds.at(selectedRow+1) ;
			  inc_sds.deleteDocument(rowToDelete) ;
		  }
		};
	  }
	  return actionListenerDelete ;
	}
	
	/**
	 * Copies the selected row's COD, DSC and CMT into "FIL", using "" wherever a value is absent,
	 * and then stores the 1-based rank in "TMP". Example: third row selected gives selectedRow 2,
	 * rank 3 and at(3).
	 */
	private ActionListener getActionListenerUpdate(){
		if(actionListenerUpdate == null){
			actionListenerUpdate = new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					KNumberedSubDataSet inc_sds = (KNumberedSubDataSet)getAttachedDataSet().ds("INC_OFE");
					int selectedRow = table.getSelectedRow();
					int rank = selectedRow+1;
					KNumberedSubDocument update_row = inc_sds.at(selectedRow+1) ;
					// These writes go through the form's own ds/de calls, not through
					// getAttachedDataSet().
					ds("FIL").de("COD").setString(update_row.de("COD").getString("")) ;
					ds("FIL").de("DSC").setString(update_row.de("DSC").getString("")) ;
					ds("FIL").de("CMT").setString(update_row.de("CMT").getString("")) ;
					de("TMP").tryToSetContent(rank) ;
				}
			 };
		}
		return actionListenerUpdate ;
	}
	
	/**
	 * Built once, holding Update and then Delete. Both items share the same lazily created
	 * listeners.
	 */
	private JPopupMenu getPopMenu() {
		if(popMenu == null){
			popMenu = new JPopupMenu();
			
			//--add actions
			popMenu.add(getItmUpdate());
			popMenu.add(getItmDelete());

		}
		return popMenu;
	}
	
	
	
	/**
	  * Translate a String
	  */
	 private static String lng(String property)
	 {
		// Looks up the property in the "un.asydis" message bundle. Being static, it also serves
		// the static arrays above during class initialisation.
		return IntlObj.createMessage("un.asydis", property);
	 }

	 transient Border border = null;
}
