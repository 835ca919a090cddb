/*
 * Builds a report-criteria form with a report key row followed by thirty name/value rows for
 * report parameters. The key row holds a reference combo, a read-only report name and an Excel
 * checkbox. initVisualControls places every widget at fixed coordinates. initFacets binds each
 * widget to a data element under CRITERIA/OUTPUT or CRITERIA/PARAM of the current document, and
 * initRules disables the report name and all parameter names, then hides all sixty parameter
 * widgets. The public updateParam* methods and the parallel paramNames/paramValues arrays let
 * other code rebind a parameter value widget by position, and every label passes through lng.
 */
package un.asydis.reports.client;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.KDocument;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.adtcommons.client.visual.DHMMapManager;
import un.kernel.core.HistorizedModelDelegator;

public class VP_DisRep extends AWVisualTemplate {

    private static final long serialVersionUID = 1L;

    /**
     * Java runs the field initializers (every ElfField member and both arrays) after super(...)
     * returns and before the call on the next line, so initVisualControlsI18n sees every widget
     * already created; anything the superclass constructor itself does runs before those fields
     * are set.
     */
    public VP_DisRep() {
        // The numbers 700 and 1050 bound the coordinates used in initVisualControls: the widest
        // element ends at x 10 + 680 = 690 and the last parameter row ends at y 1010 + 20 = 1030.
        super("asydis", 700, 1050);
        initVisualControlsI18n();
    }

    //
    // Entities reference
    //
    public transient ElfField fld_REP_NUM = elfFieldPool.getKComboBox();
    /**
     * Disabled in initRules, so the name shown beside the reference is display-only; its facet is
     * bound to CRITERIA/OUTPUT/REP_NAME.
     */
    public transient ElfField fld_REP_NAME = elfFieldPool.getKComboBox();
    /**
     * Bound as a checkbox facet to CRITERIA/PARAM/EXC in initFacets, next to the other report
     * parameters rather than under OUTPUT.
     */
    public transient ElfField fld_Excel = elfFieldPool.getKCheckBox();
    public transient ElfField fld_EXCEL_ANALYSIS_NAME = elfFieldPool.getKTextField();

    /**
     * Each PARAMn_NAME/PARAMn_VALUE pair forms one row; name fields are bound as label facets and
     * are disabled and hidden in initRules, value fields are hidden there too, and nothing in this
     * class shows them again.
     */
    public transient ElfField fld_PARAM1_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM1_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM2_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM2_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM3_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM3_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM4_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM4_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM5_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM5_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM6_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM6_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM7_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM7_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM8_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM8_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM9_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM9_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM10_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM10_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM11_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM11_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM12_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM12_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM13_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM13_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM14_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM14_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM15_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM15_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM16_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM16_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM17_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM17_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM18_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM18_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM19_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM19_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM20_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM20_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM21_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM21_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM22_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM22_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM23_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM23_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM24_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM24_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM25_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM25_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM26_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM26_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM27_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM27_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM28_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM28_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM29_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM29_VALUE = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM30_NAME = elfFieldPool.getKTextField();
    public transient ElfField fld_PARAM30_VALUE = elfFieldPool.getKTextField();

    //
    // Dynamic Parameter List
    //

    public ElfField[] paramNames = {
        fld_PARAM1_NAME, fld_PARAM2_NAME, fld_PARAM3_NAME, fld_PARAM4_NAME,
        fld_PARAM5_NAME, fld_PARAM6_NAME, fld_PARAM7_NAME, fld_PARAM8_NAME, fld_PARAM9_NAME, fld_PARAM10_NAME,
        fld_PARAM11_NAME, fld_PARAM12_NAME, fld_PARAM13_NAME, fld_PARAM14_NAME, fld_PARAM15_NAME,
        fld_PARAM16_NAME, fld_PARAM17_NAME, fld_PARAM18_NAME, fld_PARAM19_NAME, fld_PARAM20_NAME,
        fld_PARAM21_NAME, fld_PARAM22_NAME, fld_PARAM23_NAME, fld_PARAM24_NAME, fld_PARAM25_NAME,
        fld_PARAM26_NAME, fld_PARAM27_NAME, fld_PARAM28_NAME, fld_PARAM29_NAME, fld_PARAM30_NAME
    };

