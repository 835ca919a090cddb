/*
 * Wraps an AIOJTable in a JScrollPane, backs it with an INFTableFacetController over a shared
 * INFJTableCols, and turns user actions into KernelEvents fired on the page's document. Five event
 * codes drive the actions; a negative code turns off the matching button or menu item. Row menu
 * items send the selected row's attached DataSet, while buttons send the data set found by
 * getTmpDS. The constructor builds the parts, but the model, renderers and popup are attached only
 * when initTableFacet runs, and it sizes only the columns present in myJTableCols at that moment.
 */
package un.asydis.asysor.client.swing;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.swing.IconResourcer;
import so.swing.KButton;

public class AIOTable {
	/**
	 * Event codes fired by the buttons and menu items; any negative value means that action is not
	 * offered.
	 */
	private int addEvent;
	private int updateEvent;
	private int deleteEvent;
	private int modifyEvent;
	private int revertEvent;
	/**
	 * Name of the data set that getTmpDS looks up; null or empty makes every button fire with a
	 * null DataSet.
	 */
	private final String subDocNam;

	public final int getAddEvent() {
		return addEvent;
	}

	public final void setAddEvent(int addEvent1) {
		addEvent = addEvent1;
	}

	public final int getUpdateEvent() {
		return updateEvent;
	}

	public final void setUpdateEvent(int updateEvent1) {
		updateEvent = updateEvent1;
	}

	public final int getDeleteEvent() {
		return deleteEvent;
	}

	public final void setDeleteEvent(int deleteEvent1) {
		this.deleteEvent = deleteEvent1;
	}

	public final int getModifyEvent() {
		return modifyEvent;
	}

	public final void setModifyEvent(int modifyEvent1) {
		this.modifyEvent = modifyEvent1;
	}

	public final int getRevertEvent() {
		return revertEvent;
	}

	public final void setRevertEvent(int revertEvent1) {
		this.revertEvent = revertEvent1;
	}

	/**
	 * Passes a null parent, so getTmpDS searches the page's document rather than its attached data
	 * set.
	 */
	public AIOTable(ElfVisualPage vp, int add, int upd, int mod, int del, int rev, String dsNam) {
		this( vp,  add,  upd,  mod,  del,  rev,  dsNam, null);

	}

	INFJTableCols myJTableCols;

	private transient AIOJTable myJTable = null;

	private transient JScrollPane jscrollPane = null;

	private transient INFTableFacetController tableFacetController;

	private transient ElfVisualPage elfVisualPage;

	private Color evenColor = new Color(237, 243, 254);
	private Color oddColor = new Color(204, 200, 250);

	DataSet parentSDS;
	/**
	 * The controller gets the same myJTableCols instance, so column changes made through
	 * getMyJTableCols are what initTableFacet later sizes and renders.
	 */
	public AIOTable(ElfVisualPage vp, int add, int upd, int mod, int del,
			int rev, String dsNam, DataSet parent)
	{
		myJTableCols = new INFJTableCols();
		myJTableCols.setMetrics(vp.getFontMetrics(vp.getDefaultJLabelFont()));
	
		myJTable = new AIOJTable(  vp.getDefaultJLabelFont()
				,20
				,true
				, evenColor
				, oddColor
				, vp.getDefaultJLabelBackground()
				, vp.getDefaultJLabelForeground()
				);
 
		jscrollPane = new JScrollPane(myJTable);

		tableFacetController = new INFTableFacetController(myJTableCols);
		elfVisualPage = vp;
		setAddEvent(add);
		setUpdateEvent(upd);
		setModifyEvent(mod);
		setDeleteEvent(del);
		setRevertEvent(rev);
		this.subDocNam = dsNam;
		this .setParentSDS(parent);
	}
	
	public DataSet getParentSDS() {
		return parentSDS;
	}

	public void setParentSDS(DataSet parentSDS) {
		this.parentSDS = parentSDS;
	}

