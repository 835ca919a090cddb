/*
 * Shows one goods entry in three blocks, declared goods, recognised goods and seized goods, with
 * each field bound to a data element under the DEC, REC or SEZ subset of the attached DataSet.
 * initVisualControls places labels, fields and a View button at fixed pixel positions. initFacets
 * binds each ElfField to its element and display format, with lookup tables for codes. initRules
 * makes the declared side read-only and hooks a finder rule to the recognised tariff code. It uses
 * the button built in initVisualControls, so layout must run first. The View button reads the
 * linked declaration's instance id and, if the access check passes, fires an operation that opens
 * it, while setEnabledDec lets other code switch that button on or off.
 */
package un.asydis.asysor.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJTable;
import so.kernel.core.events.StartOperationEvent;
import so.swing.KButton;
import so.swing.KOptionPane;

import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.SubDataSetTableFacetController;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.adtcommons.client.visual.DHMMapManager;
import un.asydis.asysor.D_Sor;
import un.asydis.asysor.client.rules.R_OpenTarRec;

/**
 * The ElfFields are taken from the inherited elfFieldPool when the panel is created; placing them
 * on screen and binding them to data happen later, in initVisualControls and initFacets.
 */
public class VP_Gds extends AWVisualTemplate {

    // Gsr
    private transient ElfField Fld_CustomsOffice = elfFieldPool.getElfField();
    /**
     * Declared-goods fields. In initFacets the office code, serial, reference, date and item
     * number read from the DEC.SAD subset, and the rest read straight from DEC.
     */
    private transient ElfField Fld_DecRef = elfFieldPool.getElfField();
    private transient ElfField Fld_RegSerDec = elfFieldPool.getElfField();
    private transient ElfField Fld_DecDate = elfFieldPool.getElfField();
    private transient ElfField Fld_DecItm = elfFieldPool.getElfField();
    private transient ElfField Fld_DesCom = elfFieldPool.getElfField();
    private transient ElfField Fld_HSC = elfFieldPool.getElfField();
    private transient ElfField Fld_CtyOrg = elfFieldPool.getElfField();
    private transient ElfField Fld_CtyPrv = elfFieldPool.getElfField();
    private transient ElfField Fld_Unit = elfFieldPool.getElfField();
    private transient ElfField Fld_Qty = elfFieldPool.getElfField();
    private transient ElfField Fld_WgtNet = elfFieldPool.getElfField();
    private transient ElfField Fld_WgtGrs = elfFieldPool.getElfField();

    private transient ElfField Fld_CustVal = elfFieldPool.getElfField();
    private transient ElfField Fld_TaxesDeclared = elfFieldPool.getElfField();
    private transient ElfField Fld_CIF_Value = elfFieldPool.getElfField();
    private transient ElfField Fld_InvoiceValue = elfFieldPool.getElfField();
    private transient ElfField Fld_InvoiceValueUMN = elfFieldPool.getElfField();
    private transient ElfField Fld_Currency = elfFieldPool.getElfField();

    /**
     * Recognised counterparts of the declared fields, bound to the same element names under REC,
     * so each pair shows the declared and recognised value in the same format.
     */
    private transient ElfField Fld_DesComRec = elfFieldPool.getElfField();
    private transient ElfField Fld_HSCRec = elfFieldPool.getElfField();
    private transient ElfField Fld_CtyOrgRec = elfFieldPool.getElfField();
    private transient ElfField Fld_CtyPrvRec = elfFieldPool.getElfField();
    private transient ElfField Fld_UnitRec = elfFieldPool.getElfField();
    private transient ElfField Fld_QtyRec = elfFieldPool.getElfField();
    private transient ElfField Fld_WgtNetRec = elfFieldPool.getElfField();
    private transient ElfField Fld_WgtGrsRec = elfFieldPool.getElfField();

    private transient ElfField Fld_CustValRec = elfFieldPool.getElfField();
    private transient ElfField Fld_TaxesRec = elfFieldPool.getElfField();
    private transient ElfField Fld_FOBRec = elfFieldPool.getElfField();
    private transient ElfField Fld_InvoiceValueRec = elfFieldPool.getElfField();
    private transient ElfField Fld_InvoiceValueUMNRec = elfFieldPool.getElfField();
    private transient ElfField Fld_CurrencyRec = elfFieldPool.getElfField();