    /**
     * Both arrays are filled from the fields above during construction, so index i holds parameter
     * i + 1 (paramNames[2] is fld_PARAM3_NAME, paramValues[2] is fld_PARAM3_VALUE); they must stay
     * declared after those fields, or the initializers would copy nulls. Each has 30 entries in
     * matching order.
     */
    public ElfField[] paramValues = {
        fld_PARAM1_VALUE, fld_PARAM2_VALUE, fld_PARAM3_VALUE, fld_PARAM4_VALUE,
        fld_PARAM5_VALUE, fld_PARAM6_VALUE, fld_PARAM7_VALUE, fld_PARAM8_VALUE, fld_PARAM9_VALUE, fld_PARAM10_VALUE,
        fld_PARAM11_VALUE, fld_PARAM12_VALUE, fld_PARAM13_VALUE, fld_PARAM14_VALUE, fld_PARAM15_VALUE,
        fld_PARAM16_VALUE, fld_PARAM17_VALUE, fld_PARAM18_VALUE, fld_PARAM19_VALUE, fld_PARAM20_VALUE,
        fld_PARAM21_VALUE, fld_PARAM22_VALUE, fld_PARAM23_VALUE, fld_PARAM24_VALUE, fld_PARAM25_VALUE,
        fld_PARAM26_VALUE, fld_PARAM27_VALUE, fld_PARAM28_VALUE, fld_PARAM29_VALUE, fld_PARAM30_VALUE
    };

    //
    // Checkbox fields
    //
    public transient JCheckBox fld_CUO_ALL;

    //
    // Panel fields
    //
    public JPanel panel = new JPanel();
    /**
     * Thirteen status options, "All Statuses" first, offered as the choice list for parameter 3
     * only when the document class name passes the check in initFacets.
     */
    String[] choice = {"All Statuses", "Stored", "Registered", "Validated",
        "Accepted", "Cancelled", "Closed", "Deleted", "Fine", "Final Fine",
        "Judicial", "Paid", "Rejected"};

