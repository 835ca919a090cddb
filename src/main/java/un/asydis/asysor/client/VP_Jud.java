/*
 * Builds a page for judicial data: five single-line fields in one row, a free-text decision area
 * and a list of scanned files. initVisualControls places captions and fields at fixed pixel
 * positions. initFacets binds each field to an element of the "TRB" section of the D_Sor document
 * as a text, date, memo or file-list facet. The file list is bound through addPropEMSFacet, which
 * builds a two-column property model, restyles the panels around the list and registers a
 * VisualFacetEMS. setClose enables or disables the decision and file elements together.
 */
package un.asydis.asysor.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.JTableHeader;

import so.ems.client.facet.DefaultPropertyModel;
import so.ems.client.facet.VisualFacetEMS;
import so.ems.convertor.BigInt2BytesConvertor;
import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.swing.SButton;
import so.swing.filelist.KFileFilter;
import so.swing.filelist.KFileList;

import un.adtcommons.client.ems.ScanFileFilter;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asydis.asysor.C_Sor;
import un.asydis.asysor.D_Sor;

/**
 * Page to show Judicial information: tribunal, judge, dates, reference,
 * the decision free text and a list of scanned files.
 */
public class VP_Jud extends AWVisualTemplate implements C_Sor {
    /**
     * Each field takes an ElfField from the inherited pool when the instance is created. It is
     * placed in initVisualControls and bound in initFacets, so a new field needs an entry in both.
     */
    private transient ElfField Fld_Decision = elfFieldPool.getElfField();
    private transient KFileList scanFileList = new KFileList();
    private transient ElfField Fld_Name = elfFieldPool.getElfField();
    private transient ElfField Fld_Judge = elfFieldPool.getElfField();
    private transient ElfField Fld_DecisionDate = elfFieldPool.getElfField();
    private transient ElfField Fld_JudgmentDate = elfFieldPool.getElfField();
    private transient ElfField Fld_Ref = elfFieldPool.getElfField();

    VisualFacetEMS facetEms;

    public VP_Jud() {
        // Registers the page under "asydis" with a width of 1200 and a height of 330.
        super("asydis", 1200, 330);
        initVisualControlsI18n();
    }

    public void initVisualControls() {

        addTitleStripeAndFlag(0, 0, 1200, 25, lng("Judicial"));

        //------------------------------------

        add(25, 70, 180, 20, lng("Tribunal name"));
        // Captions sit at y=70 and their fields at y=90. Columns start at x=25 and step by 225, so
        // each 200-wide field leaves a 25-pixel gap before the next.
        add(250, 70, 180, 20, lng("Judge name"));
        add(475, 70, 180, 20, lng("Decision date"));
        add(700, 70, 180, 20, lng("Judgment date"));
        add(925, 70, 180, 20, lng("Judgment Reference"));

        add(25, 90, 200, 20, Fld_Name, lng("Tribunal name"));
        add(250, 90, 200, 20, Fld_Judge, lng("Judge name"));
        add(475, 90, 200, 20, Fld_DecisionDate, lng("Decision date"));
        add(700, 90, 200, 20, Fld_JudgmentDate, lng("Judgment date"));
        add(925, 90, 200, 20, Fld_Ref, lng("Judgment Reference"));

        add(25, 150, 120, 20, lng("Decision"));

        // The decision area spans 1100 pixels from x=25 and ends at x=1125, the same width as the
        // scan list below it.
        add(25, 170, 1100, 200, Fld_Decision, lng("Decision - Free Text"));


        //------------------------------------

        scanFileList.setBounds(25, 500, 1100, 200);
        // The file list is positioned with setBounds and a plain add, so unlike the fields it gets
        // no caption text.
        add(scanFileList);
    }


    public void initFacets() {

        // The cast needs the page's document to be a D_Sor; any other document type throws
        // ClassCastException here.
        D_Sor doc = (D_Sor) getDocument();

        addFacetMemo(Fld_Decision, doc.ds("TRB").de("DEC"));

        // The file list goes through the local helper rather than a generic facet method, so it
        // gets the two-column model and the styling.
        addPropEMSFacet(doc.ds("TRB").de("FLP2"), scanFileList);

        // "X50" and "Date" are format names handed to the facet helpers; all three text fields use
        // "X50".
        addFacetText(Fld_Name, doc.ds("TRB").de("NAM"), "X50");

        addFacetText(Fld_Judge, doc.ds("TRB").de("JUG"), "X50");

        addFacetDate(Fld_DecisionDate, doc.ds("TRB").de("DED"), "Date");

        addFacetDate(Fld_JudgmentDate, doc.ds("TRB").de("JGD"), "Date");

        addFacetText(Fld_Ref, doc.ds("TRB").de("REF"), "X50");

    }

    public void initRules() {


    }


