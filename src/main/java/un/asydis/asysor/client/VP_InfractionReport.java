/*
 * Builds an infraction-report page with a title, a memo field and a scrollable table of attached
 * infraction items that has add, update and revert buttons. initVisualControls lays the controls
 * out, initFacets binds the memo to the document's TEM/INF comment element and binds the table to
 * the document's INF data set, and initRules sets the starting button state. The infDocTable field
 * is shared by the layout, binding and button-visibility methods.
 */
package un.asydis.asysor.client;

import java.awt.Color;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asydis.asysor.D_Sor;
import un.asydis.asysor.client.swing.INFNVisualFacetJTable;
import un.asydis.asysor.client.swing.INFTable;
import un.asydis.asysor.client.swing.TextTableRenderer;

public class VP_InfractionReport extends AWVisualTemplate {
    private static final long serialVersionUID = 1L;

    transient ElfField fldOffCod = elfFieldPool.getElfField();
    transient ElfField fldTxt = elfFieldPool.getElfField();

    INFTable infDocTable = new INFTable(this, 6124, 6127, 6126, 6125, 6128, "INF");

    public VP_InfractionReport() {
        super("asydis", 1000, 1500);
        initVisualControlsI18n();
    }

    protected boolean isBackgroundPaneUsed() {
        return false;
    }

    /**
     * Uses a plain light gray background with white filter and title stripe colors.
     */
    @Override
    public void initVisualPage() {
        super.initVisualPage();
        setBackgroundImage(null);
        setBackground(Color.lightGray);
        setBackgroundFilter(new Color(255,255,255,255));
        setDefaultKTitleStripeColor(new Color(255,255,255,255), new Color(127,127,115), true);
    }

    public void initVisualControls() {
        int x = 15;
        int y = 55;
        int w = 10;

        add(20, 00, 100, 20, lng("Infraction Report"));

        add(50, 30, 500, 80, fldTxt, lng("Report"));

        // attached infraction items
        addAtdDoc(x = 15, y = 210);
    }

    /**
     * Buttons sit relative to the table's top-left corner; with x=15, y=210 the add and update
     * buttons both land at (555, 30) and revert at (555, 60).
     */
    public void addAtdDoc(int x, int y) {
        // Gives the table viewport the page's background filter color instead of its own default.
        infDocTable.getJscrollPane().getViewport().setBackground(getBackgroundFilter());
        infDocTable.getJscrollPane().setSize(685, 600);
        infDocTable.getJscrollPane().setLocation(x, y);
        add(infDocTable.getJscrollPane());
        infDocTable.putAddButtonOnPage(this, x+540, y-180, 25, 25, lng("Add info"));
        // Shares the add button's position; updAddVisibleButton keeps only one of the two visible
        // at a time.
        infDocTable.putUpdateButtonOnPage(this, x+540, y-180, 25, 25, lng("Update info"));
        infDocTable.putRevertButtonOnPage(this, x+540, y-150, 25, 25, lng("Revert changes"));
    }

    public void initFacets() {
        D_Sor doc = (D_Sor) getDocument();

        addFacetMemo(fldTxt, doc.ds("TEM").ds("INF").de("CMT"), "X2500*20*125");

        infDocTable.getMyJTableCols().setPadding(5);
        infDocTable.getMyJTableCols().add(lng("#"), "RNK", 35, false);
        infDocTable.getMyJTableCols().add(lng("Statment of Facts"), "CMT", 500, false);
        infDocTable.getMyJTableCols().add(lng("Officer code"), "USR", 150, false);

        // Binds the table rows to the document's INF data set through the table's facet
        // controller.
        addVisualFacet(new INFNVisualFacetJTable<>(
                new DataField("ITM_INF", doc.ds("INF")), infDocTable.getMyJTable(), infDocTable.getTableFacetController(), false));
        infDocTable.initTableFacet();
        infDocTable.getMyJTable().getTableHeader().setResizingAllowed(true);
        infDocTable.getMyJTable().setRowHeight(100);
        // Column index 1 is the second column added, "Statment of Facts", so the multi-line
        // renderer suits the 100-pixel rows.
        infDocTable.getMyJTable().getColumnModel().getColumn(1).setCellRenderer(new TextTableRenderer());
    }

    /**
     * Starts in add mode, with update and revert hidden.
     */
    public void initRules() {
        updAddVisibleButton(false);
    }

    /**
     * True shows update and revert and hides add; false does the reverse.
     */
    public void updAddVisibleButton(boolean updButton) {
                infDocTable.setAddButtonVisibility(!updButton);
                infDocTable.setUpdateButtonVisibility(updButton);
                infDocTable.setRevertButtonVisibility(updButton);
    }

    /**
     * Resolves a display string for the key from the "un.asydis" message set.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asydis", property);
    }
}