    /**
     * All positions are literal (x, y, width, height) numbers, so moving or adding a row means
     * shifting its y and every row below by hand.
     */
    @Override
    public void initVisualControls() {

        // The title stripe spans x 10 to 690, the same horizontal extent as the Report Keys border
        // below.
        addTitleStripe(10, 0, 680, 25, lng("Offence Global Reports"));
// *** The definition of the labels and the fields starts from here.
        addTitledBorder(10, 50, 680, 50, lng("Report Keys"));
        // Label and widgets on this row share y 70, which lies inside the border drawn from y 50
        // with height 50.
        add(20, 70, 110, 20, lng("Report Name"));
        // The reference combo is the one widget on this row tied to a model (see the historize
        // facet in initFacets).
        add(150, 70, 80, 20, fld_REP_NUM, lng("Report Reference"));
        // The reference combo (x 150, width 80) and the name (x 260, width 260) end at 230 and
        // 520, leaving room for the Excel label starting at 540.
        add(260, 70, 260, 20, fld_REP_NAME, lng("Report Name"));
        add(540, 70, 100, 20, lng("Excel format"));
        // The checkbox at x 665 with width 20 ends at 685, just inside the 690 edge of the border.
        add(665, 70, 20, 20, fld_Excel, lng("Output in Excel format"));

        // 1st param
        add(20, 140, 230, 20, fld_PARAM1_NAME);
        // Parameter rows repeat every 30 pixels from y 140: row n sits at y = 140 + 30 × (n − 1),
        // so row 30 lands at 140 + 870 = 1010. Names occupy x 20 to 250 and values x 260 to 660.
        add(260, 140, 400, 20, fld_PARAM1_VALUE, lng("first parameter value"));
        // Only the value widget of each row is given an lng description string; the name widget is
        // added with bounds alone.
        add(20, 170, 230, 20, fld_PARAM2_NAME);
        add(260, 170, 400, 20, fld_PARAM2_VALUE, lng("second parameter value"));
        add(20, 200, 230, 20, fld_PARAM3_NAME);
        add(260, 200, 400, 20, fld_PARAM3_VALUE, lng("parameter3 value"));
        add(20, 230, 230, 20, fld_PARAM4_NAME);
        add(260, 230, 400, 20, fld_PARAM4_VALUE, lng("parameter4 value"));
        add(20, 260, 230, 20, fld_PARAM5_NAME);
        add(260, 260, 400, 20, fld_PARAM5_VALUE, lng("parameter5 value"));
        add(20, 290, 230, 20, fld_PARAM6_NAME);
        add(260, 290, 400, 20, fld_PARAM6_VALUE, lng("parameter6 value"));
        add(20, 320, 230, 20, fld_PARAM7_NAME);
        add(260, 320, 400, 20, fld_PARAM7_VALUE, lng("parameter7 value"));
        add(20, 350, 230, 20, fld_PARAM8_NAME);
        add(260, 350, 400, 20, fld_PARAM8_VALUE, lng("parameter8 value"));
        add(20, 380, 230, 20, fld_PARAM9_NAME);
        add(260, 380, 400, 20, fld_PARAM9_VALUE, lng("parameter9 value"));
        add(20, 410, 230, 20, fld_PARAM10_NAME);
        add(260, 410, 400, 20, fld_PARAM10_VALUE, lng("parameter10 value"));
        add(20, 440, 230, 20, fld_PARAM11_NAME);
        add(260, 440, 400, 20, fld_PARAM11_VALUE, lng("parameter11 value"));
        add(20, 470, 230, 20, fld_PARAM12_NAME);
        add(260, 470, 400, 20, fld_PARAM12_VALUE, lng("parameter12 value"));
        add(20, 500, 230, 20, fld_PARAM13_NAME);
        add(260, 500, 400, 20, fld_PARAM13_VALUE, lng("parameter13 value"));
        add(20, 530, 230, 20, fld_PARAM14_NAME);
        add(260, 530, 400, 20, fld_PARAM14_VALUE, lng("parameter14 value"));
        add(20, 560, 230, 20, fld_PARAM15_NAME);
        add(260, 560, 400, 20, fld_PARAM15_VALUE, lng("parameter15 value"));
        add(20, 590, 230, 20, fld_PARAM16_NAME);
        add(260, 590, 400, 20, fld_PARAM16_VALUE, lng("parameter16 value"));
        add(20, 620, 230, 20, fld_PARAM17_NAME);
        add(260, 620, 400, 20, fld_PARAM17_VALUE, lng("parameter17 value"));
        add(20, 650, 230, 20, fld_PARAM18_NAME);
        add(260, 650, 400, 20, fld_PARAM18_VALUE, lng("parameter18 value"));
        add(20, 680, 230, 20, fld_PARAM19_NAME);
        add(260, 680, 400, 20, fld_PARAM19_VALUE, lng("parameter19 value"));
        add(20, 710, 230, 20, fld_PARAM20_NAME);
        add(260, 710, 400, 20, fld_PARAM20_VALUE, lng("parameter20 value"));
        add(20, 740, 230, 20, fld_PARAM21_NAME);
        add(260, 740, 400, 20, fld_PARAM21_VALUE, lng("parameter21 value"));
        add(20, 770, 230, 20, fld_PARAM22_NAME);
        add(260, 770, 400, 20, fld_PARAM22_VALUE, lng("parameter22 value"));
        add(20, 800, 230, 20, fld_PARAM23_NAME);
        add(260, 800, 400, 20, fld_PARAM23_VALUE, lng("parameter23 value"));
        add(20, 830, 230, 20, fld_PARAM24_NAME);
        add(260, 830, 400, 20, fld_PARAM24_VALUE, lng("parameter24 value"));
        add(20, 860, 230, 20, fld_PARAM25_NAME);
        add(260, 860, 400, 20, fld_PARAM25_VALUE, lng("parameter25 value"));
        add(20, 890, 230, 20, fld_PARAM26_NAME);
        add(260, 890, 400, 20, fld_PARAM26_VALUE, lng("parameter26 value"));
        add(20, 920, 230, 20, fld_PARAM27_NAME);
        add(260, 920, 400, 20, fld_PARAM27_VALUE, lng("parameter27 value"));
        add(20, 950, 230, 20, fld_PARAM28_NAME);
        add(260, 950, 400, 20, fld_PARAM28_VALUE, lng("parameter28 value"));
        add(20, 980, 230, 20, fld_PARAM29_NAME);
        add(260, 980, 400, 20, fld_PARAM29_VALUE, lng("parameter29 value"));
        add(20, 1010, 230, 20, fld_PARAM30_NAME);
        // Last row; a 31st row would sit at y 1040 and end at 1060, past the 1050 bound passed to
        // the constructor.
        add(260, 1010, 400, 20, fld_PARAM30_VALUE, lng("parameter30 value"));

    }//end initVisualControls

