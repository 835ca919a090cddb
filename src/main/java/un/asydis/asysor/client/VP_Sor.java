/*
 * Builds the Swing entry form for a D_Sor document and binds its widgets to the document's data.
 * initVisualControls lays out labels, fields, buttons, the scan list and three tables. initFacets
 * binds each widget to a data element, and initRules then disables some fields and picks which
 * buttons show; both rely on the widgets that initVisualControls creates. Three tables show the
 * numbered sub-datasets INC (offences), OFC (officers) and ITV (other officers), and each has a
 * right-click menu. Rows are copied between those sub-datasets and scratch areas: TMP_INF for
 * offences, INP/AGT for officers and INTRV for other officers. Offence and officer adds and
 * updates fire kernel events, while other officers are written directly by their Add button.
 */
package un.asydis.asysor.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.JTableHeader;

import so.ems.client.facet.DefaultPropertyModel;
import so.ems.client.facet.PropertyColumnWithVisualFacet;
import so.ems.client.facet.VisualFacetBuilder;
import so.ems.client.facet.VisualFacetEMS;
import so.ems.client.facet.property.convertor.StringConvertor;
import so.ems.convertor.BigInt2BytesConvertor;
import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.FormatDictionary;
import so.kernel.client.KLookupModel;
import so.kernel.client.elf.ElfField;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.SubDocument;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.AbstractVisualFacet;
import so.kernel.core.client.facets.VisualFacetJEditableComboBoxAdvanced;
import so.kernel.core.client.facets.VisualFacetJTable;
import so.swing.KButton;
import so.swing.KComboBox;
import so.swing.KOptionPane;
import so.swing.SButton;
import so.swing.filelist.KFileFilter;
import so.swing.filelist.KFileList;

import un.adtcommons.client.ems.ScanFileFilter;
import un.adtcommons.client.ems.ScanFileList;
import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.SubDataSetTableFacetController;
import un.adtcommons.client.swing.models.ComboBoxTableViewModelFactory;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.adtcommons.client.visual.DHMMapManager;
import un.asydis.asysor.DS_SorGdsIncident;
import un.asydis.asysor.DS_SorOfficers;
import un.asydis.asysor.D_Sor;
import un.kernel.core.HistorizedModelDelegator;
import un.kernel.core.KDocument;

/**
* ASYSOR - notice/minute - creation mask
*/
public class VP_Sor extends AWVisualTemplate {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each ElfField is taken from the inherited elfFieldPool when the panel is constructed. It is
	 * placed on screen in initVisualControls and bound to a document element in initFacets.
	 */
	private transient ElfField Fld_Reference = elfFieldPool.getElfField();
	private transient ElfField Fld_CutomsUnit = elfFieldPool.getElfField();
	private transient ElfField Fld_CutomsName = elfFieldPool.getElfField();
	private transient ElfField Fld_AuthorAttached = elfFieldPool.getElfField();
	private transient ElfField Fld_Date = elfFieldPool.getElfField();
	private transient ElfField Fld_DateOriginal = elfFieldPool.getElfField();
    private transient ElfField Fld_Place = elfFieldPool.getElfField();
	private transient ElfField Fld_Type = elfFieldPool.getElfField();
	private transient ElfField Fld_AdministrationType = elfFieldPool.getElfField();
	private transient ElfField Fld_PlaceFree = elfFieldPool.getElfField();
	/**
	 * These stay null until initVisualControls creates them. updVisibleButton and
	 * updVisibleOfficerButton dereference them, so initRules must run after the layout is built.
	 */
	private transient KButton Btn_add  = null;
	private transient KButton Btn_addOfficer  = null;
	private transient KButton Btn_addIntervenant  = null;
	private transient ElfField Fld_Amount = elfFieldPool.getElfField();
	/**
	 * Plain check boxes that initFacets binds to the decision flags under AMT through
	 * addFacetCheck.
	 */
	private transient JCheckBox Fld_Transaction = new JCheckBox();
	private transient JCheckBox Fld_Admin = new JCheckBox();
	private transient JCheckBox Fld_JudicialSettlement = new JCheckBox();
	private transient JCheckBox Fld_Disregard = new JCheckBox();
	private transient JCheckBox Fld_Warning = new JCheckBox();
	private transient ElfField Fld_Facts = elfFieldPool.getElfField();
	private transient ElfField Fld_TmpOffenceCod = elfFieldPool.getElfField();
	private transient ElfField Fld_TmpOffenceDsc = elfFieldPool.getElfField();
	private transient ElfField Fld_TmpOffenceComments = elfFieldPool.getElfField();
	private transient ElfField Fld_TmpOfficerFirstName = elfFieldPool.getElfField();
	private transient ElfField Fld_TmpOfficerGrade = elfFieldPool.getElfField();
	private transient ElfField Fld_TmpOfficerPosition = elfFieldPool.getElfField();
	private transient ElfField Fld_TmpOfficerUnit = elfFieldPool.getElfField();
	private transient KButton Btn_update_offence  = null;
	private transient KButton Btn_update_officer  = null;
	/**
	 * table1 shows the INC offences, table2 the OFC officers and table3 the ITV other officers.
	 * Each one is built lazily by initTable1, initTable2 or initTable3.
	 */
	private transient KTable table1;
	private transient KTable table2;
	private transient KTable table3;
	private transient ElfField Fld_RcptYear = elfFieldPool.getElfField();
	private transient ElfField Fld_RcptSer = elfFieldPool.getElfField();
	private transient ElfField Fld_RcptNber = elfFieldPool.getElfField();
	private transient ElfField Fld_RcptDate = elfFieldPool.getElfField();
	private transient ElfField Fld_RejectFacts = elfFieldPool.getElfField();
	private transient ElfField Fld_Deposit = elfFieldPool.getElfField();
	private transient ElfField Fld_RcptCuo = elfFieldPool.getElfField();
	private transient ElfField Fld_DepRcpInSer = elfFieldPool.getElfField();
	private transient ElfField Fld_DepRcpInNber = elfFieldPool.getElfField();
	private transient ElfField Fld_DepRcpInDate = elfFieldPool.getElfField();
	private transient ElfField Fld_DepRcpInCuo = elfFieldPool.getElfField();
	private transient ElfField Fld_DepRcpOutSer = elfFieldPool.getElfField();
	private transient ElfField Fld_DepRcpOutNber = elfFieldPool.getElfField();
	private transient ElfField Fld_DepRcpOutDate = elfFieldPool.getElfField();
	private transient ElfField Fld_DepRcpOutCuo = elfFieldPool.getElfField();
	/**
	 * Written by ATDFacetBuilder.makeFacet for each Code cell it builds. When it is true, the Code
	 * combo box offers only the cell's current value instead of the lookup list.
	 */
	boolean loaded;
	
	

	/**
	 * Returns null until initVisualControls has called getOffenceTable.
	 */
	public KTable getTable1() {
		return table1;
	}

	public KTable getTable2() {
		return table2;
	}

	public KTable getTable3() {
		return table3;
	}
	
	
	
	/**
	 * Headers pair by index with the colDOMMapper arrays below. Column i of a table shows the
	 * sub-document element named at index i, so in table2 "Family name" displays element "DSC".
	 */
	private static final transient String[] columnNames1 = new String[]{ lng("Code"), lng("Description"), lng("Comments") };
	private static final transient String[] columnNames2 = new String[]{ lng("Index"), lng("Family name"), lng("First name"), lng("Present grade"), lng("Present function"), lng("Assignment unit") };
	private static final transient String[] columnNames3 = new String[]{ lng("Officer Code"), lng("Officer Name") };
	