    private transient ElfField Fld_CustomsOfficeRec = elfFieldPool.getElfField();
    private transient ElfField Fld_DecRefRec = elfFieldPool.getElfField();
    private transient ElfField Fld_RegSerRec = elfFieldPool.getElfField();
    private transient ElfField Fld_DecDateRec = elfFieldPool.getElfField();
    private transient ElfField Fld_DecItmRec = elfFieldPool.getElfField();
    private transient KButton Btn_add = null;
    /**
     * Assigned inside the add call in initVisualControls and null until then, so initRules and
     * setEnabledDec fail with a NullPointerException if they run before layout.
     */
    private transient KButton Btn_ViewSad = null;
    // Content
    private transient ElfField Fld_PlaceGoods = elfFieldPool.getElfField();
    /**
     * Seized-goods fields, bound to elements of the SEZ subset and its OFC subset.
     */
    private transient ElfField Fld_PlaceGoodsBis = elfFieldPool.getElfField();
    private transient ElfField Fld_OfficeGoodsCod = elfFieldPool.getElfField();
    private transient ElfField Fld_OfficeGoodsName = elfFieldPool.getElfField();
    private transient ElfField Fld_TotalGoods = elfFieldPool.getElfField();

    /**
     * Three parallel arrays for the table helpers: index i pairs a translated header, a pixel
     * width and a data element name. For example, column 1 is "Description", 400 px wide and read
     * from DSC, so the arrays must keep the same length and order. lng can run here because it is
     * static.
     */
    private static final transient String[] columnNames = { lng("Code"), lng("Description"), lng("Comment")  };
    private final int [] table_columns = { 120, 400, 600 };
    private static final transient String[] colDOMMapper = { "COD", "DSC", "CMT" };

    private transient ElfField Fld_codOffence = elfFieldPool.getElfField();
    private transient ElfField Fld_DesOffence = elfFieldPool.getElfField();
    private transient ElfField Fld_CommentOffence = elfFieldPool.getElfField();
    private transient ElfField Fld_SezQty = elfFieldPool.getElfField();
    private transient ElfField Fld_SezWgt = elfFieldPool.getElfField();

    private JPopupMenu popMenu;
    private JMenuItem itmUpdate;
    private JMenuItem itmDelete;
    private ActionListener actionListenerDelete;
    private ActionListener actionListenerUpdate;

    public VP_Gds() {
        // Hands the module key "asydis" and the sizes 1200 and 330 to the template before any
        // control exists.
        super("asydis", 1200,330);
        initVisualControlsI18n();
    }