    /**
     * Binds each widget to a path under the document's CRITERIA element: report keys under OUTPUT,
     * the Excel flag and all parameters under PARAM. The facet kind chosen here sets the starting
     * input type of each value field; the updateParam* methods call the same addFacet* methods
     * again for a given field.
     */
    @Override
    public void initFacets() {
        // Read once and used both for the model lookup of the reference combo and for the
        // class-name test that picks parameter 3's input kind.
        KDocument doc = getDocument();

    //
        //report keys facets
        //
        addFacetCheckBox(fld_Excel, ds("CRITERIA").ds("PARAM").de("EXC"));
         // The combo is fed by the model DHMMapManager returns for this document with the name
         // "UN_DIS_REP" and 0; "DISREP_CODNAM" is passed through as its format.
         addFacetHistorize(fld_REP_NUM, ds("CRITERIA").ds("OUTPUT").de("REP_COD"), DHMMapManager.getModel(doc, "UN_DIS_REP", 0), "DISREP_CODNAM");
        // Text facet with format "X150", the same format used for most parameter values.
        addFacetText(fld_REP_NAME, ds("CRITERIA").ds("OUTPUT").de("REP_NAME"), "X150");
        addFacetLabel(fld_PARAM1_NAME, ds("CRITERIA").ds("PARAM").de("PA1_NAM"));
        // Parameters 1 and 2 start as date inputs with format "Date"; every parameter from 4 on
        // starts as a text input with format "X150".
        addFacetDate(fld_PARAM1_VALUE, ds("CRITERIA").ds("PARAM").de("PA1_VAL"), "Date");
        addFacetLabel(fld_PARAM2_NAME, ds("CRITERIA").ds("PARAM").de("PA2_NAM"));
        addFacetDate(fld_PARAM2_VALUE, ds("CRITERIA").ds("PARAM").de("PA2_VAL"), "Date");
        addFacetLabel(fld_PARAM3_NAME, ds("CRITERIA").ds("PARAM").de("PA3_NAM"));
        // contains() on the fully qualified class name matches any document class whose name
        // includes "D_SadReport", for example one in any package or with a longer name built on
        // it; every other document gets a plain text field.
        if (doc.getClass().getName().contains("D_SadReport") ){
                // Offers the thirteen-entry choice array declared above as the selectable values.
                addFacetChoice(fld_PARAM3_VALUE,ds("CRITERIA").ds("PARAM").de("PA3_VAL"), choice);
            }else {
                // Same text facet and format as parameters 4 to 30.
                addFacetText(fld_PARAM3_VALUE,ds("CRITERIA").ds("PARAM").de("PA3_VAL"), "X150");
            }
        // Name widgets bind to PAn_NAM and value widgets to PAn_VAL; the n in each path must match
        // the field's number, or a row would show one parameter's name over another's value.
        addFacetLabel(fld_PARAM4_NAME, ds("CRITERIA").ds("PARAM").de("PA4_NAM"));
        addFacetText(fld_PARAM4_VALUE, ds("CRITERIA").ds("PARAM").de("PA4_VAL"), "X150");
        addFacetLabel(fld_PARAM5_NAME, ds("CRITERIA").ds("PARAM").de("PA5_NAM"));
        addFacetText(fld_PARAM5_VALUE, ds("CRITERIA").ds("PARAM").de("PA5_VAL"), "X150");
        addFacetLabel(fld_PARAM6_NAME, ds("CRITERIA").ds("PARAM").de("PA6_NAM"));
        addFacetText(fld_PARAM6_VALUE, ds("CRITERIA").ds("PARAM").de("PA6_VAL"), "X150");
        addFacetLabel(fld_PARAM7_NAME, ds("CRITERIA").ds("PARAM").de("PA7_NAM"));
        addFacetText(fld_PARAM7_VALUE, ds("CRITERIA").ds("PARAM").de("PA7_VAL"), "X150");
        addFacetLabel(fld_PARAM8_NAME, ds("CRITERIA").ds("PARAM").de("PA8_NAM"));
        addFacetText(fld_PARAM8_VALUE, ds("CRITERIA").ds("PARAM").de("PA8_VAL"), "X150");
        addFacetLabel(fld_PARAM9_NAME, ds("CRITERIA").ds("PARAM").de("PA9_NAM"));
        addFacetText(fld_PARAM9_VALUE, ds("CRITERIA").ds("PARAM").de("PA9_VAL"), "X150");
        addFacetLabel(fld_PARAM10_NAME, ds("CRITERIA").ds("PARAM").de("PA10_NAM"));
        addFacetText(fld_PARAM10_VALUE, ds("CRITERIA").ds("PARAM").de("PA10_VAL"), "X150");
        addFacetLabel(fld_PARAM11_NAME, ds("CRITERIA").ds("PARAM").de("PA11_NAM"));
        addFacetText(fld_PARAM11_VALUE, ds("CRITERIA").ds("PARAM").de("PA11_VAL"), "X150");
        addFacetLabel(fld_PARAM12_NAME, ds("CRITERIA").ds("PARAM").de("PA12_NAM"));
        addFacetText(fld_PARAM12_VALUE, ds("CRITERIA").ds("PARAM").de("PA12_VAL"), "X150");
        addFacetLabel(fld_PARAM13_NAME, ds("CRITERIA").ds("PARAM").de("PA13_NAM"));
        addFacetText(fld_PARAM13_VALUE, ds("CRITERIA").ds("PARAM").de("PA13_VAL"), "X150");
        addFacetLabel(fld_PARAM14_NAME, ds("CRITERIA").ds("PARAM").de("PA14_NAM"));
        addFacetText(fld_PARAM14_VALUE, ds("CRITERIA").ds("PARAM").de("PA14_VAL"), "X150");
        addFacetLabel(fld_PARAM15_NAME, ds("CRITERIA").ds("PARAM").de("PA15_NAM"));
        addFacetText(fld_PARAM15_VALUE, ds("CRITERIA").ds("PARAM").de("PA15_VAL"), "X150");
        addFacetLabel(fld_PARAM16_NAME, ds("CRITERIA").ds("PARAM").de("PA16_NAM"));
        addFacetText(fld_PARAM16_VALUE, ds("CRITERIA").ds("PARAM").de("PA16_VAL"), "X150");
        addFacetLabel(fld_PARAM17_NAME, ds("CRITERIA").ds("PARAM").de("PA17_NAM"));
        addFacetText(fld_PARAM17_VALUE, ds("CRITERIA").ds("PARAM").de("PA17_VAL"), "X150");
        addFacetLabel(fld_PARAM18_NAME, ds("CRITERIA").ds("PARAM").de("PA18_NAM"));
        addFacetText(fld_PARAM18_VALUE, ds("CRITERIA").ds("PARAM").de("PA18_VAL"), "X150");
        addFacetLabel(fld_PARAM19_NAME, ds("CRITERIA").ds("PARAM").de("PA19_NAM"));
        addFacetText(fld_PARAM19_VALUE, ds("CRITERIA").ds("PARAM").de("PA19_VAL"), "X150");
        addFacetLabel(fld_PARAM20_NAME, ds("CRITERIA").ds("PARAM").de("PA20_NAM"));
        addFacetText(fld_PARAM20_VALUE, ds("CRITERIA").ds("PARAM").de("PA20_VAL"), "X150");
        addFacetLabel(fld_PARAM21_NAME, ds("CRITERIA").ds("PARAM").de("PA21_NAM"));
        addFacetText(fld_PARAM21_VALUE, ds("CRITERIA").ds("PARAM").de("PA21_VAL"), "X150");
        addFacetLabel(fld_PARAM22_NAME, ds("CRITERIA").ds("PARAM").de("PA22_NAM"));
        addFacetText(fld_PARAM22_VALUE, ds("CRITERIA").ds("PARAM").de("PA22_VAL"), "X150");
        addFacetLabel(fld_PARAM23_NAME, ds("CRITERIA").ds("PARAM").de("PA23_NAM"));
        addFacetText(fld_PARAM23_VALUE, ds("CRITERIA").ds("PARAM").de("PA23_VAL"), "X150");
        addFacetLabel(fld_PARAM24_NAME, ds("CRITERIA").ds("PARAM").de("PA24_NAM"));
        addFacetText(fld_PARAM24_VALUE, ds("CRITERIA").ds("PARAM").de("PA24_VAL"), "X150");
        addFacetLabel(fld_PARAM25_NAME, ds("CRITERIA").ds("PARAM").de("PA25_NAM"));
        addFacetText(fld_PARAM25_VALUE, ds("CRITERIA").ds("PARAM").de("PA25_VAL"), "X150");
        addFacetLabel(fld_PARAM26_NAME, ds("CRITERIA").ds("PARAM").de("PA26_NAM"));
        addFacetText(fld_PARAM26_VALUE, ds("CRITERIA").ds("PARAM").de("PA26_VAL"), "X150");
        addFacetLabel(fld_PARAM27_NAME, ds("CRITERIA").ds("PARAM").de("PA27_NAM"));
        addFacetText(fld_PARAM27_VALUE, ds("CRITERIA").ds("PARAM").de("PA27_VAL"), "X150");
        addFacetLabel(fld_PARAM28_NAME, ds("CRITERIA").ds("PARAM").de("PA28_NAM"));
        addFacetText(fld_PARAM28_VALUE, ds("CRITERIA").ds("PARAM").de("PA28_VAL"), "X150");
        addFacetLabel(fld_PARAM29_NAME, ds("CRITERIA").ds("PARAM").de("PA29_NAM"));
        addFacetText(fld_PARAM29_VALUE, ds("CRITERIA").ds("PARAM").de("PA29_VAL"), "X150");
        addFacetLabel(fld_PARAM30_NAME, ds("CRITERIA").ds("PARAM").de("PA30_NAM"));
        // Last binding; these 30 pairs must line up with the 30 rows laid out in
        // initVisualControls and the 30 entries in each array.
        addFacetText(fld_PARAM30_VALUE, ds("CRITERIA").ds("PARAM").de("PA30_VAL"), "X150");
    }// end of init facets