	/**
	 * Widths are handed in order to KTable.customizeTable through setPreferredColumnWidths, one
	 * entry per column position.
	 */
	private final int[] table_columns = {120, 400, 600};
	/**
	 * Element names read from each INC row, matching the fields that addNewOffenceLine fills.
	 */
	private static final transient String[] colDOMMapper = new String[]{"COD","DSC","CMT"};
	
	private final int[] table_columns2 = {100, 200, 200,200, 200, 200, 200};
	/**
	 * Officer rows keep the family name in DSC; addNewOfficerLine copies it there from INP/AGT
	 * NAM.
	 */
	private static final transient String[] colDOMMapper2 = new String[]{"COD","DSC","FST", "GRD", "FCT", "UNT"};
	
	private final int[] table_columns3 = {120, 400};
	/**
	 * Other-officer rows hold COD and DSC, which the Add button fills from INTRV COD and NAM.
	 */
	private static final transient String[] colDOMMapper3 = new String[]{"COD","DSC"};

	/**
	 * The legal agent fields bind to the INP/AGT scratch area, and the intervenant fields bind to
	 * INTRV.
	 */
	private transient ElfField Fld_DesOffence = elfFieldPool.getElfField();
	private transient ElfField Fld_LegalAgentCode = elfFieldPool.getElfField();
	private transient ElfField Fld_LegalAgentName = elfFieldPool.getElfField();
	private transient ElfField Fld_InterventCode = elfFieldPool.getElfField();
	private transient ElfField Fld_InterventName = elfFieldPool.getElfField();
	
	/**
	 * Added to the panel in initVisualControls and bound to element FLP1 in initFacets. It must be
	 * added first, because customizeScansPanel styles it through its parent.
	 */
	private KFileList scanFileList = new ScanFileList();
	
	 /** constructeur */
    public VP_Sor()
	{
		super("asydis",1450,530);
		// Runs after the base template has been built with the module name and panel size.
		initVisualControlsI18n();
	}

    
    
	/**
	 * initVisualControls
	 */
	public void initVisualControls() {
		
		// part 1
		addTitleStripeAndFlag(0, 0, 1200, 25, lng("General"));

		// Frames the general section; it is given an empty localized title.
		addTitledBorder(10,50, 1190, 172, lng(""));

		// Labels use the text-only add form. The field for each label goes 20 pixels lower later
		// on, so "Unit code" sits at y=80 and Fld_CutomsUnit at y=100.
		add (25, 80, 180,20, lng("Unit code"));
    	add (175, 80, 180,20, lng("Unit name"));
		add (475, 80, 180,20, lng("Administration type"));
		add (625, 80, 400,20, lng("officer reference"));

    	add (25,120, 150,20, lng("Original offence date"));
    	add (175,120, 150,20, lng("Procedure type"));
    	add (325,120, 150,20, lng("Place of offence"));
    	add (475,120, 200,20, lng("Place of offence - free  "));
    	
		add (25, 160,223,20, lng("Offence reference"));
    	
		add (175, 160,258,20, lng("Offence Date"));
		
		// The scan list gets explicit bounds and is added as a component, which sets its parent
		// before customizeScansPanel walks it.
		scanFileList.setBounds(825, 115, 370, 120);
    	add(scanFileList);
 // part 2
		
		addTitledBorder(10, 247,1190, 280, lng("Enforcement officers"));
		// Column headings for the single officer input row at y=290, placed at the same x
		// positions as the inputs below them.
		add (25, 270,120,20, lng("Index"));
		add (140,270,190,20, lng("Family name"));
		add (350,270,190,20, lng("First name"));
		add (560,270,190,20, lng("Present grade"));
		add (765,270,190,20, lng("Present function"));
		add (970,270,170,20, lng("Assignment unit"));
		
		
		// Fires kernel event 8029 on the document without touching any data; this class does
		// nothing else for it.
		add(Btn_addOfficer = new KButton("Add", lng("Add Officer")) {
			public void actionPerformed(ActionEvent e) {
				D_Sor doc = (D_Sor) getDocument();
				doc.fire(new KernelEvent(8029));
			}
		});
		Btn_addOfficer.setLocation(1150, 340);
		
		// Sits at the same spot as the Add button. updVisibleOfficerButton shows exactly one of
		// the two, and clicking fires event 8030.
		add(Btn_update_officer = new KButton("Refresh", lng("Update Officer")) {
			public void actionPerformed(ActionEvent e) {
				D_Sor doc = (D_Sor) getDocument();
				doc.fire(new KernelEvent(8030));
			}
		});
		Btn_update_officer.setLocation(1150, 340);
		// Builds table2 and adds its scroll pane at y=330, just below the officer input row.
		getOfficerTable();
		
		// part 3
		
		// table 3
		
		int shifty = 320;
		// shifty moves the other-officers section down by 320. The border starts at y=557, the
		// headings at 580, the inputs at 600, the table at 640 and the button at 660.
		addTitledBorder      (10,237+shifty,1190, 280, lng("Other Officers"));
		add(Btn_addIntervenant = new KButton("Add", lng("Add Officer")) {
			public void actionPerformed(ActionEvent e) {
				KNumberedSubDataSet itv_sds = (KNumberedSubDataSet) getDocument()
				.ds("ITV");
				// The default target rank appends a row: with two ITV rows it is 3.
				int rnk_new = itv_sds.countDocuments()+1;
				// a rank kept from an update replaces the new rank
				if (de("TMP").getInt(0) !=0)
				{
					rnk_new = de("TMP").getInt(0);
				}
				
				// Nothing is stored if the code or the name is empty, or if an ITV row already
				// holds the same code and name. In that case TMP keeps its rank.
				if (ds("INTRV").de("COD").getString("").equals("")||ds("INTRV").de("NAM").getString("").equals("")||find (itv_sds, "ITV" , ds("INTRV").de("COD").getString(""), ds("INTRV").de("NAM").getString("")))
				{
					System.out.println(" if vide");

				}
				else{
					System.out.println(" else creation"+rnk_new);
					// at(rank) returns the row at that rank. With rank count+1 it is the position
					// just past the current rows.
					KNumberedSubDocument sub_itv = itv_sds.at(rnk_new);
					sub_itv.de("COD").tryToSetContent(ds("INTRV").de("COD").getString(""));
					sub_itv.de("DSC").tryToSetContent(ds("INTRV").de("NAM").getString(""));
						
					// Clears the inputs and resets TMP to 0, so the next click appends again.
					ds("INTRV").de("COD").setString("");
					ds("INTRV").de("NAM").setString("");
					de("TMP").tryToSetContent(0);
				}
			 
					
			}
		});
		Btn_addIntervenant.setLocation(1150, 340+shifty);
		
		
	add (25,260+shifty,300,20, lng("Code"));
		add (200,260+shifty,300,20, lng("Name"));
	
		// Passes shifty so the table's scroll pane lands at y=320+320=640.
		initTable3(shifty);
		
		// Field widgets sit 20 pixels below the labels added earlier in this method.
		add (25, 100,125,20, Fld_CutomsUnit, lng("Unit code"));
		add (175, 100,275,20, Fld_CutomsName, lng("Unit name"));
		add (475, 100,125,20, Fld_AdministrationType, lng("Administration type"));
		add (625, 100,175,20, Fld_AuthorAttached, lng("officer reference"));
		add (25,140,125,20, Fld_DateOriginal, lng("Original offence date"));
		add (175,140,125,20, Fld_Type, lng("Procedure Type"));
		add (325,140,125,20, Fld_Place, lng("Place of offence"));
		add (475,140,325,20, Fld_PlaceFree, lng("Place of offence - free Text"));
		add (25, 180,125,20, Fld_Reference, lng("Offence reference"));
		add (175, 180,125,20, Fld_Date, lng("Offence date"));
		
		// Only the agent code and the intervenant inputs stay editable in this block. initRules
		// disables the family name, first name, grade, function and unit fields.
		add (25, 290,100,20, Fld_LegalAgentCode, lng("Legal agent code"));
		add (140, 290,195,20, Fld_LegalAgentName, lng("Family name"));
		add (350, 290,195,20, Fld_TmpOfficerFirstName, lng("First name"));
		add (560, 290,195,20, Fld_TmpOfficerGrade, lng("Present grade"));
		add (765, 290,195,20, Fld_TmpOfficerPosition, lng("Present function"));
		add (970, 290,170,20, Fld_TmpOfficerUnit, lng("Assignment unit"));
		
		// Placed at 600, which is 280+shifty, under the "Code" and "Name" headings at 580.
		add (25,600,125,20, Fld_InterventCode, lng("Officer code"));
		add (200, 600,300,20, Fld_InterventName, lng("Officer name"));

		shifty += 200;
		// The offences section uses absolute coordinates.
		addTitledBorder      (10, 860,1190, 290, lng("Offences List"));
		
		add (25, 890,120,20, lng("Code"));
		add (25, 910,125,20, Fld_TmpOffenceCod, lng("Offence - Code"));
		add (160, 890,290,20, lng("Description"));
		add (160, 910,400,20, Fld_TmpOffenceDsc, lng("Offence - Description"));
		add (570, 890,290,20, lng("Comments"));
		add (570, 910,550,20, Fld_TmpOffenceComments, lng("Comments"));
		// Fires event 8024; the Refresh button at the same location fires 8025 and is shown
		// instead once loadIOffenceForUpdate has run.
		add(Btn_add = new KButton("Add", lng("Add Offence")) {
			public void actionPerformed(ActionEvent e) {
				D_Sor doc = (D_Sor) getDocument();
				doc.fire(new KernelEvent(8024));
			}
		});
		Btn_add.setLocation(1150, 960);
		
		add(Btn_update_offence = new KButton("Refresh", lng("Update Offence")) {
			public void actionPerformed(ActionEvent e) {

				D_Sor doc = (D_Sor) getDocument();
				doc.fire(new KernelEvent(8025));
				
				
				
			}
		});
		Btn_update_offence.setLocation(1150, 960);
		// Builds table1 and adds its scroll pane at y=950, under the offence input row at y=910.
		getOffenceTable();
		
		// penalty
		addTitledBorder      (10, 1170,1190, 200, lng("Penalty"));
		// The penalty area has the amount, a deposit with payment and refund receipt rows, the
		// decision check boxes and the receipt details.
		add (25,1210,180,20, lng("Amount"));
		
		add (200, 1210,300,20, Fld_Amount, lng("Amount"));
		
		add (800, 1210,120,20, lng("Deposit"));
		add (860, 1210,120,20, Fld_Deposit, lng("Deposit"));
		add (800, 1240,100,20, lng("Payment"));
		// The payment receipt row (y=1240) and refund row (y=1270) each hold office, serial,
		// number and date, bound to IDE/DEP/PAY and IDE/DEP/REFUND.
		add (860, 1240,60,20, Fld_DepRcpInCuo, lng("Receipt Office"));
		add(930, 1240,20,20, Fld_DepRcpInSer, lng("Receipt Serial"));
		add(960, 1240,120,20, Fld_DepRcpInNber, lng("Receipt Number"));
		add (1090, 1240,80,20, Fld_DepRcpInDate, lng("Receipt Date"));

		add (800, 1270,100,20, lng("Refund"));
		add (860, 1270,60,20, Fld_DepRcpOutCuo, lng("Receipt Office"));
		add (930, 1270,20,20, Fld_DepRcpOutSer, lng("Receipt Serial"));
		add (960, 1270,120,20, Fld_DepRcpOutNber, lng("Receipt Number"));
		add (1090, 1270,80,20, Fld_DepRcpOutDate, lng("Receipt Date"));
		
		
		// Decision check boxes are stacked 30 pixels apart at x=600, between the amount and the
		// deposit columns.
		add (600,1210,150,20, Fld_Transaction, lng("Transaction"));
		add (600,1240,180,20, Fld_Admin, lng("Administrative decision"));
		add (600,1270,150,20, Fld_JudicialSettlement, lng("Judicial Settlement"));
		add (600,1300,150,20, Fld_Disregard, lng("Disregard"));
		add (600,1330,150,20, Fld_Warning, lng("Warning Issued"));
		
		
		// Receipt detail fields under IDE/RCP; initRules disables all five, so they are
		// display-only.
		add (25,1240,200,20, lng("Receipt Details"));
		add (25, 1270,60,20, Fld_RcptCuo, lng("Receipt Office"));
		add (100, 1270,60,20, Fld_RcptYear, lng("Receipt Year"));
		add (170, 1270,20,20, Fld_RcptSer, lng("Receipt Serial"));
		add (200, 1270,120,20, Fld_RcptNber, lng("Receipt Number"));
		add (330, 1270,80,20, Fld_RcptDate, lng("Receipt Date"));
		
		// rejected
		
		addTitledBorder      (10, 1390,1190, 150, lng("Statement of Rejection"));
		
		// A multi-line memo that fills the rejection border, bound to IDE/REJ in initFacets.
		add (25,1410,1155,105, Fld_RejectFacts, lng("Statement of Rejections"));
		
		
		
	}

