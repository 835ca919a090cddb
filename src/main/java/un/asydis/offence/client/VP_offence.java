/*
 * Builds the offence details page and binds it to a D_offence document. initVisualControls lays
 * out three titled sections (fraud, penalty, formula) with fields, labels, two scan file lists and
 * a formula editor. initFacets connects each field to a data element of the document, and
 * addPropEMSFacet connects a file list to a data field through an EMS facet with file-name and
 * progress columns. initRules makes both description fields read-only, attaches a criteria check
 * to the formula text and closes the document on a double click in View mode. The document is
 * fetched into doc by both initFacets and initRules, and both do nothing further when there is no
 * document.
 */
package un.asydis.offence.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.border.MatteBorder;
import javax.swing.table.JTableHeader;

import so.ems.client.facet.DefaultPropertyModel;
import so.ems.client.facet.VisualFacetEMS;
import so.ems.convertor.BigInt2BytesConvertor;
import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.VisualFacet;
import so.kernel.core.events.DoCloseEvent;
import so.swing.SButton;
import so.swing.filelist.KFileFilter;
import so.swing.filelist.KFileList;

import un.adtcommons.client.ems.ScanFileFilter;
import un.adtcommons.client.ems.ScanFileList;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.adtcommons.client.visual.DHMMapManager;
import un.asydis.offence.D_offence;
import un.asydis.offence.client.rules.R_CheckCriteria;
import un.kernel.util.RuleTextPane;
import un.kernel.util.VisualFacetRuleText;

/**
 * Offence details page.
 */
