/*
 * Lays out the customs unit page and binds its fields to the unit document. initVisualControls
 * places labels and fields at fixed pixel positions. initFacets links each placed field to a data
 * element of the document or of its ADM and DIS sub-structures. initRules disables some of the
 * reporting-unit fields. All fields come from elfFieldPool when the page is constructed, so they
 * exist before any of these methods runs.
 */
package un.asydis.custUnit.client;

import javax.swing.border.Border;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.adtcommons.client.visual.DHMMapManager;
import un.asydis.custUnit.D_Unit;

public class VP_Unit extends AWVisualTemplate {
	private static final long serialVersionUID = 1L;

	/**
	 * Each field is transient and taken from the pool, and the same instance is both placed in
	 * initVisualControls and bound in initFacets.
	 */
	private transient ElfField Fld_Code = elfFieldPool.getElfField();
	private transient ElfField Fld_Name = elfFieldPool.getElfField();
	private transient ElfField Fld_Type = elfFieldPool.getElfField();
	private transient ElfField Fld_Address = elfFieldPool.getElfField();
	private transient ElfField Fld_City = elfFieldPool.getElfField();
	private transient ElfField Fld_Zip = elfFieldPool.getElfField();
	private transient ElfField Fld_Phone = elfFieldPool.getElfField();
	private transient ElfField Fld_Fax = elfFieldPool.getElfField();
	private transient ElfField Fld_AdminCod = elfFieldPool.getElfField();
	private transient ElfField Fld_AdminName = elfFieldPool.getElfField();
	private transient ElfField Fld_AdminTyp = elfFieldPool.getElfField();
	private transient ElfField Fld_DisCod = elfFieldPool.getElfField();
	private transient ElfField Fld_DisName = elfFieldPool.getElfField();
	private transient ElfField Fld_DisTyp = elfFieldPool.getElfField();
	private transient ElfField Fld_AccCod = elfFieldPool.getElfField();
	private transient ElfField Fld_AccTyp = elfFieldPool.getElfField();
	private transient ElfField Fld_Email = elfFieldPool.getElfField();

	
	public VP_Unit() {
		// Passes a panel size of 1200 by 330 pixels to the template.
		super("asydis",1200,330);
		initVisualControlsI18n();
	}
	
	public void initVisualControls () {
		
		addTitleStripeAndFlag(0,0,1200,25,lng("Customs Unit"));
		addTitledBorder(10,50,1190,300,lng(""));
		
		// Labels sit on rows at y 80, 130, 180, 230 and 270, with columns at x 25, 200, 400 and
		// 600. Each field is placed 20 pixels below its label, for example the Code label at y 80
		// and Fld_Code at y 100.
		add(25	,80,180,20,lng("Code"));
		add(200	,80,180,20,lng("Name"));
		add(600	,80,180,20,lng("Type"));
		add(25	,130,223,20,lng("Address"));
		add(600 ,130,258,20,lng("City"));
		add(25	,180,300,20,lng("Zip code"));
		add(200	,180,300,20,lng("Phone"));
		add(400	,180,300,20,lng("Fax"));
		add(600	,180,300,20,lng("Email address"));
		add(25	,230,400,20,lng("Reports to Admin. unit"));
		add(600	,230,200,20,lng("Type"));
		add(25	,270,400,20,lng("Reports to Disputed claim unit"));
		add(600	,270,200,20,lng("Type"));
		
		add(25	,100,125,20,Fld_Code,lng("Unit customs code"));
		add(200	,100,375,20,Fld_Name,lng("Unit customs name"));
		add(600	,100,550,20,Fld_Type,lng("Type"));
		add(25	,150,550,20,Fld_Address,lng("Address"));		
		add(600	,150,550,20,Fld_City,lng("City"));
		add(25	,200,125,20,Fld_Zip,lng("Zip code"));
		add(200	,200,150,20,Fld_Phone,lng("Phone"));
		add(400	,200,175,20,Fld_Fax,lng("Fax"));
		add(600	,200,550,20,Fld_Email,lng("Email"));
		add(25	,250,125,20,Fld_AdminCod,lng("Reports to Admin. unit"));
		add(200	,250,375,20,Fld_AdminName,lng("Reports to Admin. unit - name"));
		add(600	,250,550,20,Fld_AdminTyp,lng("Reports to Admin. unit - type"));

		add(25	,290,125,20,Fld_DisCod,lng("Reports to disputed unit code"));
		add(200	,290,375,20,Fld_DisName,lng("Reports to disputed unit name"));
		add(600	,290,550,20,Fld_DisTyp,lng("Reports to disputed unit type"));
    }
    
    
    public void initFacets() {    	
    	// The cast assumes the page belongs to a D_Unit, and any other document type throws
    	// ClassCastException here.
    	D_Unit doc = (D_Unit)getDocument();
    	
    	addFacetText(Fld_Code,doc.de("COD"),"UN20");
    	addFacetText(Fld_Name,doc.de("NAM"),"X50");
    	
    	// This type field and the type fields of both reporting units take their choices from the
    	// same UN_TUN_TAB model, keyed by TUN_CODNAM.
    	addFacetHistorize(Fld_Type, doc.de("TYP"), DHMMapManager.getModel(doc, "UN_TUN_TAB", 0),"TUN_CODNAM");
    	
    	addFacetText(Fld_Address,doc.de("ADR"),"X50");
    	addFacetText(Fld_City,doc.de("CIT"),"X50");
    	addFacetText(Fld_Zip,doc.de("ZIP"),"X20");
    	addFacetText(Fld_Phone,doc.de("PHN"),"N20");
    	addFacetText(Fld_Fax,doc.de("FAX"),"N20");
    	addFacetEmail(Fld_Email,doc.de("MAL"),"AX35");

    	// ADM and DIS hold the unit this one reports to, and their NAM elements carry the
    	// R_ChkUnit check registered in DC_Unit.
    	addFacetText(Fld_AdminCod,doc.ds("ADM").de("COD"),"X20");
    	addFacetText(Fld_AdminName,doc.ds("ADM").de("NAM"),"X50");
    	addFacetHistorize(Fld_AdminTyp, doc.ds("ADM").de("TYP"), DHMMapManager.getModel(doc, "UN_TUN_TAB", 0),"TUN_CODNAM");

    	addFacetText(Fld_DisCod,doc.ds("DIS").de("COD"),"X20");
    	addFacetText(Fld_DisName,doc.ds("DIS").de("NAM"),"X50");
    	addFacetHistorize(Fld_DisTyp, doc.ds("DIS").de("TYP"), DHMMapManager.getModel(doc, "UN_TUN_TAB", 0),"TUN_CODNAM");
   	}
    
    public void initRules() {
    	// Only the reporting units' code and type fields are disabled, so their name fields stay
    	// editable.
    	Fld_AdminCod.setEnabled(false);
    	Fld_AdminTyp.setEnabled(false);
    	Fld_DisCod.setEnabled(false);
    	Fld_DisTyp.setEnabled(false);    	
    	Fld_AccCod.setEnabled(false);
    	Fld_AccTyp.setEnabled(false);    	    	    	
    }
    
    /**
     * The English text itself is the lookup key in the un.asydis message bundle.
     */
    private static String lng(String property){return IntlObj.createMessage("un.asydis",property);}

    transient Border border = null;
}