    /**
     * The report name and all thirty parameter names are made non-editable, then all sixty
     * parameter widgets are hidden, so this class's own settings leave only the title and the
     * report key row visible.
     */
    @Override
    public void initRules() {

        // Report name is display-only; the reference combo stays enabled as the user's input on
        // this row.
        fld_REP_NAME.setEnabled(false);
        // Names are disabled as well as hidden, so if other code shows a row its name still cannot
        // be edited.
        fld_PARAM1_NAME.setEnabled(false);
        fld_PARAM2_NAME.setEnabled(false);
        fld_PARAM3_NAME.setEnabled(false);

        fld_PARAM4_NAME.setEnabled(false);
        fld_PARAM5_NAME.setEnabled(false);
        fld_PARAM6_NAME.setEnabled(false);
        fld_PARAM7_NAME.setEnabled(false);
        fld_PARAM8_NAME.setEnabled(false);
        fld_PARAM9_NAME.setEnabled(false);
        fld_PARAM10_NAME.setEnabled(false);
        fld_PARAM11_NAME.setEnabled(false);
        fld_PARAM12_NAME.setEnabled(false);
        fld_PARAM13_NAME.setEnabled(false);
        fld_PARAM14_NAME.setEnabled(false);
        fld_PARAM15_NAME.setEnabled(false);
        fld_PARAM16_NAME.setEnabled(false);
        fld_PARAM17_NAME.setEnabled(false);
        fld_PARAM18_NAME.setEnabled(false);
        fld_PARAM19_NAME.setEnabled(false);
        fld_PARAM20_NAME.setEnabled(false);
        fld_PARAM21_NAME.setEnabled(false);
        fld_PARAM22_NAME.setEnabled(false);
        fld_PARAM23_NAME.setEnabled(false);
        fld_PARAM24_NAME.setEnabled(false);
        fld_PARAM25_NAME.setEnabled(false);
        fld_PARAM26_NAME.setEnabled(false);
        fld_PARAM27_NAME.setEnabled(false);
        fld_PARAM28_NAME.setEnabled(false);
        fld_PARAM29_NAME.setEnabled(false);
        fld_PARAM30_NAME.setEnabled(false);
        ////////// hide invisible fields///////////
        fld_PARAM1_NAME.setVisible(false);
        fld_PARAM2_NAME.setVisible(false);
        fld_PARAM3_NAME.setVisible(false);
        fld_PARAM4_NAME.setVisible(false);
        fld_PARAM5_NAME.setVisible(false);
        fld_PARAM6_NAME.setVisible(false);
        fld_PARAM7_NAME.setVisible(false);
        fld_PARAM8_NAME.setVisible(false);
        fld_PARAM9_NAME.setVisible(false);
        fld_PARAM10_NAME.setVisible(false);
        fld_PARAM11_NAME.setVisible(false);
        fld_PARAM12_NAME.setVisible(false);
        fld_PARAM13_NAME.setVisible(false);
        fld_PARAM14_NAME.setVisible(false);
        fld_PARAM15_NAME.setVisible(false);
        fld_PARAM16_NAME.setVisible(false);
        fld_PARAM17_NAME.setVisible(false);
        fld_PARAM18_NAME.setVisible(false);
        fld_PARAM19_NAME.setVisible(false);
        fld_PARAM20_NAME.setVisible(false);
        fld_PARAM21_NAME.setVisible(false);
        fld_PARAM22_NAME.setVisible(false);
        fld_PARAM23_NAME.setVisible(false);
        fld_PARAM24_NAME.setVisible(false);
        fld_PARAM25_NAME.setVisible(false);
        fld_PARAM26_NAME.setVisible(false);
        fld_PARAM27_NAME.setVisible(false);
        fld_PARAM28_NAME.setVisible(false);
        fld_PARAM29_NAME.setVisible(false);
        fld_PARAM30_NAME.setVisible(false);

        // Value fields are hidden but left enabled, so a row accepts input as soon as it is made
        // visible.
        fld_PARAM1_VALUE.setVisible(false);
        fld_PARAM2_VALUE.setVisible(false);
        fld_PARAM3_VALUE.setVisible(false);
        fld_PARAM4_VALUE.setVisible(false);
        fld_PARAM5_VALUE.setVisible(false);
        fld_PARAM6_VALUE.setVisible(false);
        fld_PARAM7_VALUE.setVisible(false);
        fld_PARAM8_VALUE.setVisible(false);
        fld_PARAM9_VALUE.setVisible(false);
        fld_PARAM10_VALUE.setVisible(false);
        fld_PARAM11_VALUE.setVisible(false);
        fld_PARAM12_VALUE.setVisible(false);
        fld_PARAM13_VALUE.setVisible(false);
        fld_PARAM14_VALUE.setVisible(false);
        fld_PARAM15_VALUE.setVisible(false);
        fld_PARAM16_VALUE.setVisible(false);
        fld_PARAM17_VALUE.setVisible(false);
        fld_PARAM18_VALUE.setVisible(false);
        fld_PARAM19_VALUE.setVisible(false);
        fld_PARAM20_VALUE.setVisible(false);
        fld_PARAM21_VALUE.setVisible(false);
        fld_PARAM22_VALUE.setVisible(false);
        fld_PARAM23_VALUE.setVisible(false);
        fld_PARAM24_VALUE.setVisible(false);
        fld_PARAM25_VALUE.setVisible(false);
        fld_PARAM26_VALUE.setVisible(false);
        fld_PARAM27_VALUE.setVisible(false);
        fld_PARAM28_VALUE.setVisible(false);
        fld_PARAM29_VALUE.setVisible(false);
        fld_PARAM30_VALUE.setVisible(false);
    }

