/*
 * Builds a Swing screen of labelled fields for transport details and binds each field to an
 * element of the attached data set. The constructor sets the panel up, and initVisualControls lays
 * out six boxes: a title stripe, then manifest, transport, transit document, driver and
 * seized-transport groups. initFacets links each field to a path in the data set, using either
 * plain text, date, positive-number or lookup bindings, and initRules locks one field. A button
 * reads the manifest data set stored under INS and fires an operation event on the document to
 * view the bill of lading.
 */
package un.asydis.asysor.client;

import java.awt.event.ActionEvent;

import javax.swing.border.Border;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.events.StartOperationEvent;
import so.swing.KButton;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.adtcommons.client.visual.DHMMapManager;
import un.asydis.asysor.C_Sor;
import un.asydis.asysor.D_Sor;

public class VP_Mot
    extends AWVisualTemplate
    implements C_Sor
{

  /**
   * Every control below comes from the inherited elfFieldPool when the object is built, so all
   * fields exist before initVisualControls or initFacets use them; transient keeps them out of
   * Java serialization.
   */
  private transient ElfField Fld_Bol = elfFieldPool.getElfField();

  /**
   * Transport group fields; from Fld_TypeOfVehicle on, initFacets binds them under ds("VHC")
   * rather than at the top level.
   */
  private transient ElfField Fld_Office = elfFieldPool.getElfField();
  private transient ElfField Fld_ModeTransport = elfFieldPool.getElfField();
  private transient ElfField Fld_MeansTransport = elfFieldPool.getElfField();
  private transient ElfField Fld_TypeOfVehicle = elfFieldPool.getElfField();
  private transient ElfField Fld_IdentityOfVehicle = elfFieldPool.getElfField();
  private transient ElfField Fld_IdentityOfTrailer = elfFieldPool.getElfField();
  private transient ElfField Fld_IdentityOfVehicleNat = elfFieldPool.getElfField();
  private transient ElfField Fld_IdentityOfTrailerNat = elfFieldPool.getElfField();
  private transient ElfField Fld_GVW = elfFieldPool.getElfField();
  private transient ElfField Fld_DriverName = elfFieldPool.getElfField();
  private transient ElfField Fld_DriverDateOfBirth = elfFieldPool.getElfField();
  private transient ElfField Ftx_DriverPlaceOfBirth = elfFieldPool.getElfField();
  private transient ElfField Btn_DriverNationality = elfFieldPool.getElfField();
  private transient ElfField Ftx_TypeOfDocument = elfFieldPool.getElfField();
  private transient ElfField Ftx_NumberOfDocument = elfFieldPool.getElfField();
  /**
   * Seized-transport fields, bound in initFacets under ds("SEZ"); the office code and name go one
   * level deeper, under ds("OFC").
   */
  private transient ElfField Fld_PlaceMot = elfFieldPool.getElfField();
  private transient ElfField Fld_PlaceMotBis = elfFieldPool.getElfField();
  private transient ElfField Fld_OfficeMotCod = elfFieldPool.getElfField();
  private transient ElfField Fld_OfficeMotName = elfFieldPool.getElfField();
  private transient ElfField Fld_TotalMot = elfFieldPool.getElfField();
  private transient ElfField Fld_TravelNbr = elfFieldPool.getElfField();
  private transient ElfField Fld_DepDate = elfFieldPool.getElfField();
  private transient ElfField Fld_RegDate = elfFieldPool.getElfField();
  private transient ElfField Fld_RegNbr  = elfFieldPool.getElfField();
  /**
   * Stays null until initVisualControls creates the anonymous button and assigns it inside the add
   * call.
   */
  private transient KButton Btn_ViewBol = null;
  private transient ElfField Ftx_DelivDate  = elfFieldPool.getElfField();
  private transient ElfField Ftx_ExpiryDate  = elfFieldPool.getElfField();


  /**
   * Transit/transport document fields, bound in initFacets under ds("TRS").
   */
  private transient ElfField Fld_TypeDoc = elfFieldPool.getElfField();
  private transient ElfField Fld_DocNbr = elfFieldPool.getElfField();
  private transient ElfField Ftx_IssOffice = elfFieldPool.getElfField();
  private transient ElfField Btn_IssCty = elfFieldPool.getElfField();
  private transient ElfField Ftx_Limit = elfFieldPool.getElfField();
  private transient ElfField Ftx_ExpDate = elfFieldPool.getElfField();


        /**
         * The arguments 1200 and 330 go to the AWVisualTemplate constructor; the layout itself
         * reaches y = 730 (610 + 120 for the last box).
         */
        public VP_Mot()
        {
                super("asydis",1200,330);
                // Labels are built through initVisualControlsI18n, so every caption passes through
                // lng and the un.asydis bundle.
                initVisualControlsI18n();
        }


    /**
     * Returning true tells the template to use its background pane for this part.
     */
    protected boolean isBackgroundPaneUsed()
    {
        return true;
    }


        /**
         *  Creates, structures and adds the visual controls to this visual part.
         */
        public void initVisualControls()
        {
                // Background.
                addTitleStripeAndFlag(0,0,1200,25,lng("Transport"));

                // Vertical step that stacks the lower boxes. The driver box starts at 330 + 140 =
                // 470, and the seized-transport box at 470 + 140 = 610. Each caption and field in
                // those boxes adds the same offset, so changing it moves the whole group together.
                int shifty=140;
                addTitledBorder(10, 50, 1190, 120,lng("Manifest"));
                addTitledBorder(10, 190, 1190, 120,lng("Transport"));
                addTitledBorder(10, 330, 1190, 120,lng("Transit/Transport document"));

                addTitledBorder(10, 330+shifty, 1190, 120,lng("Driver"));
                addTitledBorder(10, 470+shifty, 1190, 120,lng("Seized means of transport"));

                // Captions sit 20 pixels above their matching fields. For example, the office
                // caption is at y = 70 and Fld_Office is at y = 90, and the registration row
                // repeats this at 120/140.
                add(25, 70, 223, 20,lng("Customs office"));
                add(375, 70, 180, 20,lng("Voyage number"));
                add(600, 70, 180, 20,lng("Departure date"));
                add(600, 120, 180, 20,lng("Registration date"));
                add(375, 120, 180, 20,lng("Registration number"));
                add(925, 70, 180, 20,lng("Bill of lading"));

                add(25, 210, 223, 20,lng("Mode of transport"));
                add(220, 210, 223, 20,lng("Means of transport"));
                add(415, 210,223, 20,lng("Type of vehicle"));
                add(610, 210, 258, 20,lng("Vehicle identity "));
                add(610, 260, 258, 20,lng("Vehicle identity nationality"));
                add(805, 210, 309, 20,lng("Trailer identity"));
                add(805, 260, 309, 20,lng("Trailer identity nationality"));
                add(1000, 210, 223, 20,lng("Gross vehicle weight"));

                add(25, 350, 250, 20,lng("Document type"));
                add(220, 350, 150, 20,lng("Document number"));
                add(415, 350, 258, 20,lng("Issuance office"));
                add(610, 350, 258, 20,lng("Issuance country"));
                add(805, 350, 258, 20,lng("Duration"));
                add(1000, 350, 258, 20,lng("Expiry date"));


                add(25, 350+shifty, 250, 20,lng("Driver name"));
                add(220, 350+shifty, 150, 20,lng("Date of birth"));
                add(415, 350+shifty, 258, 20,lng("Place of birth"));
                add(610, 350+shifty, 258, 20,lng("Nationality"));
                add(805, 350+shifty, 258, 20,lng("Type of document"));
                add(1000, 350+shifty, 258, 20,lng("Document number"));
                add(805, 390+shifty, 258, 20,lng("Issuance date"));
                add(1000, 390+shifty, 258, 20,lng("Expiry date"));


                // Each add with a control passes a second lng text alongside the caption above it.
                // Position and size are absolute, so overlapping coordinates would overlap on
                // screen.
                add(25, 90, 210, 20,Fld_Office,lng("Office"));
                add(375, 90, 210, 20,Fld_TravelNbr,lng("Voyage number"));
                add(600, 90, 210, 20,Fld_DepDate,lng("Departure date"));
                add(600, 140, 210, 20,Fld_RegDate,lng("Registration date"));
                add(375, 140, 210, 20,Fld_RegNbr ,lng("Registration number"));
                add(925, 90, 210, 20,Fld_Bol,lng("Bill of lading"));



                add(25, 230, 180, 20,Fld_ModeTransport,lng("Mode of transport"));
                add(220, 230, 180, 20,Fld_MeansTransport,lng("Means of transport"));
                add(415, 230,180, 20,Fld_TypeOfVehicle,lng("Type of vehicle"));
                add(610, 230, 180, 20,Fld_IdentityOfVehicle,lng("Identity of vehicle"));
                add(610, 280, 180, 20,Fld_IdentityOfVehicleNat,lng("Identity of vehicle - nationality"));
                add(805, 230, 180, 20,Fld_IdentityOfTrailer,lng("Identity of trailer"));
                add(805, 280, 180, 20,Fld_IdentityOfTrailerNat,lng("Identity of trailer - nationality"));
                add(1000, 230, 180, 20,Fld_GVW,lng("Gross vehicle weight"));

                add(25, 370, 180, 20,Fld_TypeDoc,lng("Document type"));
                add(220, 370, 180, 20,Fld_DocNbr,lng("Document number"));
                add(415, 370, 180, 20,Ftx_IssOffice,lng("Issuance office"));
                add(610, 370, 180, 20,Btn_IssCty,lng("Issuance country"));
                add(805, 370, 180, 20,Ftx_Limit,lng("Duration"));
                add(1000, 370, 180, 20,Ftx_ExpDate,lng("Expiry date"));


                add(25, 370+shifty, 180, 20,Fld_DriverName,lng("Name"));
                add(220, 370+shifty, 180, 20,Fld_DriverDateOfBirth,lng("Date of birth"));
                add(415, 370+shifty, 180, 20,Ftx_DriverPlaceOfBirth,lng("Place of birth"));
                add(610, 370+shifty, 180, 20,Btn_DriverNationality,lng("Nationality"));
                add(805, 370+shifty, 180, 20,Ftx_TypeOfDocument,lng("Type of document"));
                add(1000, 370+shifty, 180, 20,Ftx_NumberOfDocument, lng("Number of document"));
                add(805, 410+shifty, 180, 20,Ftx_DelivDate,lng("Issuance date"));
                add(1000, 410+shifty, 180, 20,Ftx_ExpiryDate,lng("Expiry date"));

                // The seized-transport row uses its own column spacing (25, 275, 525, 700, 1000)
                // rather than the 195-pixel steps of the rows above.
                add(25, 490+shifty, 200, 20,lng("Place of deposit"));
                add(275, 490+shifty, 200, 20,lng("Place of deposit - free text"));
                add(525, 490+shifty, 200, 20,lng("Unit code"));
                add(700, 490+shifty, 200, 20,lng("Unit name"));
                add(1000, 490+shifty, 420, 20,lng("Transport estimated value"));



                add(25, 510+shifty, 200, 20,Fld_PlaceMot,lng("Place of seized means of transport"));
                add(275, 510+shifty, 200, 20,Fld_PlaceMotBis,lng("Place of seized means of transport bis"));
                // This field is narrower, at 125 wide, and initRules disables it, so it only shows
                // the bound code.
                add(525, 510+shifty, 125, 20,Fld_OfficeMotCod,lng("Office of seized means of transport code"));
                add(700, 510+shifty, 285, 20,Fld_OfficeMotName,lng("Office of seized means of transport name"));
                add(1000, 510+shifty, 180, 20,Fld_TotalMot,lng("Transport estimated value"));


                // The View button sends the user to the bill of lading screen. It works only if
                // the INS element holds a DataSet; if the content is some other type, the cast
                // throws ClassCastException.
                add(Btn_ViewBol = new KButton("View","View Bol")
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        // This cast assumes the panel is always attached to a D_Sor document,
                        // since the event is fired on that document.
                        D_Sor doc = (D_Sor)VP_Mot.this.getDocument();
                        DataSet dataset = (DataSet)VP_Mot.this.getAttachedDataSet().de("INS").getContent();
                        System.out.println("vp mot "+dataset);
                        // A null INS content means there is no manifest to show, so the handler
                        // returns without firing any event.
                        if (dataset==null)
                                return;
                        // The event names the target "un.asyman B_Bol" with operation "View" and
                        // carries the INS data set. The document's fire call sends it on, so this
                        // panel never opens the target screen directly.
                        KernelEvent evt = new
                                StartOperationEvent("un.asyman B_Bol", doc, "View", dataset);
                        doc.fire(evt);
                    }
                });
                // The button is placed after add with setLocation at (1150, 143), beside the
                // registration row of the manifest box.
                Btn_ViewBol.setLocation(1150, 143);


        }


      /**
       * The order of the bindings follows the screen layout. Each addFacet call pairs one field
       * with one path, so any field left out here shows no data. Lookup fields (addFacetHistorize)
       * also take a model from DHMMapManager.getModel for a given table and integer, plus a
       * display pattern such as "CTY_DSC * 300".
       */
      public void initFacets()
      {
          // The document is fetched once and reused for every lookup model below.
          KDocument doc = getDocument();

          addFacetHistorize(Fld_Office, getAttachedDataSet().de("OFF"),
                            DHMMapManager.getModel(doc,"UN_CUO_TAB", 0), "CUO_CODNAM");
          addFacetText(Fld_TravelNbr, getAttachedDataSet().de("TRV"),"X35");
          addFacetDate(Fld_DepDate, getAttachedDataSet().de("DEP"), "Date");
          addFacetText(Fld_Bol,getAttachedDataSet().de("BOL"),"X35");
          addFacetText(Fld_RegNbr, getAttachedDataSet().de("NBR"),"X35");
          addFacetDate(Fld_RegDate, getAttachedDataSet().de("REG"), "Date");


          addFacetHistorize(Fld_ModeTransport, getAttachedDataSet().de("MOD"),
                            DHMMapManager.getModel(doc, "UN_MOT_TAB", 3), "MOT_DSC * 300");

          addFacetText(Fld_MeansTransport,getAttachedDataSet().de("MOT"),"X35");
          addFacetText(Fld_TypeOfVehicle,getAttachedDataSet().ds("VHC").de("REG"),"X35");
          addFacetText(Fld_IdentityOfVehicle,getAttachedDataSet().ds("VHC").de("IDT"),"X35");
          // The nationality fields for the vehicle, trailer, issuing country and driver all use
          // the same UN_CTY_TAB model with the same arguments.
          addFacetHistorize(Fld_IdentityOfVehicleNat, getAttachedDataSet().ds("VHC").de("NAT"),
                            DHMMapManager.getModel(doc, "UN_CTY_TAB", 3), "CTY_DSC * 300");
          addFacetText(Fld_IdentityOfTrailer,getAttachedDataSet().ds("VHC").de("TRL"),"X35");
          addFacetHistorize(Fld_IdentityOfTrailerNat, getAttachedDataSet().ds("VHC").de("NATT"),
                            DHMMapManager.getModel(doc, "UN_CTY_TAB", 3), "CTY_DSC * 300");

          // The GVW value must be positive; this binding and Fld_TotalMot are the only numeric
          // ones on the screen.
          addFacetNumericPositive(Fld_GVW,getAttachedDataSet().ds("VHC").de("GVW"),"WGT");

          addFacetText(Fld_TypeDoc,getAttachedDataSet().ds("TRS").de("NAT"),"X35");
          addFacetText(Fld_DocNbr,getAttachedDataSet().ds("TRS").de("NUM"),"X35");
          addFacetText(Ftx_IssOffice,getAttachedDataSet().ds("TRS").de("ISO"),"X35");
          addFacetHistorize(Btn_IssCty, getAttachedDataSet().ds("TRS").de("ISC"),
                            DHMMapManager.getModel(doc, "UN_CTY_TAB", 3), "CTY_DSC * 300");
          addFacetText(Ftx_Limit,getAttachedDataSet().ds("TRS").de("LIM"),"X35");
          addFacetDate(Ftx_ExpDate, getAttachedDataSet().ds("TRS").de("DTE"), "Date");


          addFacetText(Fld_DriverName, getAttachedDataSet().ds("DRV").de("NAM"),"X35");
          addFacetDate(Fld_DriverDateOfBirth, getAttachedDataSet().ds("DRV").de("DAT"), "Date");
          addFacetText(Ftx_DriverPlaceOfBirth,getAttachedDataSet().ds("DRV").de("PLC"),"X35");
          addFacetHistorize(Btn_DriverNationality, getAttachedDataSet().ds("DRV").de("CTY"),
                            DHMMapManager.getModel(doc, "UN_CTY_TAB", 3), "CTY_DSC * 300");
          addFacetHistorize(Ftx_TypeOfDocument, getAttachedDataSet().ds("DRV").de("TYP"),
                            DHMMapManager.getModel(doc, "UN_IDE_TAB", 3), "IDE_DSC * 300");
          addFacetText(Ftx_NumberOfDocument,getAttachedDataSet().ds("DRV").de("NBR"),"X35");
          addFacetDate(Ftx_DelivDate, getAttachedDataSet().ds("DRV").de("ISS"), "Date");
          addFacetDate(Ftx_ExpiryDate, getAttachedDataSet().ds("DRV").de("EXP"), "Date");


          addFacetHistorize(Fld_PlaceMot, getAttachedDataSet().ds("SEZ").de("PLC"),
                            DHMMapManager.getModel(doc, "UN_DEP_TAB", 0), "DEP_CODNAM");

          addFacetText(Fld_PlaceMotBis, getAttachedDataSet().ds("SEZ").de("PL2"),"X35");
          // The code sits two levels down, at SEZ then OFC then COD, and unlike the other text
          // bindings it uses the "UN20" format.
          addFacetText(Fld_OfficeMotCod, getAttachedDataSet().ds("SEZ").ds("OFC").de("COD"),"UN20");
          addFacetText(Fld_OfficeMotName, getAttachedDataSet().ds("SEZ").ds("OFC").de("NAM"),"X35");
          addFacetNumericPositive(Fld_TotalMot, getAttachedDataSet().ds("SEZ").de("VAL"),"NMU");

      }


      /**
       * The seized office code field is disabled, so users cannot type into it. Its value can only
       * come from the bound data, under SEZ/OFC/COD.
       */
      public void initRules()
      {
          Fld_OfficeMotCod.setEnabled(false);
      }


        /**
         * Returns i18n'd text for key passed.
         * @param key the resource bundle key.
         * @return the text.
         */
        private static String lng(String key)
        {
                // The key is the English caption itself, looked up in the un.asydis resource
                // bundle through IntlObj.
                return IntlObj.createMessage("un.asydis", key);
        }


        transient Border border=null;
}