    /**
     * Lays out the panel on absolute coordinates, with each label 20 px above its field: the
     * declared office label sits at y 90 and its field at y 110. Labels are added first, then the
     * button, then the fields, each with its own translated name.
     */
    public void initVisualControls() {
        final int lineOffSet = 40;
        // The title stripe spans the full 1200 px width passed to the constructor.
        addTitleStripeAndFlag(0,0,1200,25, lng("Goods"));

        // Declared Goods
        addTitledBorder(10,50,1190,220, lng("Declared Goods"));
        add(25,90,180,20, lng("Customs office code"));
        add(275,90,180,20, lng("Registration serial"));
        add(400,90,180,20, lng("Registration number"));
        add(600,90,180,20, lng("Registration Date"));
        add(800,90,180,20, lng("Item Number"));

        add(25,130,180,20, lng("Tariff code"));
        add(150,130,580,20, lng("Commercial description"));
        add(25,170,100,20, lng("Origin"));
        add(150,170,100,20, lng("Provenance"));
        add(275,170,100,20, lng("Unit"));
        add(400,170,200,20, lng("Quantity"));
        add(600,170,200,20, lng("Net Weight kgs"));
        add(800,170,200,20, lng("Gross Weight kgs"));

        add(25,210,240,20, lng("Invoice value in foreign currency"));
        add(275,210,120,20, lng("Currency"));
        add(400,210,100,20, lng("Invoice value"));
        add(600,210,120,20, lng("CIF Value"));
        add(800,210,120,20, lng("Statistical Value"));
        add(990,210,180,20, lng("Duties and taxes declared"));

        // Recognised Goods
        addTitledBorder(10,290,1190,180, lng("Recognised Goods"));

        // Shifts the recognised block up by 40 px, so its label and field rows land at 330/350,
        // 370/390 and 410/430, inside the border that starts at y 290.
        final int x = 40;
        add(25,370-x,180,20, lng("Tariff code"));
        add(150,370-x,580,20, lng("Commercial description"));
        add(25,410-x,100,20, lng("Origin"));
        add(150,410-x,100,20, lng("Provenance"));
        add(275,410-x,100,20, lng("Unit"));
        add(400,410-x,200,20, lng("Quantity"));
        add(600,410-x,200,20, lng("Net Weight kgs"));
        add(800,410-x,200,20, lng("Gross Weight kgs"));

        add(25,450-x,240,20, lng("Invoice value in foreign currency"));
        add(275,450-x,120,20, lng("Currency"));
        add(400,450-x,120,20, lng("Invoice value"));
        add(600,450-x,120,20, lng("CIF Value"));
        add(800,450-x,120,20, lng("Value recognised"));
        add(990,450-x,180,20, lng("Duties and taxes recognised"));

        // "View" Button
        add(Btn_ViewSad = new KButton("View", "View Declaration")    {
            // Opens the declaration linked to this goods entry in its own operation, using the SAD
            // instance id as the key.
            public void actionPerformed(ActionEvent e)   {
                final D_Sor doc = (D_Sor)VP_Gds.this.getDocument();

                // Takes the first value of DEC.SAD.INS; 0 means no declaration is linked, so the
                // click does nothing.
                int sadID = VP_Gds.this.getAttachedDataSet().ds("DEC").ds("SAD").de("INS").getInt(0);
                if (sadID == 0)
                    return;

                // The target operation receives its key as a one-element DataSet holding
                // instanceId, for example instanceId = 4711 when INS holds 4711.
                DataSet keys = new DataSet();
                keys.add("instanceId").tryToSetContent(sadID);

                // Names the D_asysad document class and its "View" operation, with this panel's
                // document as the source of the event.
                StartOperationEvent ste = new StartOperationEvent(VP_Gds.this.getDocument(), "un.broker.asysad.D_asysad", "View", keys);
                if (ste == null) {
                    KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("You are not authorised to perform this operation"), lng("Error"), KOptionPane.ERROR_MESSAGE);
                }
                // Checks the access right of the "View" operation
                if (!ste.getShortcut().checkAccessRight(2)) {
                    // Access right 2 is checked on the event's shortcut; the operation is fired
                    // only when that check passes, otherwise the user sees this message.
                    KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("You are not authorised to view the declaration"), lng("Error"), KOptionPane.ERROR_MESSAGE);
                }
                else
                    VP_Gds.this.getDocument().fire(ste);
            }
        });
        // Moves the button to (1100, 160), to the right of the declared rows, after add has placed
        // it.
        Btn_ViewSad.setLocation(1100, 160);

        // Declared Goods
        add(25,110,200,20,Fld_CustomsOffice, lng("Customs office code"));
        // Declared fields sit in four rows at y 110, 150, 190 and 230, 20 px below the labels
        // added above.
        add(275,110,100,20, Fld_RegSerDec, lng("Registration serial"));
        add(400,110,185,20, Fld_DecRef, lng("Registration number"));
        add(600,110,180,20, Fld_DecDate, lng("Registration Date"));
        add(800,110,180,20, Fld_DecItm, lng("Item Number"));

        add(25,150,80,20, Fld_HSC, lng("Tariff code"));
        add(150,150,1030,20, Fld_DesCom, lng("Commercial description"));
        add(25,190,80,20, Fld_CtyOrg, lng("Country of origin"));
        add(150,190,80,20, Fld_CtyPrv, lng("Country of provenance"));
        add(275,190,80,20, Fld_Unit, lng("Statistical Unit"));
        add(400,190,180,20, Fld_Qty, lng("Quantity"));
        add(600,190,180,20, Fld_WgtNet, lng("Net Weight kgs"));
        add(800,190,180,20, Fld_WgtGrs, lng("Gross Weight kgs"));

        add(25,230,200,20, Fld_InvoiceValue, lng("Invoice value in foreign currency"));
        add(275,230,80,20, Fld_Currency, lng("Currency"));
        add(400,230,180,20, Fld_InvoiceValueUMN, lng("Invoice value in national monetary units"));
        add(600,230,180,20, Fld_CIF_Value, lng("CIF amount in national monetary units"));
        add(800,230,180,20, Fld_CustVal, lng("Statistical value"));
        add(990,230,190,20, Fld_TaxesDeclared, lng("Duties and taxes declared"));

        // Recognised fields reuse the x offset, so, for example, 390 - 40 puts the tariff code
        // field at y 350, under its label at 330.
        add(25,390-x,80,20, Fld_HSCRec, lng("Tariff code"));
        add(150,390-x,1030,20, Fld_DesComRec, lng("Commercial description"));
        add(25,430-x,80,20, Fld_CtyOrgRec, lng("Country of origin"));
        add(150,430-x,80,20, Fld_CtyPrvRec, lng("Country of provenance"));
        add(275,430-x,80,20, Fld_UnitRec, lng("Statistical Unit"));
        add(400,430-x,180,20, Fld_QtyRec, lng("Quantity"));
        add(600,430-x,180,20, Fld_WgtNetRec, lng("Net Weight kgs"));
        add(800,430-x,180,20, Fld_WgtGrsRec, lng("Gross Weight kgs"));

        add(25,470-x,200,20, Fld_InvoiceValueRec, lng("Invoice value in foreign currency"));
        add(275,470-x,80,20, Fld_CurrencyRec, lng("Currency"));
        add(400,470-x,180,20, Fld_InvoiceValueUMNRec, lng("Invoice value in national monetary units"));
        add(600,470-x,180,20, Fld_FOBRec, lng("CIF amount in national monetary units"));
        add(800,470-x,180,20, Fld_CustValRec, lng("Value recognised"));
        add(990,470-x,190,20,  Fld_TaxesRec, lng("Duties and taxes recognised"));

        // SEZ GOODS
        addTitledBorder(10,540,1190,100, lng("Seized goods"));

        // lables
        add(25,570,200,20, lng("Place of deposit"));
        // Seized-goods labels sit at y 570 and their fields at y 600, inside the border drawn from
        // y 540 with height 100.
        add(230,570,200,20, lng("Place of deposit - free text"));
        add(435,570,200,20, lng("Unit code"));
        add(585,570,200,20, lng("Unit name"));
        add(845,570,200,20, lng("Quantity"));
        add(950,570,200,20, lng("Weight"));
        add(1050,570,420,20, lng("Goods estimated value"));

        // fields
        add(25,600,180,20, Fld_PlaceGoods, lng("Place of seized goods"));
        add(230,600,180,20, Fld_PlaceGoodsBis, lng("Place of seized goods - free text"));
        add(435,600,125,20, Fld_OfficeGoodsCod, lng("Unit of seized goods code"));
        add(585,600,240,20, Fld_OfficeGoodsName, lng("Unit of seized goods name"));
        add(845,600,80,20, Fld_SezQty, lng("Unit of seized goods name"));
        add(950,600,80,20, Fld_SezWgt, lng("Unit of seized goods name"));
        add(1050,600,120,20, Fld_TotalGoods, lng("Goods estimated value"));

    }


    /**
     * Binds every field to its data element. Plain text and number fields get a named format, and
     * coded fields get a history facet backed by a DHMMapManager lookup model plus a display
     * format.
     */
    public void initFacets() {
        // The document is needed only to build the lookup models for offices, countries, units,
        // currencies and places of deposit.
        final D_Sor doc = (D_Sor)getDocument();

        // Gsr
        addFacetHistorize(Fld_CustomsOffice, getAttachedDataSet().ds("DEC").ds("SAD").de("CUS"), DHMMapManager.getModel(doc, "UN_CUO_TAB", 0), "CUO_CODNAM");
        // The office code reads DEC.SAD.CUS, which is a different element from DEC.CUS used for
        // the statistical value further down.
        addFacetText(Fld_RegSerDec, getAttachedDataSet().ds("DEC").ds("SAD").de("SER"), "U1");
        addFacetText(Fld_DecRef, getAttachedDataSet().ds("DEC").ds("SAD").de("REF"), "N7");
        addFacetDate(Fld_DecDate, getAttachedDataSet().ds("DEC").ds("SAD").de("DAT"), "Date");
        addFacetNumericPositive(Fld_DecItm, getAttachedDataSet().ds("DEC").ds("SAD").de("ITM"), "Itm_Nbr");
        addFacetText(Fld_HSC, getAttachedDataSet().ds("DEC").de("HSC"), "X12");
        addFacetText(Fld_DesCom, getAttachedDataSet().ds("DEC").de("DES"), "X120");
        // Origin and provenance draw on the same country table model with the same display format,
        // so both show codes the same way.
        addFacetHistorize(Fld_CtyOrg, getAttachedDataSet().ds("DEC").de("ORG"), DHMMapManager.getModel(doc, "UN_CTY_TAB", 3), "CTY_DSC * 300");
        addFacetHistorize(Fld_CtyPrv, getAttachedDataSet().ds("DEC").de("PRV"), DHMMapManager.getModel(doc, "UN_CTY_TAB", 3), "CTY_DSC * 300");
        addFacetHistorize(Fld_Unit, getAttachedDataSet().ds("DEC").de("UNT"), DHMMapManager.getModel(doc, "UN_UOM_TAB", 0), "UOM_CODNAM");
        addFacetNumericPositive(Fld_Qty, getAttachedDataSet().ds("DEC").de("QTY"), "Pack_Nbr");
        addFacetNumericPositive(Fld_WgtNet, getAttachedDataSet().ds("DEC").de("NET"), "WGT");
        addFacetNumericPositive(Fld_WgtGrs, getAttachedDataSet().ds("DEC").de("GRS"), "WGT");
        addFacetNumericPositive(Fld_InvoiceValue, getAttachedDataSet().ds("DEC").de("INV"), "NMU");
        addFacetHistorize(Fld_Currency, getAttachedDataSet().ds("DEC").de("CUR"), DHMMapManager.getModel(doc, "UN_CUR_TAB", 0), "CUR_CODNAM");
        addFacetNumericPositive(Fld_InvoiceValueUMN, getAttachedDataSet().ds("DEC").de("NMU"), "NMU");
        addFacetNumericPositive(Fld_CIF_Value, getAttachedDataSet().ds("DEC").de("FOB"), "NMU");
        addFacetNumericPositive(Fld_CustVal, getAttachedDataSet().ds("DEC").de("CUS"), "NMU");
        addFacetNumericPositive(Fld_TaxesDeclared, getAttachedDataSet().ds("DEC").de("TAX"), "NMU");


        // Recognised bindings mirror the declared ones element for element, under REC instead of
        // DEC, with identical formats and lookup models.
        addFacetText(Fld_HSCRec, getAttachedDataSet().ds("REC").de("HSC"), "X12");
        addFacetText(Fld_DesComRec, getAttachedDataSet().ds("REC").de("DES"), "X120");
        addFacetHistorize(Fld_CtyOrgRec, getAttachedDataSet().ds("REC").de("ORG"), DHMMapManager.getModel(doc, "UN_CTY_TAB", 3), "CTY_DSC * 300");
        addFacetHistorize(Fld_CtyPrvRec, getAttachedDataSet().ds("REC").de("PRV"), DHMMapManager.getModel(doc, "UN_CTY_TAB", 3), "CTY_DSC * 300");
        addFacetHistorize(Fld_UnitRec, getAttachedDataSet().ds("REC").de("UNT"), DHMMapManager.getModel(doc, "UN_UOM_TAB", 0), "UOM_CODNAM");
        addFacetNumericPositive(Fld_QtyRec, getAttachedDataSet().ds("REC").de("QTY"), "Pack_Nbr");
        addFacetNumericPositive(Fld_WgtNetRec, getAttachedDataSet().ds("REC").de("NET"), "WGT");
        addFacetNumericPositive(Fld_WgtGrsRec, getAttachedDataSet().ds("REC").de("GRS"), "WGT");
        addFacetNumericPositive(Fld_InvoiceValueRec, getAttachedDataSet().ds("REC").de("INV"), "NMU");
        addFacetHistorize(Fld_CurrencyRec, getAttachedDataSet().ds("REC").de("CUR"), DHMMapManager.getModel(doc, "UN_CUR_TAB", 0), "CUR_CODNAM");
        addFacetNumericPositive(Fld_InvoiceValueUMNRec, getAttachedDataSet().ds("REC").de("NMU"), "NMU");
        addFacetNumericPositive(Fld_FOBRec, getAttachedDataSet().ds("REC").de("FOB"), "NMU");
        addFacetNumericPositive(Fld_CustValRec, getAttachedDataSet().ds("REC").de("CUS"), "NMU");
        addFacetNumericPositive(Fld_TaxesRec, getAttachedDataSet().ds("REC").de("TAX"), "NMU");


        // Main
        addFacetHistorize(Fld_PlaceGoods, getAttachedDataSet().ds("SEZ").de("PLC"), DHMMapManager.getModel(doc, "UN_DEP_TAB", 0), "DEP_CODNAM");
        // Seized goods read from SEZ, and the custody office code and name read from its nested
        // OFC subset.
        addFacetText(Fld_PlaceGoodsBis, getAttachedDataSet().ds("SEZ").de("PL2"), "X50");
        addFacetText(Fld_OfficeGoodsCod, getAttachedDataSet().ds("SEZ").ds("OFC").de("COD"), "UN17");
        addFacetText(Fld_OfficeGoodsName, getAttachedDataSet().ds("SEZ").ds("OFC").de("NAM"), "X50");
        addFacetNumericPositive(Fld_SezQty, getAttachedDataSet().ds("SEZ").de("QTY"), "Pack_Nbr");
        addFacetNumericPositive(Fld_SezWgt, getAttachedDataSet().ds("SEZ").de("WGT"), "WGT");
        addFacetNumericPositive(Fld_TotalGoods, getAttachedDataSet().ds("SEZ").de("VAL"), "NMU");


    }

    /**
     * Binds a KTable to a named subset of the attached DataSet. Column headers and element names
     * are paired by index, and the finished table facet is registered with the template.
     */
    private void createTableFacets( KTable table, String[] columnNames, String[] dataNames, String dataSetName, VisualFacet [] visualFacet) {
        // Wraps the subset in a DataField so it can be handed to VisualFacetJTable, which expects
        // a field and not a DataSet.
        final DataField dataField = new DataField("XXX", getAttachedDataSet().ds(dataSetName));
        // Builds an anonymous subclass of the controller so the two false flags are fixed for this
        // table.
        final SubDataSetTableFacetController controller = new SubDataSetTableFacetController(columnNames, dataNames, visualFacet, false, false) {};
        this.addVisualFacet( new VisualFacetJTable(dataField, table, controller, true));
        // Widths must be applied after the facet is registered; they come from table_columns by
        // index, so a table with a different column count would not match.
        setPreferredColumnWidths(table);
    }

    private void setPreferredColumnWidths(KTable table) {
        // Passes the shared width array and null as the second argument of customizeTable.
        table.customizeTable(table_columns, null);
    }


    /*
     * Controla el comportamiento del panel principal, agrupando las reglas necesarias para la
     * gestion de los eventos que se producen en su interior y fuera de sus subpaneles.
     */
    public void initRules() {
        // Desactivar campos de activacion por otros paneles
        Fld_DesCom.setEnabled(false);
        Fld_DesComRec.setEnabled(false);
        Fld_Unit.setEnabled(false);
        Fld_UnitRec.setEnabled(false);
        Fld_DesOffence.setEnabled(false);
        Btn_ViewSad.setEnabled(false);
        addRule(getAttachedDataSet().ds("REC").de("HSC"), new R_OpenTarRec(getAttachedDataSet()), KernelEventConstants.PREPARE_ATTACHED_FINDER);
        // Desactivar campos de entrada
        Fld_HSC.setEnabled(false);
        Fld_DesCom.setEnabled(false);
        Fld_CtyOrg.setEnabled(false);
        Fld_CtyPrv.setEnabled(false);
        Fld_Unit.setEnabled(false);
        Fld_Qty.setEnabled(false);
        Fld_WgtNet.setEnabled(false);
        Fld_WgtGrs.setEnabled(false);
        Fld_InvoiceValue.setEnabled(false);
        Fld_Currency.setEnabled(false);
        Fld_InvoiceValueUMN.setEnabled(false);
        Fld_CIF_Value.setEnabled(false);
        Fld_CustVal.setEnabled(false);
        Fld_TaxesDeclared.setEnabled(false);
        Fld_OfficeGoodsCod.setEnabled(false);

    }

    /**
     * Turns the View button on or off from outside the panel; initRules disables it at start, so
     * it stays off until this is called with true.
     */
    public void setEnabledDec( boolean state) {
        Btn_ViewSad.setEnabled(state);
    }



    /**
     * Looks up a translated message from the "un.asydis" resource group; the key is the English
     * text itself, for example "Goods" for the title stripe.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asydis", property);
    }



}