public class VP_offence extends AWVisualTemplate
{
	private static final long serialVersionUID = 1L;
	/**
	 * Set from getDocument() in initFacets and again in initRules, so neither method depends on
	 * the other having run first.
	 */
	private D_offence doc;
    /**
     * Fields come from the inherited pool and are transient, so they are not serialized with the
     * page.
     */
    private transient ElfField Fld_IdeCod = elfFieldPool.getElfField();
    private transient ElfField Fld_IdeDsc = elfFieldPool.getElfField();
    private transient ElfField Fld_JurInf1= elfFieldPool.getElfField();
    private transient ElfField Fld_PenCod = elfFieldPool.getElfField();
    private transient ElfField Fld_PenDsc = elfFieldPool.getElfField();
    private transient ElfField Fld_PenInf2= elfFieldPool.getElfField();
    /**
     * The three penalty options are check boxes from the same pool and are public, unlike the
     * other fields.
     */
    public transient ElfField Fld_PenFix = elfFieldPool.getKCheckBox();
    public transient ElfField Fld_PenDis = elfFieldPool.getKCheckBox();
    public transient ElfField Fld_PenFor = elfFieldPool.getKCheckBox();
    private transient ElfField Fld_PenAmt= elfFieldPool.getElfField();
    private transient ElfField Fld_ForCod = elfFieldPool.getElfField();
    private transient ElfField Fld_ForDsc = elfFieldPool.getElfField();
	/**
	 * Formula editor bound to the RUL element under "FOR" by a VisualFacetRuleText in initFacets
	 * and checked by R_CheckCriteria in initRules.
	 */
	private transient RuleTextPane Fld_ForRul = new RuleTextPane( new FormulaParserEnvironment() );
	/**
	 * Two separate lists: the first is bound to FLP1 under "JUR" and the second to FLP2 under
	 * "PEN" in initFacets.
	 */
	private  KFileList scanFileListJur= new ScanFileList();
	private  KFileList scanFileListPenalty= new ScanFileList();
public VP_offence()
{
    super( "asydis", 900, 800 );
    initVisualControlsI18n();
}
/**
 * Initialize all of the visual control of the page.
 */
public void initVisualControls()
{
    addTitleStripeAndFlag( 0, 0, 900, 25, lng("Offence Management") );

	// Fraud part
	addTitledBorder( 10, 50, 880, 210, lng("Fraud") );
	
	add( 30, 80, 60, 20, lng("Code"));
	add( 100, 80, 110, 20,  Fld_IdeCod, lng("Fraud code") );
	add( 250, 80, 100, 20, lng("Description") );
	add( 360, 80, 510, 20,  Fld_IdeDsc, lng("Fraud description") );
	
    add( 30, 110, 880, 20, lng("Regulation Text"));
    add( 30, 140, 450, 100,  Fld_JurInf1, lng("Regulation Text") );
    // add(Component) takes no position, so the file list gets its bounds before it is added.
    scanFileListJur.setBounds(510, 200, 370, 105);
    add(scanFileListJur);
    
    // Penalty part
    addTitledBorder( 10, 280, 880, 220, lng("Penalty"));    
    add( 30, 310, 80, 20, Fld_PenCod, lng(" Penalty code"));
    add( 120, 310, 360, 20,  Fld_PenDsc, lng("Penalty description"));
    add( 30,340, 200, 20, lng("Additional Information"));
    add( 30, 370, 450, 80,  Fld_PenInf2, lng("Additional Information") );
    scanFileListPenalty.setBounds(510,370, 370, 85);
    add(scanFileListPenalty);
    // Each check box is 20 pixels wide, and its caption is a separate label 30 pixels to its
    // right.
    add( 30, 460, 20, 20,  Fld_PenDis, lng("Disregard") );
    add( 60, 460, 140, 20,  lng("Disregard") );
    add( 270, 460, 20, 20,  Fld_PenFor, lng("Formula") );
    add( 300, 460, 140, 20,  lng("Formula") );
    add( 510, 460, 20, 20,  Fld_PenFix, lng("Fixed amount") );
    add( 540, 460, 140, 20,  lng("Fixed amount") );
    add( 690, 460, 190, 20,  Fld_PenAmt, lng("Fixed penalty amount") );

    // Formula part
    addTitledBorder( 10, 520, 880, 240, lng("Formula specifications"));
    add( 30, 550, 60, 20, lng("Code"));
    add( 100, 550, 110, 20, Fld_ForCod, lng("Code"));
    add( 250, 550, 100, 20, lng("Description") );
    add( 360, 550, 510, 20, Fld_ForDsc, lng("Description"));
    // The formula pane is placed inside a scroll pane, and the scroll pane itself cannot take
    // focus.
    JScrollPane spFormula = new JScrollPane( Fld_ForRul );
    spFormula.setBounds( 30, 650, 840, 150 );
    spFormula.setFocusable( false );
    Fld_ForRul.setToolTipText(lng("Formula"));
    add( spFormula);
}
public void initFacets()
{
	// If the document is not a D_offence this cast throws; a null document returns here and leaves
	// every field unbound.
	doc = (D_offence)getDocument();
	if (doc == null)
		return;
		
	// Column specification passed with the UN_FRD_TAB model to the historized code field; the
	// penalty code below uses the same pattern with UN_PEN_TAB.
	String FRD_CODNAM = "FRD_COD [UN5] * 80; FRD_DSC 200";
	addFacetHistorize( Fld_IdeCod, doc.de("COD"), DHMMapManager.getModel(doc, "UN_FRD_TAB", 0), FRD_CODNAM );
	addFacetText( Fld_IdeDsc, doc.de("DSC"), "X35" );
	// Memo bound to INF1 under "JUR"; the penalty memo below uses the same format string with INF2
	// under "PEN".
	addFacetMemo( Fld_JurInf1 , doc.ds("JUR").de("INF1"), "X700*7*100");
	addPropEMSFacet(doc.ds("JUR").de("FLP1"), scanFileListJur);
	
	String PEN_CODNAM = "PEN_COD [UN10] * 80; PEN_DSC 200";
	addFacetHistorize( Fld_PenCod, doc.ds("PEN").de("COD"), DHMMapManager.getModel(doc, "UN_PEN_TAB", 0), PEN_CODNAM );
	addFacetText( Fld_PenDsc, doc.ds("PEN").de("DSC"), "X135" );
	addFacetMemo( Fld_PenInf2 , doc.ds("PEN").de("INF2"), "X700*7*100");
	addPropEMSFacet(doc.ds("PEN").de("FLP2"), scanFileListPenalty);

	// FIX, DIS and FOR are separate booleans, so this page alone does not stop more than one of
	// them from being ticked.
	addFacetCheckBox( Fld_PenFix, doc.ds("PEN").de("FIX"));
	addFacetCheckBox( Fld_PenDis, doc.ds("PEN").de("DIS"));
	addFacetCheckBox( Fld_PenFor, doc.ds("PEN").de("FOR"));
    // Fixed amount accepts only positive numbers in the "NMU" format.
    addFacetNumericPositive( Fld_PenAmt, doc.ds("PEN").de("AMT"), "NMU" );

	addFacetText( Fld_ForCod, doc.ds("FOR").de("COD"),  "UN17" );
	addFacetText( Fld_ForDsc, doc.ds("FOR").de("DSC"),  "X150" );
    // No helper exists for rule text, so the facet is built directly and registered with
    // addVisualFacet; it is looked up through the page's own ds() rather than through doc.
    VisualFacet vf = new VisualFacetRuleText( ds("FOR").de("RUL"), Fld_ForRul );
    addVisualFacet( vf );
}
public void initRules()
{
	// Disabled before the null check, so the descriptions stay read-only even when no document is
	// attached.
	Fld_IdeDsc.setEnabled(false);
	Fld_PenDsc.setEnabled(false);

	doc = (D_offence)getDocument();
	if (doc == null)
		return;

	// validate Formula Criteria
	doc.ds("FOR").de("RUL").addRule( new R_CheckCriteria(Fld_ForRul), KernelEventConstants.DATA_CHANGING);
	
	// create a double click listener to make it a fast view Close
	addMouseListener( new MouseAdapter()
	{ 
		public void mouseClicked( MouseEvent e) 
		{ 
			// The page closes only on a double click when the document was started with the "View"
			// operation; a single click, or any other operation, does nothing.
			if ( (e.getClickCount() == 2) && (getDocument().getStartedOperation().equals("View"))) getDocument().fire(new DoCloseEvent( getDocument() ));
		}
	}	);
}

public void intermediateReinit()
{
	// Rebuilds the page and then reapplies the translated texts, in that order.
	initVisualPage();
	initVisualControlsI18n();
}
/**
 * Wires a file list to a data field: it builds the property model, styles the list's surrounding
 * panels, then registers a VisualFacetEMS that uses BigInt2BytesConvertor and a ScanFileFilter.
 */
public void addPropEMSFacet(DataField df, KFileList fileList) {
    DefaultPropertyModel pm = createPModel();
    KFileFilter ff = new ScanFileFilter();
    // The styling walks the list's current parent, so it has an effect only after the list has
    // been placed in a JPanel.
    customizeScansPanel(fileList, getDefaultJLabelBackground());
    VisualFacetEMS vf= new VisualFacetEMS(
                                                        this,
                                                        df,
                                                        fileList,
                                                        BigInt2BytesConvertor.INSTANCE,
                                                        ff,
                                                        false,
                                                        false,
                                                        pm,
                                                        new KFileList.Buttons[0]
                                                    );
    addVisualFacet(vf);
}
/**
 * Delegates to the protected initPModel, so a subclass can change the columns without overriding
 * this method.
 */
public DefaultPropertyModel createPModel() {
    DefaultPropertyModel pm = new DefaultPropertyModel();
    initPModel(pm);
    return pm;
}
protected void initPModel(DefaultPropertyModel pm) {
    pm.addFileNameColumn();
    pm.addProgressColumn();   
}  
private static String lng( String mac ){ return IntlObj.createMessage("un.asydis",mac); } 
/**
 * Styles the nested panels, button panels and table header around the file list.
 */
private void customizeScansPanel(KFileList fileList, Color bgColor) {
    // Returns without styling anything if the parent is not a JPanel.
    Component parentContainer=fileList.getParent();
    if (!(parentContainer instanceof JPanel))
        return;
    // Descends through nested panels: second-level panels get a one-pixel border and the given
    // background, and so do their child panels and any panel holding an SButton.
    for (Component comp0:((JPanel)parentContainer).getComponents())
        if (comp0 instanceof JPanel)
            for (Component compL1:((JPanel)comp0).getComponents()){
                if (compL1 instanceof JPanel){
                    JPanel panel= (JPanel)compL1;
                    panel.setBorder(new MatteBorder(1,1,1,1,getDefaultJTextFieldBackground()));
                    panel.setOpaque(true);
                    panel.setBackground(bgColor);
                    for (Component comp : ((JPanel)compL1).getComponents()) {
                            if (comp instanceof JPanel) {
                                JPanel panelL1 = (JPanel) comp;
                                panelL1.setOpaque(true);
                                panelL1.setBackground(bgColor);
                                for (Component compBut : ((JPanel) comp).getComponents()) {
                                    if (compBut instanceof SButton) {
                                        Component buttonParent = compBut.getParent();
                                        if (buttonParent instanceof JPanel) {
                                            JPanel buttonPanel = (JPanel) buttonParent;
                                            buttonPanel.setOpaque(true);
                                            buttonPanel.setBackground(bgColor);
                                        }
                                    }
                                }
                            }
                        }
                    }
                else if (compL1 instanceof JScrollPane){
                    // Scroll panes at the second level are searched for their viewport to reach
                    // the file table's header.
                    for (Component scrL2: ((JScrollPane)compL1).getComponents()){
                            if (scrL2 instanceof JViewport){
                                 // The viewport's view is cast to JTable, so a view that is not a
                                 // table throws here.
                                 JTable table= (JTable)((JViewport)scrL2).getView();
                                 JTableHeader th= table.getTableHeader();
                                 th.setBackground(getDefaultJLabelBackground());
                                 th.setFont(getDefaultJLabelFont());
                                 th.setForeground(getDefaultJLabelForeground());
                                 // The header is 30 pixels high, and its preferred width is the
                                 // page's width at the moment of styling.
                                 th.setPreferredSize(new Dimension(this.getWidth(), 30));
                            }
                        }
                }
            }
}
}