	/**
	 * initFacets
	 */
	public void initFacets() {
		// Requires the document to be a D_Sor; otherwise the cast throws ClassCastException.
		D_Sor doc = (D_Sor) getDocument();
		
		// part 1
		addFacetText (Fld_CutomsUnit, doc.ds("IDE").ds("CUS").de("COD"), "X20");
		addFacetText (Fld_CutomsName, doc.ds("IDE").ds("CUS").de("NAM"), "X50");
		// Binds a lookup-backed field to the historized model of table UN_ADM_TAB. The last string
		// is the column layout given to that facet.
		addFacetHistorize(Fld_AdministrationType, doc.ds("IDE").de("ADM"),
				DHMMapManager.getModel(doc, "UN_ADM_TAB", 0),
		 		"ADM_COD * 100; ADM_NAM 250");
    	addFacetText (Fld_AuthorAttached, doc.ds("IDE").de("AUT"), "X50");
    	addFacetDate (Fld_DateOriginal, doc.ds("IDE").de("DATO"), "Date");
    	
		addFacetText (Fld_Reference, doc.ds("IDE").de("REF"), "X17");
		addFacetHistorize(Fld_Type, doc.ds("IDE").de("TYP"),
				DHMMapManager.getModel(doc, "UN_OFE_TAB", 0),
		 		"OFE_COD * 150; OFE_DSC 250");
    	// The place lookup uses the UN_PLC_TAB model with argument 1 and a single named lookup
    	// format.
    	addFacetHistorize (Fld_Place, doc.ds("IDE").de("PLC"), 
    			DHMMapManager.getModel(doc, "UN_PLC_TAB", 1),
    			"PLC_CODNAM");
    	addFacetText (Fld_PlaceFree, doc.ds("IDE").de("FRE"), "X50");
    	
    	addFacetDate (Fld_Date, doc.ds("IDE").de("DAT"), "Date");
    	

    	// INP/AGT is the officer scratch area. addNewOfficerLine and updateOfficerLine copy from
    	// it, and loadIOfficerForUpdate copies into it.
    	addFacetText (Fld_LegalAgentCode, doc.ds("INP").ds("AGT").de("COD"), "X20");
		addFacetText (Fld_LegalAgentName, doc.ds("INP").ds("AGT").de("NAM"), "X50");
		addFacetText (Fld_TmpOfficerFirstName, doc.ds("INP").ds("AGT").de("FST"), "X50");
		addFacetText (Fld_TmpOfficerGrade, doc.ds("INP").ds("AGT").de("GRD"), "X50");
		addFacetText (Fld_TmpOfficerPosition, doc.ds("INP").ds("AGT").de("FCT"), "X50");
		addFacetText (Fld_TmpOfficerUnit, doc.ds("INP").ds("AGT").de("UNT"), "X50");
		// INTRV is the scratch area read and cleared by the other-officers Add button.
		addFacetText (Fld_InterventCode, doc.ds("INTRV").de("COD"), "X35");
		addFacetText (Fld_InterventName, doc.ds("INTRV").de("NAM"), "X35");
		// TMP_INF is the offence scratch area used by addNewOffenceLine, updateOffenceLine and
		// loadIOffenceForUpdate.
		addFacetText (Fld_TmpOffenceCod, doc.ds("TMP_INF").de("COD"), "UN5");
		addFacetText (Fld_TmpOffenceDsc, doc.ds("TMP_INF").de("DSC"), "X35");
		addFacetText (Fld_TmpOffenceComments, doc.ds("TMP_INF").de("CMT"), "X120");
	 

		// The tables must already exist, which initVisualControls ensures through getOffenceTable,
		// initTable3 and getOfficerTable.
		createTableFacets(table1, columnNames1,colDOMMapper,"INC",null, table_columns);
		
		createTableFacets(table3, columnNames3,colDOMMapper3,"ITV",null, table_columns3);
		createTableFacets(table2, columnNames2,colDOMMapper2,"OFC",null, table_columns2);
		
	
		// The amount and the deposit both take only positive numeric input.
		addFacetNumericPositive(Fld_Amount, doc.ds("AMT").de("VAL"), "NMU");
		
		addFacetNumericPositive(Fld_Deposit, doc.ds("AMT").de("DEPO"), "NMU");
		
		addFacetCheck(Fld_Warning, doc.ds("AMT").de("WAR"));
		addFacetCheck(Fld_Transaction, doc.ds("AMT").de("TRS"));
		addFacetCheck(Fld_Admin, doc.ds("AMT").de("ADM"));
		addFacetCheck(Fld_JudicialSettlement, doc.ds("AMT").de("JDC"));
		addFacetCheck(Fld_Disregard, doc.ds("AMT").de("IGN"));
		
		// rejected
		addFacetMemo(Fld_RejectFacts, doc.ds("IDE").de("REJ"), "X2500*20*125");
	
		// Binds FLP1 to the scan list with an extra Code column edited through ATDFacetBuilder.
		addEMSFacet(doc.de("FLP1"), scanFileList);
		
		// Receipt fields under IDE/RCP, then the deposit payment and refund receipts under
		// IDE/DEP.
		addFacetText (Fld_RcptCuo, ds("IDE").ds("RCP").de("CUO"), "X5");
		addFacetText (Fld_RcptYear, ds("IDE").ds("RCP").de("YEA"), "N4");
		addFacetText (Fld_RcptSer, ds("IDE").ds("RCP").de("SER"), "UN1");
		addFacetText (Fld_RcptNber, ds("IDE").ds("RCP").de("NBR"), "N7");
		addFacetDate (Fld_RcptDate, ds("IDE").ds("RCP").de("DAT"), "Date");
		
		addFacetText (Fld_DepRcpInCuo, ds("IDE").ds("DEP").ds("PAY").de("CUO"), "X5");
		addFacetText (Fld_DepRcpInSer, ds("IDE").ds("DEP").ds("PAY").de("SER"), "UN1");
		addFacetText (Fld_DepRcpInNber, ds("IDE").ds("DEP").ds("PAY").de("NBR"), "N7");
		addFacetDate (Fld_DepRcpInDate, ds("IDE").ds("DEP").ds("PAY").de("DAT"), "Date");
		addFacetText (Fld_DepRcpOutCuo, ds("IDE").ds("DEP").ds("REFUND").de("CUO"), "X5");
		addFacetText (Fld_DepRcpOutSer, ds("IDE").ds("DEP").ds("REFUND").de("SER"), "UN1");
		addFacetText (Fld_DepRcpOutNber, ds("IDE").ds("DEP").ds("REFUND").de("NBR"), "N7");
		addFacetDate (Fld_DepRcpOutDate, ds("IDE").ds("DEP").ds("REFUND").de("DAT"), "Date");
		
		 
	}
	