	/**
	 * 
	 * @return JPopupMenu
	 */
	private JPopupMenu getTableMenuPopup() {
		final JMenuItem dilItem = new JMenuItem(lng("Delete"),
				IconResourcer.getIcon("img/Delete_Operation.gif"));
		
		final JMenuItem modItem = new JMenuItem(lng("Modify"),
				IconResourcer.getIcon("img/Update_Operation.gif"));
		JPopupMenu menu = new JPopupMenu() {
			private static final long serialVersionUID = 1L;
			// Nothing shows when no row is selected or the controller is null, so the actions
			// below can rely on a valid selected row.
			public void show(java.awt.Component invoker, int x, int y) {
				{
					if ((getMyJTable().getSelectedRow() == -1)
							|| (getTableFacetController() == null))
						return;
					
					if (getDeleteEvent() < 0)
					{
						dilItem.setEnabled(false);
						dilItem.setVisible(false);
					}
					if (getModifyEvent()< 0)
					{
						modItem.setVisible(false);
						modItem.setEnabled(false);
					}
					super.show(invoker, x, y);
				}
			}
		};

		if (getModifyEvent()>= 0)
		{	
			// Besides firing the modify event, switches the page into editing: New is hidden and
			// Refresh and Cancel are shown. btnAdd is read directly and is never created here,
			// whereas getBtnUpd and getBtnRevert create their buttons on first call when their
			// code is non-negative.
			modItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getElfVisualPage().getDocument().fire(
							new KernelEvent(getTableFacetController().getAttDoc(
									getMyJTable().getSelectedRow()
								), 
							getModifyEvent()));
					if (btnAdd != null)
						btnAdd.setVisible(false);
					if (getBtnUpd() != null)
						getBtnUpd().setVisible(true);
					if (getBtnRevert() != null)
						getBtnRevert().setVisible(true);
				}
			});
			menu.add(modItem);
		}
		
		
		if (getDeleteEvent() >= 0)
		{	
			dilItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getDeleteEvent() >= 0) {
						getElfVisualPage().getDocument().fire(
								new KernelEvent(getTableFacetController()
										.getAttDoc(getMyJTable().getSelectedRow()),
										getDeleteEvent()));
						
					}
				}
			});
			menu.add(dilItem);
		}
		
		return menu;

	}

	/**
	 * Create the table facet and set the popup menu
	 */
	public void initTableFacet()
	{
		// Single selection keeps getSelectedRow unambiguous for the popup actions; the model comes
		// from the controller, so this must run before the table shows rows.
		myJTable.addMouseListener(new AIOPopupMenu(this.getTableMenuPopup()));
		myJTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		myJTable.setModel(tableFacetController.getParent());		
		javax.swing.table.JTableHeader th = myJTable.getTableHeader();
		th.setFont(elfVisualPage.getDefaultJLabelFont());
		th.setResizingAllowed(false);
		th.setReorderingAllowed(false);

		// Removes header listeners whose class name contains "so.util"; the loop walks the array
		// returned by getMouseListeners, so removing entries does not disturb it.
		MouseListener[] mouseListeners = th.getMouseListeners();
		if (mouseListeners != null) {
			for (MouseListener l : mouseListeners) {
				// remove the header listeners that come from the so.util package
				if (l.getClass().getName().indexOf("so.util") != -1) {
					myJTable.getTableHeader().removeMouseListener(l);
				}
			}
		}

		javax.swing.table.TableColumnModel cm = myJTable.getColumnModel();
		// One renderer instance serves every column. Each width is the column's size, set in
		// INFColumnInfo; with adjustWidth on, a 60-pixel description, padding 10 and width 50 give
		// max(70, 50) = 70.
		javax.swing.table.TableCellRenderer tcr =  new AIOAttachedCellRenderer(elfVisualPage, tableFacetController);
		for (int i = 0; i < myJTableCols.getColumns().size(); i++)
		{
			cm.getColumn(i).setResizable(true);
			cm.getColumn(i).setPreferredWidth(
					myJTableCols.getColumns().get(i).getSize());
			cm.getColumn(i).setCellRenderer(tcr);
		}
	}

	public final INFJTableCols getMyJTableCols() {
		return myJTableCols;
	}

	public final void setMyJTableCols(INFJTableCols myJTableCols1) {
		this.myJTableCols = myJTableCols1;
	}

	/**
	 * Getter for the AttachedTable. The attached table is used on the screen.
	 * @return The table.
	 */
	public final AIOJTable getMyJTable()
	{
		return this.myJTable;
	}

	/**
	 * Setter for the AttachedTable. The attached table is used on the screen.
	 * @param myJTable1 A table instance.
	 */
	public final void setMyJTable(AIOJTable myJTable1)
	{
		this.myJTable = myJTable1;
	}

	/**
	 * Getter for the jscrollPane. On it is placed the attached table, which is used on the screen.
	 * @return The JScrollPane.
	 */
	public final JScrollPane getJscrollPane()
	{
		return this.jscrollPane;
	}

	/**
	 * Setter for the jscrollPane. On it is placed the attached table, which is used on the screen.
	 * @param jscrollPane2 A scroll pane instance.
	 */
	public final void setJscrollPane(JScrollPane jscrollPane2)
	{
		this.jscrollPane = jscrollPane2;
	}

	public final INFTableFacetController getTableFacetController() {
		return tableFacetController;
	}

	public final void setTableFacetController(
			INFTableFacetController tableFacetController1) {
		this.tableFacetController = tableFacetController1;
	}

	public final ElfVisualPage getElfVisualPage() {
		return elfVisualPage;
	}

	public final void setElfVisualPage(ElfVisualPage elfVisualPage1) {
		this.elfVisualPage = elfVisualPage1;
	}
		
	/**
	 * Looks up a localized message under the "un.adtcommons" key, used here for the menu captions.
	 */
	public static String lng(String whichString)
	{
		return IntlObj.createMessage("un.adtcommons", whichString);
	}
	
	transient KButton btnAdd = null;
	/**
	 * Created on first use even when the add code is negative, but then it starts hidden.
	 */
	private KButton getBtnAdd()
	{
		if (btnAdd == null) {
			
			btnAdd = createButton("New",getAddEvent());
			btnAdd.setVisible(getAddEvent() >= 0);
		}
		return btnAdd;
	}

	private transient KButton btnUpd = null;
	/**
	 * Returns null while the update code is negative, so callers must check before use, as the
	 * modify action does.
	 */
	KButton getBtnUpd()
	{
		if ((btnUpd == null) && (getUpdateEvent() >= 0)) {
			btnUpd = createButton("Refresh",getUpdateEvent());
		}
		return btnUpd;
	}

	KButton getBtnRevert()
	{
		if ((btnRevert == null) && (getRevertEvent() >= 0)) {
			btnRevert = createButton("Cancel",getRevertEvent());
		}
		return btnRevert;
	}

	private transient KButton btnRevert = null;
	/**
	 * The data set is resolved by getTmpDS at click time, not when the button is built, so a later
	 * parent change is picked up.
	 */
	private KButton createButton(String icon,final int event) {
		return new KButton(icon) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(java.awt.event.ActionEvent e) {
				getElfVisualPage().getDocument().fire(
						new KernelEvent(getTmpDS(), event));
			}
		};
	}

	/**
	 * Only whether a parent is set matters: with none, the name is looked up in the page's
	 * document, otherwise in the page's attached data set, never in parentSDS itself.
	 */
	public DataSet getTmpDS() {
		if ((this.subDocNam == null) || (this.subDocNam.equals(""))) return null;
		if (this.getParentSDS() == null)
			return getElfVisualPage().getDocument()
			.ds(this.subDocNam);
		return getElfVisualPage().getAttachedDataSet()
		.ds(this.subDocNam);

	}

	
	/**
	 * The code check here also guarantees that getBtnUpd and getBtnRevert return a button in the
	 * next two methods.
	 */
	public void putAddButtonOnPage(ElfVisualPage page
			, int x, int y, int with, int height, String tooltipKey) {
		if (getAddEvent() >= 0)
			page.add(x, y, with, height, getBtnAdd(),tooltipKey);
	}
	public void putUpdateButtonOnPage(ElfVisualPage page
			, int x, int y, int with, int height,String tooltipKey) {
		if (getUpdateEvent() >= 0)
			page.add(x, y, with, height, getBtnUpd(),tooltipKey);
	}
	public void putRevertButtonOnPage(ElfVisualPage page
			, int x, int y, int with, int height,String tooltipKey) {
		if (getRevertEvent() >= 0)
			page.add(x, y, with, height, getBtnRevert(),tooltipKey);
	}
	
	/**
	 * Calls are ignored when the matching code is negative, which also keeps getBtnUpd and
	 * getBtnRevert from returning null here.
	 */
	public void setAddButtonVisibility(boolean visible) {
		if (getAddEvent()>= 0)
			getBtnAdd().setVisible(visible);
	}
	
	public void setUpdateButtonVisibility(boolean visible) {
		if (getUpdateEvent() >= 0)
			getBtnUpd().setVisible(visible);
	}
	
	public void setRevertButtonVisibility(boolean visible) {
		if (getRevertEvent()>= 0)
			getBtnRevert().setVisible(visible);
	}
}