    /**
     * Looks up display text in the "un.asydis" bundle through IntlObj, using the English text
     * itself as the key.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asydis", property);
    }


    transient Border border = null;


    protected void addPropEMSFacet(DataField field,
                                    KFileList fileList) {

        // Create the PropertyModel
        DefaultPropertyModel propertyModel = createPModel();

        // The File filter
        KFileFilter filter = new ScanFileFilter();

        // Customize the given FileList
        customizeScansPanel(fileList, getDefaultJLabelBackground());

        // Finally, add the FileList and bindings.
        VisualFacetEMS facet = new VisualFacetEMS(this,
                                                field,
                                                fileList,
                                                BigInt2BytesConvertor.INSTANCE,
                                                filter,
                                                false,
                                                false,
                                                propertyModel,
                              new KFileList.Buttons[0]);

        // Until the facet is registered here, the file list is styled but has no binding to the
        // "FLP2" element.
        addVisualFacet(facet);
    }

    /**
     * Method createPModel
     *
     * @return DefaultPropertyModel
     */
    protected DefaultPropertyModel createPModel()
    {
        DefaultPropertyModel propertyModel = new DefaultPropertyModel();
        initPModel(propertyModel);
        return propertyModel;
    }

    /**
     * Method initPModel :
     * columns are named File name and Progress for show both propertyNames
     */
    protected void initPModel(DefaultPropertyModel propertyModel)
    {
        // Columns appear in call order: the file name first, then the progress column.
        propertyModel.addFileNameColumn();
        propertyModel.addProgressColumn();
    }

    /**
     * Enables or disables the decision and scanned files data fields.
     */
    void setClose(D_Sor doc, boolean bool) {
        // Both elements get the same flag, so the decision text and the scans lock or unlock
        // together. Name, judge, dates and reference are left as they are.
        doc.ds("TRB").de("DEC").setEnabled(bool);
        doc.ds("TRB").de("FLP2").setEnabled(bool);
    }


    /**
     * Customize the label scroll pane so that it can be reused at multiple places
     * without interferring.
     *
     * @param fileList Reference to the panel which contains the whole label scroll pane.
     * @param bgColor background color applied to the inner panels
     */
    private void customizeScansPanel(KFileList fileList, Color bgColor) {

        // JFileList
        // |- jPanelCdt
        //    |- WhatList (JPanel)
        //       |- JScrollPane
        //          |- JViewPort
        //             |- JTable
        Component container = fileList.getParent();

        // Walks from the list's parent to its JPanel children, then to their children. A JPanel
        // child gets a border, a background and panel styling one more level down, and a
        // JScrollPane child gets its table header restyled. Components of any other type are
        // skipped at every level.
        if (container instanceof JPanel) {

            Component[] compA = ((JPanel) container).getComponents();
            for (Component comp : compA) {
                if (comp instanceof JPanel) {

                    // Reassigning compA here does not disturb the outer loop, because the enhanced
                    // for reads the array reference only once, before its first pass.
                    compA = ((JPanel) comp).getComponents();
                    for (Component comp1 : compA) {
                        if (comp1 instanceof JPanel) {

                            JPanel p = (JPanel)comp1;
                            // The border is drawn in the text-field background color, while the
                            // fill uses bgColor.
                            p.setBorder(new MatteBorder(1, 1, 1, 1, getDefaultJTextFieldBackground()));

                            p.setOpaque(true);
                            p.setBackground(bgColor);

                            // set background color of panel containing button
                            Component[] compN = ((JPanel) comp1).getComponents();
                            for (Component comp2 : compN) {
                                if (comp2 instanceof JPanel) {
                                    JPanel p1 = (JPanel)comp2;
                                    p1.setOpaque(true);
                                    p1.setBackground(bgColor);

                                    // get button
                                    Component[] compNN = ((JPanel) comp2).getComponents();
                                    for (Component comp3 : compNN) {
                                        if (comp3 instanceof SButton) {

                                            // The button's parent is comp2, the panel whose
                                            // children are being walked, so that panel receives
                                            // the same opaque bgColor.
                                            Component panelComponent = ((SButton) comp3).getParent();
                                            if (panelComponent instanceof JPanel) {
                                                JPanel panel = (JPanel)panelComponent;
                                                panel.setOpaque(true);
                                                panel.setBackground(bgColor);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (comp1 instanceof JScrollPane) {
                            Component[] compN = ((JScrollPane) comp1).getComponents();
                            for (Component comp2 : compN) {
                                if (comp2 instanceof JViewport) {
                                    // The cast needs the viewport's view to be a JTable; any other
                                    // view throws ClassCastException, and a null view fails at
                                    // getTableHeader.
                                    JTable table = (JTable) ((JViewport) comp2).getView();

                                    JTableHeader th = table.getTableHeader();
                                    th.setBackground(getDefaultJLabelBackground());
                                    th.setFont(getDefaultJLabelFont());
                                    th.setForeground(getDefaultJLabelForeground());
                                    // Fixes the header height at 30 pixels and uses the page's
                                    // width at the time of this call as its preferred width.
                                    th.setPreferredSize(new Dimension(getWidth(), 30));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