	/**Enable/Disable the fields */
    public void initRules() {
    	// Disabled fields still show their bound values; they just cannot be typed into.
    	Fld_LegalAgentName.setEnabled(false);
    	Fld_Reference.setEnabled(false);
    	Fld_DesOffence.setEnabled(false);
    	Fld_Date.setEnabled(false);
    	Fld_CutomsName.setEnabled(false);
    	Fld_TmpOffenceDsc.setEnabled(false);
    	Fld_TmpOfficerFirstName.setEnabled(false);
    	Fld_TmpOfficerGrade.setEnabled(false);
    	Fld_TmpOfficerPosition.setEnabled(false);
    	Fld_TmpOfficerUnit.setEnabled(false);

		// Starts with both Add buttons visible and their Refresh twins hidden.
		updVisibleButton(true);
		updVisibleOfficerButton(true);
		
		Fld_RcptYear.setEnabled(false);
		Fld_RcptSer.setEnabled(false);
		Fld_RcptNber.setEnabled(false);
		Fld_RcptDate.setEnabled(false);
		Fld_RcptCuo.setEnabled(false);
		
		// The deposit is locked once a payment receipt number exists. An empty NBR leaves it
		// editable, and any non-empty value disables it.
		if (!"".equalsIgnoreCase(getDocument().ds("IDE").ds("DEP").ds("PAY").de("NBR").getString("")))
			{
			Fld_Deposit.setEnabled(false);
			}
    }
    
	/**
	 * Wraps the named sub-dataset in a DataField called "XXX" and binds it to the table through a
	 * JTable facet. The controller uses the header and element arrays position by position, then
	 * the column widths are applied.
	 */
	private void createTableFacets(KTable table, String[] columnNames, String[] dataNames, String dataSetName, VisualFacet[] visualFacet,
			int[] table_columns) {
		DataField dataField= new DataField("XXX",getDocument().ds(dataSetName));
		// An anonymous subclass that overrides nothing; the two false flags are passed as they
		// are.
		SubDataSetTableFacetController controller = new SubDataSetTableFacetController(columnNames, dataNames, visualFacet, false, false) {
			 
		};  
		addVisualFacet(new VisualFacetJTable(dataField, table, controller, true));
		setPreferredColumnWidths(table, table_columns); 
	}

	private void setPreferredColumnWidths(KTable table, int[] table_columns) {
		// Passes the widths with null as the second customizeTable argument.
		table.customizeTable(table_columns, null);
	}
	
	/**
	 * This method initializes itmUpdate
	 * 
	 * @return javax.swing.JMenuItem
	 */
	public JMenuItem getItmUpdate() {
		// Created on first call and reused afterwards, so the popup menu and this getter share one
		// item with a single listener.
		if (itmUpdate == null) {
			itmUpdate = new JMenuItem(lng("Update "));
			itmUpdate.setMnemonic('U');
			itmUpdate.addActionListener(getActionListenerUpdate());
		}
		return itmUpdate;
	}

	/**
	 * This method initializes itmDelete
	 * 
	 * @return javax.swing.JMenuItem
	 */
	public JMenuItem getItmDelete() {
		if (itmDelete == null) {
			itmDelete = new JMenuItem(lng("Delete "));
			itmDelete.setMnemonic('D');
			itmDelete.addActionListener(getActionListenerDelete());
		}
		return itmDelete;
	}
	