    /**
     * Public passthrough to addFacetText so code holding this view can rebind a parameter value
     * widget, for example paramValues[i], to a text input with the given format.
     */
    public void updateParamTextValue(ElfField param, DataField de, String format) {

        addFacetText(param, de, format);

    }

     /**
      * Same passthrough for a model-backed input; the model and format are handed on unchanged, as
      * in the fld_REP_NUM binding.
      */
     public void updateParamHistorizeValue(ElfField param, DataField de, HistorizedModelDelegator model, String format) {

        addFacetHistorize(param, de, model, format);

    }

    /**
     * Binds the field to a choice list built from operations, the same way parameter 3 uses the
     * status list.
     */
    public void updateParamChoiceValue(ElfField param, DataField de, String[] operations){
        addFacetChoice(param, de, operations);
    }

    /**
     * Binds the field through addFacetNumericPositive; the format is handed on unchanged.
     */
    public void updateParamNummericValue(ElfField param, DataField de, String format) {
        addFacetNumericPositive(param, de, format);

    }

     /**
      * Date counterpart, matching how parameters 1 and 2 are bound in initFacets.
      */
     public void updateParamDateValue(ElfField param, DataField de, String format) {
        addFacetDate(param, de, format);
    }

    /**
     * Replaces the shared panel with a new titled border labelled "Available Parameters" at the
     * given bounds.
     */
    public void updatePanel(int x, int y, int width, int height) {
        // The current panel is hidden before the field is overwritten; once the reference is
        // replaced, this class keeps no other handle with which to hide the old one.
        panel.setVisible(false);
        // Whatever getTitledBorder returns becomes the panel that the next call to this method
        // will hide.
        panel = getTitledBorder(x, y, width, height, lng("Available Parameters"));


    }
    /**
     * Static, so it can be called from field initializers and hooks alike; each call passes the
     * bundle name "un.asydis" and the literal text unchanged to IntlObj.createMessage.
     */
    public static String lng(String s){
        return IntlObj.createMessage("un.asydis",s);
    }
    
}