	/**
	 * This method initializes itmViewOffence
	 * 
	 * @return javax.swing.JMenuItem
	 */
	public JMenuItem getItmViewOffence() {
		if (itmViewOffence == null) {
			itmViewOffence = new JMenuItem(lng("View "));
			itmViewOffence.setMnemonic('V');
			itmViewOffence.addActionListener(getActionListenerViewOffence());
		}
		return itmViewOffence;
	}
	
	/**
	 * Turns the 0-based selected table row into the 1-based sub-document rank. Row -1 means
	 * nothing is selected and does nothing.
	 */
	private ActionListener getActionListenerViewOffence() {
		if (actionListenerViewOffence == null) {
			actionListenerViewOffence = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int row = table1.getSelectedRow(); // This row is 0 based
					if (row != -1) {
						viewOffence(row + 1); // 1 base
					}
				}
			};
		}
		return actionListenerViewOffence;
	}

	private ActionListener getActionListenerDelete() {
		if (actionListenerDelete == null) {
			actionListenerDelete = new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// Only OK deletes; cancelling or closing the dialog leaves INC unchanged.
					int choix = KOptionPane.showConfirmDialog(
							DesktopMain.sharedInstance(), 
						    lng("Would you like to delete this offence?"),
						    lng("Warning!"),
						    JOptionPane.OK_CANCEL_OPTION,
						    JOptionPane.QUESTION_MESSAGE);
					
					// Remove the document from sds
					if (choix == JOptionPane.OK_OPTION) {						
						KNumberedSubDataSet inc_sds = (KNumberedSubDataSet) getDocument()
								.ds("INC");
						int selectedRow = table1.getSelectedRow();
						// Selecting the first table row (0) deletes INC rank 1.
						KNumberedSubDocument rowToDelete = inc_sds.at(selectedRow +1);
						inc_sds.deleteDocument(rowToDelete);
					}
					 
				}
			};
		}
		return actionListenerDelete;
	}

	private ActionListener getActionListenerUpdate() {
		if (actionListenerUpdate == null) {
			actionListenerUpdate = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int row = table1.getSelectedRow(); // This row is 0 based
					if (row != -1) {
						loadIOffenceForUpdate(row + 1); // 1 base
					}
				}
			};
		}
		return actionListenerUpdate;
	}

	/** Popup menu of the offences table */
	private JPopupMenu popMenu;
	private JMenuItem itmUpdate;
	private JMenuItem itmDelete;
	private JMenuItem itmViewOffence;
	private ActionListener actionListenerViewOffence;
	private ActionListener actionListenerDelete;
	private ActionListener actionListenerUpdate;

	/**
	 * Built once with Update, Delete and View, which all act on table1's selected row.
	 */
	private JPopupMenu getPopMenu() {
		if (popMenu == null) {
			popMenu = new JPopupMenu();
			popMenu.add(getItmUpdate());
			popMenu.add(getItmDelete());
			popMenu.add(getItmViewOffence());
		}
		return popMenu;
	}

	/**
	 * Row colours passed to each KTable, the odd colour first and then the even one.
	 */
	private Color evenColor = new Color(237, 243, 254);
	private Color oddColor = new Color(204, 200, 250);

	private void initTable1() {
		
		// The null guard keeps repeated calls from adding a second scroll pane.
		if (table1 == null) {
			table1 = new KTable(getDefaultJLabelFont(), 20, true, oddColor,
					evenColor, getDefaultJLabelBackground(),
					 getDefaultJLabelForeground());
			JScrollPane sp = new JScrollPane(table1);

			table1.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					// The menu opens only on a popup-trigger release with a row selected. Without
					// a selection the menu's actions would get row -1.
					if (!e.isPopupTrigger())
						return; // Only Process the right pop trigger
					// The popup trigger may differ from system to system
					// but we can calculate the current row no matter it is.
					int selectedRow = table1.getSelectedRow(); // This row is 0
					// based
					if (selectedRow == -1)
						return; // No any selected row
					getPopMenu().show(table1, e.getX(), e.getY());
				}
			});
	 
			// The scroll pane is added to the panel, not the bare table.
			add(25, 950,1155,160, sp);
			
		}
	}
	
	/**
	 * Same construction as initTable1, but for officers, with the menu from getPopMenu2 and the
	 * pane at y=330.
	 */
	private void initTable2() {
		if (table2 == null) {
			table2 = new KTable(getDefaultJLabelFont(), 20, true, oddColor,
					evenColor, getDefaultJLabelBackground(),
					 getDefaultJLabelForeground());
			JScrollPane sp = new JScrollPane(table2);
 	 		table2.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					if (!e.isPopupTrigger())
						return; // Only Process the right pop trigger
					// The popup trigger may differ from system to system
					// but we can calculate the current row no matter it is.
					int selectedRow = table2.getSelectedRow(); // This row is 0
																// based
					if (selectedRow == -1)
						return; // No any selected row
					getPopMenu2().show(table2, e.getX(), e.getY());
				}
			});
			add(25, 330,1155,160, sp);
		}
	}
	
	/**
	 * shifty places this table inside the other-officers border.
	 */
	private void initTable3(int shifty) {
		if (table3 == null) {
			table3 = new KTable(getDefaultJLabelFont(), 20, true, oddColor,
					evenColor, getDefaultJLabelBackground(),
					 getDefaultJLabelForeground());
			JScrollPane sp = new JScrollPane(table3);
 	 		table3.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					if (!e.isPopupTrigger())
						return; // Only Process the right pop trigger
					// The popup trigger may differ from system to system
					// but we can calculate the current row no matter it is.
					int selectedRow = table3.getSelectedRow(); // This row is 0
																// based
					if (selectedRow == -1)
						return; // No any selected row
					getPopMenu3().show(table3, e.getX(), e.getY());
				}
			});
			add(25, 320+shifty,1155,160, sp);
		}
	}
	
	/** localize message */
	private static String lng(String property) {
		// Looks up the text in the "un.asydis" message bundle. It is static so the static header
		// arrays can call it during class initialization.
		return IntlObj.createMessage("un.asydis", property);
	}
  
	transient Border border = null;
	/**
	 * Binds a file list with file name and progress columns only, unlike addEMSFacet, which adds a
	 * Code column. Subclasses can change the columns by overriding initPModel.
	 */
	protected void addPropEMSFacet(DataField field, KFileList fileList) {
		DefaultPropertyModel propertyModel = createPModel();
		KFileFilter filter = new ScanFileFilter();
		// The file list is restyled before the facet is created around it.
		customizeScansPanel(fileList, getDefaultJLabelBackground());	
		VisualFacetEMS facet = new VisualFacetEMS(this, field, fileList,
				BigInt2BytesConvertor.INSTANCE, filter, false, false, propertyModel, new KFileList.Buttons[0]);
		addVisualFacet(facet);
	}
	
	protected DefaultPropertyModel createPModel() {
		DefaultPropertyModel propertyModel = new DefaultPropertyModel();
		initPModel(propertyModel);
		return propertyModel;
	}
	/**
	 * Columns appear in the order they are added: file name, then progress.
	 */
	protected void initPModel(DefaultPropertyModel propertyModel) {
		propertyModel.addFileNameColumn();
		propertyModel.addProgressColumn();
	}
	/**
	 * Lazy getter like getItmUpdate, but its listener loads the selected officer into INP/AGT.
	 */
	public JMenuItem getItmUpdate2() {
		if (itmUpdate2 == null) {
			itmUpdate2 = new JMenuItem(lng("Update "));
			itmUpdate2.setMnemonic('U');
			itmUpdate2.addActionListener(getActionListenerUpdate2());
		}
		return itmUpdate2;
	}

	/**
	 * This method initializes itmDelete2
	 * 
	 * @return javax.swing.JMenuItem
	 */
	public JMenuItem getItmDelete2() {
		if (itmDelete2 == null) {
			itmDelete2 = new JMenuItem(lng("Delete "));
			itmDelete2.setMnemonic('D');
			itmDelete2.addActionListener(getActionListenerDelete2());
		}
		return itmDelete2;
	}
	
	/**
	 * This method initializes itmViewOfficer
	 * 
	 * @return javax.swing.JMenuItem
	 */
	public JMenuItem getItmViewOfficer() {
		if (itmViewOfficer == null) {
			itmViewOfficer = new JMenuItem(lng("View "));
			itmViewOfficer.setMnemonic('V');
			itmViewOfficer.addActionListener(getActionListenerViewOfficer());
		}
		return itmViewOfficer;
	}
	
	private ActionListener getActionListenerViewOfficer() {
		if (actionListenerViewOfficer == null) {
			actionListenerViewOfficer = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Same 0-to-1 rank conversion as for offences, and it fires the officer view
					// event.
					int row = table2.getSelectedRow(); // This row is 0 based
					if (row != -1) {
						viewOfficer(row + 1); // 1 base
					}
				}
			};
		}
		return actionListenerViewOfficer;
	}

	private ActionListener getActionListenerDelete2() {
		if (actionListenerDelete2 == null) {
			actionListenerDelete2 = new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// Confirmation works as in the offence delete; only OK removes the OFC row at
					// the selected row plus one.
					int choix = KOptionPane.showConfirmDialog(
							DesktopMain.sharedInstance(), 
						    lng("Would you like to delete this officer?"),
						    lng("Warning!"),
						    JOptionPane.OK_CANCEL_OPTION,
						    JOptionPane.QUESTION_MESSAGE);
					
					// Remove the document from sds
					if (choix == JOptionPane.OK_OPTION) {					
						KNumberedSubDataSet ofc_sds = (KNumberedSubDataSet) getDocument()
								.ds("OFC");
						int selectedRow = table2.getSelectedRow();
						int rank = selectedRow +1;
						KNumberedSubDocument rowToDelete = ofc_sds.at(rank);
						ofc_sds.deleteDocument(rowToDelete);
					}
					 
				}
			};
		}
		return actionListenerDelete2;
	}

	/**
	 * Loads the selected OFC row for editing and switches the officer buttons to Refresh.
	 */
	private ActionListener getActionListenerUpdate2() {
		if (actionListenerUpdate2 == null) {
			actionListenerUpdate2 = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int row = table2.getSelectedRow(); // This row is 0 based
					if (row != -1) {
						loadIOfficerForUpdate(row + 1); // 1 base
					}
				}
			};
		}
		return actionListenerUpdate2;
	}
	
	/** Popup menu of the officers table */
	private JPopupMenu popMenu2;
	private JMenuItem itmUpdate2;
	private JMenuItem itmDelete2;
	private JMenuItem itmViewOfficer;
	private ActionListener actionListenerViewOfficer;
	private ActionListener actionListenerUpdate2;
	private ActionListener actionListenerDelete2;
	/**
	 * Built once with Update, Delete and View for table2.
	 */
	private JPopupMenu getPopMenu2() {
		if (popMenu2 == null) {
			popMenu2 = new JPopupMenu();
			popMenu2.add(getItmUpdate2());
			popMenu2.add(getItmDelete2());
			popMenu2.add(getItmViewOfficer());
		}
		return popMenu2;
	}
	
	
	
	/**
	 * The other-officers menu has no View item, only Update and Delete.
	 */
	public JMenuItem getItmUpdate3() {
		if (itmUpdate3 == null) {
			itmUpdate3 = new JMenuItem(lng("Update "));
			itmUpdate3.setMnemonic('U');
			itmUpdate3.addActionListener(getActionListenerUpdate3());
		}
		return itmUpdate3;
	}

	/**
	 * This method initializes itmDelete3
	 * 
	 * @return javax.swing.JMenuItem
	 */
	public JMenuItem getItmDelete3() {
		if (itmDelete3 == null) {
			itmDelete3 = new JMenuItem(lng("Delete "));
			itmDelete3.setMnemonic('D');
			itmDelete3.addActionListener(getActionListenerDelete3());
		}
		return itmDelete3;
	}

	private ActionListener getActionListenerDelete3() {
		if (actionListenerDelete3 == null) {
			actionListenerDelete3 = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
											
						// Unlike the offence and officer deletes, this removes the selected ITV
						// row without asking for confirmation.
						KNumberedSubDataSet ofc_sds = (KNumberedSubDataSet) getDocument()
								.ds("ITV");
						int selectedRow = table3.getSelectedRow();
						int rank = selectedRow +1;
						KNumberedSubDocument rowToDelete = ofc_sds.at(rank);
						ofc_sds.deleteDocument(rowToDelete);
					
					 
				}
			};
		}
		return actionListenerDelete3;
	}

	private ActionListener getActionListenerUpdate3() {
		if (actionListenerUpdate3 == null) {
			actionListenerUpdate3 = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Copies the selected ITV row into INTRV and stores its rank in TMP. For
					// example, selecting the second row puts 2 in TMP, and the next Add click
					// overwrites ITV row 2 instead of appending.
					KNumberedSubDataSet ofc_sds = (KNumberedSubDataSet) getDocument()
							.ds("ITV");
					int selectedRow = table3.getSelectedRow();
					int rank = selectedRow +1;
					KNumberedSubDocument update_row = ofc_sds.at(rank);
					ds("INTRV").de("COD").tryToSetContent(update_row.de("COD").getContent());
					ds("INTRV").de("NAM").tryToSetContent(update_row.de("DSC").getContent());
					de("TMP").tryToSetContent(rank);
				}
			};
		}
		return actionListenerUpdate3;
	}
	
	/** Popup menu of the other officers table */
	private JPopupMenu popMenu3; 
	private JMenuItem itmUpdate3;
	private JMenuItem itmDelete3;
	private ActionListener actionListenerUpdate3;
	private ActionListener actionListenerDelete3;
	/**
	 * Built once; both items act on table3's selected row.
	 */
	private JPopupMenu getPopMenu3() {
		if (popMenu3 == null) {
			popMenu3 = new JPopupMenu();
			popMenu3.add(getItmUpdate3());
			popMenu3.add(getItmDelete3());
			
		}
		return popMenu3;
	}
	
	/**
	 * Ignores the passed sds, looks up the dataset named by data on the document, trims it, and
	 * then scans ranks 1 to countDocuments. It returns true at the first row whose COD and DSC
	 * both equal the given strings exactly (case-sensitive), and false when the dataset is empty
	 * or no row matches.
	 */
	boolean find(KNumberedSubDataSet sds, String data, String code, String dsc)
	{
		sds = (KNumberedSubDataSet) getDocument().ds(data);
		sds.trim();
		for (int i=1;i<=sds.countDocuments();i++)
		{
			System.out
		.println("ici "+ i);
			if (sds.at(i).de("COD").getString("").equals(code) && sds.at(i).de("DSC").getString("").equals(dsc))
			{
				return true;
			}
		}
		return false;
		
	}
	/**
	 * true shows Add and hides Refresh, false does the reverse. loadIOffenceForUpdate passes
	 * false, and initRules passes true.
	 */
	public void updVisibleButton(boolean addButton) {
		
		
		Btn_update_offence.setVisible(!addButton);
		Btn_add.setVisible(addButton);
	}
	
	/**
	 * Same toggle for the officer Add and Refresh pair, which share one screen position.
	 */
	public void updVisibleOfficerButton(boolean addOfficerButton) {
		
		
		Btn_update_officer.setVisible(!addOfficerButton);
		Btn_addOfficer.setVisible(addOfficerButton);
	}
	
	/**
	 * Lazily builds the offences table on first use and returns the same instance afterwards.
	 */
	public KTable getOffenceTable() {
		if (table1 == null)
			  initTable1();
		return table1;
	}
	
	public KTable getOfficerTable() {
		if (table2 == null)
			  initTable2();
		return table2;
	}
	
	
	/**
	 * Appends a new INC row at rank count+1 and copies COD, DSC, CMT and TXT from TMP_INF. RNK is
	 * not copied and TMP_INF is not cleared. It does nothing without a document, and the cast
	 * fails if the row is not a DS_SorGdsIncident.
	 */
	public void addNewOffenceLine() {
		D_Sor doc = (D_Sor) getDocument();
		if (doc == null)
			return;
		KNumberedSubDataSet inf_sds = (KNumberedSubDataSet) doc.ds("INC");
		DS_SorGdsIncident subDoc = (DS_SorGdsIncident) inf_sds.at(inf_sds
				.countDocuments() + 1);
		DataSet tmp_inf = doc.ds("TMP_INF");
		subDoc.de("COD").tryToSetContent(tmp_inf.de("COD").getContent());
		subDoc.de("DSC").tryToSetContent(tmp_inf.de("DSC").getContent());
		subDoc.de("CMT").tryToSetContent(tmp_inf.de("CMT").getContent());
		subDoc.de("TXT").tryToSetContent(tmp_inf.de("TXT").getContent());
	}
	
	/**
	 * Appends an OFC row at count+1 from INP/AGT. The agent NAM goes into the row's DSC, and COD,
	 * FST, GRD, FCT and UNT are copied by name.
	 */
	public void addNewOfficerLine() {
		
		
		
		D_Sor doc = (D_Sor) getDocument();
		if (doc == null)
			return;
		KNumberedSubDataSet ofc_sds = (KNumberedSubDataSet) doc.ds("OFC");
		DS_SorOfficers subDoc = (DS_SorOfficers) ofc_sds.at(ofc_sds
				.countDocuments() + 1);
		
		DataSet tmp_ofc = doc.ds("INP").ds("AGT");
		subDoc.de("COD").tryToSetContent(tmp_ofc.de("COD").getContent());
		subDoc.de("DSC").tryToSetContent(tmp_ofc.de("NAM").getContent());
		subDoc.de("FST").tryToSetContent(tmp_ofc.de("FST").getContent());
		subDoc.de("GRD").tryToSetContent(tmp_ofc.de("GRD").getContent());
		subDoc.de("FCT").tryToSetContent(tmp_ofc.de("FCT").getContent());
		subDoc.de("UNT").tryToSetContent(tmp_ofc.de("UNT").getContent());
	}
	
	/**
	 * Copies the INC row at the given 1-based rank into TMP_INF, including RNK so the scratch area
	 * records which row is being edited. It then shows the Refresh button instead of Add.
	 */
	private void loadIOffenceForUpdate(int rank) {
		
		KNumberedSubDataSet sds_inf = (KNumberedSubDataSet) getDocument().ds("INC");
		SubDocument subDoc = sds_inf.getDocument(rank);
		
		DataSet tmp_inf = getDocument().ds("TMP_INF");
		tmp_inf.de("RNK").tryToSetContent(subDoc.de("RNK").getContent());
		tmp_inf.de("COD").tryToSetContent(subDoc.de("COD").getContent());
		tmp_inf.de("DSC").tryToSetContent(subDoc.de("DSC").getContent());
		tmp_inf.de("CMT").tryToSetContent(subDoc.de("CMT").getContent());
		tmp_inf.de("TXT").tryToSetContent(subDoc.de("TXT").getContent());
		
		updVisibleButton(false);	
	}
	
	/**
	 * Mirror of loadIOffenceForUpdate for officers: the row's DSC goes back into NAM, and the
	 * officer buttons switch to Refresh.
	 */
	private void loadIOfficerForUpdate(int rank) {
		
		KNumberedSubDataSet sds_ofc = (KNumberedSubDataSet) getDocument().ds("OFC");
		SubDocument subDoc = sds_ofc.getDocument(rank);
		DataSet tmp_ofc = getDocument().ds("INP").ds("AGT");
		tmp_ofc.de("RNK").tryToSetContent(subDoc.de("RNK").getContent());
		tmp_ofc.de("COD").tryToSetContent(subDoc.de("COD").getContent());
		tmp_ofc.de("NAM").tryToSetContent(subDoc.de("DSC").getContent());
		tmp_ofc.de("FST").tryToSetContent(subDoc.de("FST").getContent());
		tmp_ofc.de("GRD").tryToSetContent(subDoc.de("GRD").getContent());
		tmp_ofc.de("FCT").tryToSetContent(subDoc.de("FCT").getContent());
		tmp_ofc.de("UNT").tryToSetContent(subDoc.de("UNT").getContent());
		
		updVisibleOfficerButton(false);	
	}
	
	/**
	 * Writes TMP_INF back over the INC row at the given rank, leaving that row's RNK unchanged.
	 * The caller chooses the rank, for example from TMP_INF RNK set by loadIOffenceForUpdate.
	 */
	public void updateOffenceLine(int rank) {
		D_Sor doc = (D_Sor) getDocument();
		if (doc == null)
			return;
		KNumberedSubDataSet inf_sds = (KNumberedSubDataSet) doc.ds("INC");
		SubDocument subDoc = inf_sds.getDocument(rank);
		
		DataSet tmp_inf = doc.ds("TMP_INF");
		subDoc.de("COD").tryToSetContent(tmp_inf.de("COD").getContent());
		subDoc.de("DSC").tryToSetContent(tmp_inf.de("DSC").getContent());
		subDoc.de("CMT").tryToSetContent(tmp_inf.de("CMT").getContent());
		subDoc.de("TXT").tryToSetContent(tmp_inf.de("TXT").getContent());
	}
	
	/**
	 * Officer counterpart of updateOffenceLine, copying INP/AGT NAM into the row's DSC and the
	 * other fields by name.
	 */
	public void updateOfficerLine(int rank) {
		D_Sor doc = (D_Sor) getDocument();
		if (doc == null)
			return;
		KNumberedSubDataSet ofc_sds = (KNumberedSubDataSet) doc.ds("OFC");
		SubDocument subDoc = ofc_sds.getDocument(rank);
		
		DataSet tmp_ofc = doc.ds("INP").ds("AGT");
		subDoc.de("COD").tryToSetContent(tmp_ofc.de("COD").getContent());
		subDoc.de("DSC").tryToSetContent(tmp_ofc.de("NAM").getContent());
		subDoc.de("FST").tryToSetContent(tmp_ofc.de("FST").getContent());
		subDoc.de("GRD").tryToSetContent(tmp_ofc.de("GRD").getContent());
		subDoc.de("FCT").tryToSetContent(tmp_ofc.de("FCT").getContent());
		subDoc.de("UNT").tryToSetContent(tmp_ofc.de("UNT").getContent());
	}
	
	/**
	 * Fires event 8027 carrying the INC sub-document at that rank. It does nothing when no
	 * document is attached.
	 */
	public void viewOffence(int rank) {
		D_Sor doc = (D_Sor) getDocument();
		if (doc == null)
			return;
		KNumberedSubDataSet inf_sds = (KNumberedSubDataSet) doc.ds("INC");
		SubDocument subDoc = inf_sds.getDocument(rank);
		doc.fire(new KernelEvent(subDoc, 8027));
	}
	
	/**
	 * Fires event 8031 carrying the OFC sub-document at that rank.
	 */
	public void viewOfficer(int rank) {
		D_Sor doc = (D_Sor) getDocument();
		if (doc == null)
			return;
		KNumberedSubDataSet ofc_sds = (KNumberedSubDataSet) doc.ds("OFC");
		SubDocument subDoc = ofc_sds.getDocument(rank);
		doc.fire(new KernelEvent(subDoc, 8031));
	}

	 /**
	  * Binds the given element to the file list with three columns: a Code column edited through a
	  * combo box from ATDFacetBuilder, then the file name, then the progress. The scan panel is
	  * restyled before the facet is built.
	  */
	 private void addEMSFacet(DataField de, KFileList scanFileList2) {
	        final DefaultPropertyModel propertyModel = new DefaultPropertyModel();
	        propertyModel.addColumn(new PropertyColumnWithVisualFacet("Code", "Code", null, StringConvertor.getInstance(), new ATDFacetBuilder(this)));
	        propertyModel.addFileNameColumn();
	        propertyModel.addProgressColumn();
	        final KFileFilter filter = new ScanFileFilter();
	        customizeScansPanel(scanFileList2, this.getDefaultJLabelBackground());
	        final VisualFacetEMS facet = new VisualFacetEMS(this, de, scanFileList2, BigInt2BytesConvertor.INSTANCE, filter, false, false, propertyModel, new KFileList.Buttons[0]);
	        this.addVisualFacet(facet);
	    }
		/**
		 * Builds combo-box editors for the scan list's Code column, fed by the historized
		 * UN_ATD_TAB model and the ATD_CODNAM lookup format. Both are fetched once when the
		 * builder is created.
		 */
		private class ATDFacetBuilder implements VisualFacetBuilder<KComboBox> {

	        private final HistorizedModelDelegator reference;
	        private final KLookupModel lookupModel;

	        /**
	         * Reads the document from the panel, so the panel must already have its document when
	         * addEMSFacet runs.
	         */
	        ATDFacetBuilder(final VP_Sor vp) {
	            final D_Sor doc = (D_Sor)vp.getDocument();
	            this.reference = DHMMapManager.getModel(doc, "UN_ATD_TAB", 0);
	            this.lookupModel = FormatDictionary.getInstance().getLookupFormat("ATD_CODNAM");
	        }

	        public KComboBox makeComponent() {
	            return new KComboBox();
	        }

	        /**
	         * Sets the outer loaded flag from the reference document: with aref in use it checks
	         * the aref historize object, otherwise the historize snapshot, and true means that
	         * object is null. A lookup with more than one column gets a table-view popup unless
	         * there is no reference or loaded is true; in those cases only the current value is
	         * offered. A single-column lookup uses the plain view model whenever a reference
	         * exists.
	         */
	        public AbstractVisualFacet<KComboBox> makeFacet(final Data data, final KComboBox comboBox) {
	            final int maxLen = this.lookupModel.getFieldLength();
	            if (this.reference != null && KDocument.isUsingAref(this.reference.getDocument())) {
	                VP_Sor.this.loaded = (this.reference.getDocument().getArefHistorizeSO("UN_ATD_TAB") == null);
	            }
	            else if (this.reference != null) {
	                VP_Sor.this.loaded = (this.reference.getDocument().getHistorizeSnapshot("UN_ATD_TAB") == null);
	            }
	            VisualFacetJEditableComboBoxAdvanced<KComboBox> facet;
	            if (this.lookupModel.size() > 1) {
	                if (this.reference == null || VP_Sor.this.loaded) {
	                    final String[] str = new String[1];
	                    // An empty cell shows "n/a" as the only choice, so the combo box is never
	                    // empty.
	                    if (data.getContent() != null) {
	                        str[0] = data.getContent().toString();
	                    }
	                    else {
	                        str[0] = "n/a";
	                    }
	                    final ComboBoxModel<String> model = new DefaultComboBoxModel<String>(str);
	                    comboBox.setModel(model);
	                }
	                else {
	                    final ComboBoxModel model = ComboBoxTableViewModelFactory.getViewModel(this.reference, this.lookupModel);
	                    comboBox.setModel(model);
	                    comboBox.setPreferredPopupSize(new Dimension(this.lookupModel.getWidth(), 100));
	                    // Each popup column i gets the lookup's width for that column, as both of
	                    // the range's bounds.
	                    for (int i = 0; i < this.lookupModel.size(); ++i) {
	                        comboBox.setRangeAt(i, this.lookupModel.getColWidth(i), this.lookupModel.getColWidth(i));
	                    }
	                    comboBox.setTableViewInPopup(true);
	                }
	                facet = new VisualFacetJEditableComboBoxAdvanced<KComboBox>(data, comboBox);
	            }
	            else {
	                if (this.reference == null) {
	                    final String[] str = new String[1];
	                    if (data.getContent() != null) {
	                        str[0] = data.getContent().toString();
	                    }
	                    else {
	                        str[0] = "n/a";
	                    }
	                    comboBox.setModel(new DefaultComboBoxModel<String>(str));
	                }
	                else {
	                    final ComboBoxModel model = ComboBoxTableViewModelFactory.getViewModel(this.reference, this.lookupModel);
	                    comboBox.setModel(model);
	                }
	                facet = new VisualFacetJEditableComboBoxAdvanced<KComboBox>(data, comboBox);
	            }
	            // Edits are limited to the lookup format's field length.
	            facet.setMaxLen(maxLen);
	            return facet;
	        }
	    }
		
		/**
		 * Walks the panels under the file list's parent, up to four levels deep. It sets a matte
		 * border, opacity and the given background on nested JPanels, and styles the header of
		 * each scroll pane's table with the label font and colours at height 30. If the parent is
		 * not a JPanel, for example null before the list is added, nothing changes.
		 */
		private void customizeScansPanel(final KFileList fileList, final Color bgColor) {
	        final Component container = fileList.getParent();
	        if (container instanceof JPanel) {
	            for (final Component comp : ((JPanel)container).getComponents()) {
	                if (comp instanceof JPanel) {
	                    for (final Component comp2 : ((JPanel)comp).getComponents()) {
	                        if (comp2 instanceof JPanel) {
	                            final JPanel p = (JPanel)comp2;
	                            p.setBorder(new MatteBorder(1, 1, 1, 1, this.getDefaultJTextFieldBackground()));
	                            p.setOpaque(true);
	                            p.setBackground(bgColor);
	                            for (final Component comp3 : ((JPanel)comp2).getComponents()) {
	                                if (comp3 instanceof JPanel) {
	                                    final JPanel p2 = (JPanel)comp3;
	                                    p2.setOpaque(true);
	                                    p2.setBackground(bgColor);
	                                    for (final Component comp4 : ((JPanel)comp3).getComponents()) {
	                                        if (comp4 instanceof SButton) {
	                                            final Component parent = ((SButton)comp4).getParent();
	                                            if (parent instanceof JPanel) {
	                                                final JPanel p3 = (JPanel)parent;
	                                                p3.setOpaque(true);
	                                                p3.setBackground(bgColor);
	                                            }
	                                        }
	                                    }
	                                }
	                            }
	                        }
	                        else if (comp2 instanceof JScrollPane) {
	                            for (final Component spane1 : ((JScrollPane)comp2).getComponents()) {
	                                if (spane1 instanceof JViewport) {
	                                    // Assumes every viewport view here is a JTable; any other
	                                    // view would throw ClassCastException.
	                                    final JTable table = (JTable)((JViewport)spane1).getView();
	                                    final JTableHeader th = table.getTableHeader();
	                                    th.setBackground(this.getDefaultJLabelBackground());
	                                    th.setFont(this.getDefaultJLabelFont());
	                                    th.setForeground(this.getDefaultJLabelForeground());
	                                    th.setPreferredSize(new Dimension(this.getWidth(), 30));
	                                }
	                            }
	                        }
	                    }
	                }
	            }
	        }
	    }
	
}
