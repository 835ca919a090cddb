package un.asydis.asysor.client.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfVisualPage;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.swing.IconResourcer;
import so.swing.KButton;

/**
 * All-in-one facet table.
 */
public class INFTable {

	///////////////////////////////// SOME DESCRIPTIONS OF VARIABLES
	///////////////////////////////// USED IN THIS CLASS ///////////////

	/** The event that this component throws to add a new associated document. */
	private int addEvent;

	/** The event that this component throws to update all associated document. */
	private int updateEvent;

	/** The event that this component throws to delete an associated document. */
	private int deleteEvent;

	/** The event that this component throws to modify an associated document. */
	private int modifyEvent;

	/** The event that this component throws to cancel. */
	private int revertEvent;

	/** The name of the sub-document associated to this form. */
	private final String subDocNam;

	/** Conttainer of edit columns info */
	INFJTableCols myJTableCols;

	/** The table. */
	private transient AIOJTable myJTable;

	/** The scroll pane in which the table will be included. */
	private transient JScrollPane jscrollPane;

	/** The controller of the contents of the table. */
	private transient INFTableFacetController tableFacetController;

	/** The elf visual page on which this table is located. */
	private transient ElfVisualPage elfVisualPage;

	public final int getAddEvent() {
		return addEvent;
	}

	public final void setAddEvent(int addEvent) {
		this.addEvent = addEvent;
	}

	public final int getUpdateEvent() {
		return updateEvent;
	}

	public final void setUpdateEvent(int updateEvent) {
		this.updateEvent = updateEvent;
	}

	public final int getDeleteEvent() {
		return deleteEvent;
	}

	public final void setDeleteEvent(int deleteEvent) {
		this.deleteEvent = deleteEvent;
	}

	public final int getModifyEvent() {
		return modifyEvent;
	}

	public final void setModifyEvent(int modifyEvent) {
		this.modifyEvent = modifyEvent;
	}

	public final int getRevertEvent() {
		return revertEvent;
	}

	public final void setRevertEvent(int revertEvent) {
		this.revertEvent = revertEvent;
	}

	/**
	 * Creates a table by taking into account all the necessary arguments.
	 * 
	 * @param vp
	 *            The elf visual page to which this table will be added.
	 * @param add
	 *            The event that this component will throw to add a new sub
	 *            document.
	 * @param upd
	 *            The event that this component will throw to update the sub
	 *            document.
	 * @param del
	 *            The event that this component will throw to delete a sub
	 *            document.
	 * @param mod
	 *            The event that this component throws to modify an associated
	 *            document.
	 * @param rev
	 *            The event that this component throws to cancel.
	 * @param nam
	 *            The sub-name of the document associated to this table.
	 */
	public INFTable(ElfVisualPage vp, int add, int upd, int mod, int del, int rev, String nam) {

		// Leaves the parent data set null, so getTmpDS looks up the sub-document in the page's own
		// document.
		this(vp, add, upd, mod, del, rev, nam, null);
	}

	/** Evne raw for table */
	private Color evenColor = new Color(237, 243, 254);
	/** Odd raw for table */
	private Color oddColor = new Color(204, 200, 250);

	/** The parent data set of this table. */
	DataSet parentSDS;

	/**
	 * Creates a table by taking into account all the necessary arguments.
	 * 
	 * @param vp
	 *            The elf visual page to which this table will be added.
	 * @param add
	 *            The event that this component will throw to add a new sub
	 *            document.
	 * @param upd
	 *            The event that this component will throw to update the sub
	 *            document.
	 * @param mod
	 *            The event that this component throws to modify an associated
	 *            document.
	 * @param del
	 *            The event that this component will throw to delete a sub
	 *            document.
	 * @param rev
	 *            The event that this component throws to cancel.
	 * @param dsNam
	 *            The sub-name of the document associated to this table.
	 * @param parent
	 *            The parent document for special parentSDS type elf page
	 */
	public INFTable(ElfVisualPage vp, int add, int upd, int mod, int del, int rev, String dsNam, DataSet parent) {
		this.myJTableCols = new INFJTableCols();
		this.myJTableCols.setMetrics(vp.getFontMetrics(vp.getDefaultJLabelFont()));
		// evenColor and oddColor are already set here, because field initializers run before the
		// constructor body.
		myJTable = new AIOJTable(vp.getDefaultJLabelFont(), 20, true, evenColor, oddColor,
				vp.getDefaultJLabelBackground(), vp.getDefaultJLabelForeground());
		jscrollPane = new JScrollPane(myJTable);
		tableFacetController = new INFTableFacetController(myJTableCols);
		this.elfVisualPage = vp;
		// A negative event number turns the matching action off: its button is not placed and its
		// menu item is not added.
		setAddEvent(add);
		setUpdateEvent(upd);
		setModifyEvent(mod);
		setDeleteEvent(del);
		setRevertEvent(rev);
		subDocNam = dsNam;
		setParentSDS(parent);
	}

	/**
	 * 
	 * @return DataSet
	 */
	public DataSet getParentSDS() {
		return parentSDS;
	}

	/**
	 * 
	 * @param parentSDS
	 *            the parentSDS to set
	 */
	public void setParentSDS(DataSet parentSDS) {
		this.parentSDS = parentSDS;
	}

	/**
	 * Bu metot; sağ tıklama ile çağırılan edit menu'sünü oluştur...
	 * 
	 * @return JPopupMenu
	 */
	private JPopupMenu getTableMenuPopup() {
		final JMenuItem dilItem = new JMenuItem(lng("Delete"), IconResourcer.getIcon("img/Delete_Operation.gif"));
		final JMenuItem modItem = new JMenuItem(lng("Modify"), IconResourcer.getIcon("img/Update_Operation.gif"));
		JPopupMenu menu = new JPopupMenu() {
			private static final long serialVersionUID = 1L;

			public void show(Component invoker, int x, int y) {
				// With no selected row, or no controller, the popup stays hidden, so the menu
				// actions always have a row index to read.
				if (getMyJTable().getSelectedRow() != -1 && getTableFacetController() != null) {
					// The event numbers are read again on each show, so an item is hidden if its
					// event has since become negative.
					if (getDeleteEvent() < 0) {
						dilItem.setEnabled(false);
						dilItem.setVisible(false);
					}
					if (getModifyEvent() < 0) {
						modItem.setVisible(false);
						modItem.setEnabled(false);
					}
					super.show(invoker, x, y);
				}
			}
		};
		// The event numbers are read only when the popup is built in initTableFacet; setting them
		// later adds no item.
		if (getModifyEvent() >= 0) {
			modItem.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The row's sub-document comes from the controller; getAttDoc gives null when
					// the selected index is past its rows.
					getElfVisualPage().getDocument()
							.fire(new KernelEvent(getTableFacetController().getAttDoc(getMyJTable().getSelectedRow()),
									getModifyEvent()));

					// After a modify request the table switches to editing: New is hidden and
					// Refresh and Cancel are shown. btnAdd is read directly, so it is skipped when
					// it was never created.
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
		if (getDeleteEvent() >= 0) {
			dilItem.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (getDeleteEvent() >= 0)
						getElfVisualPage().getDocument().fire(new KernelEvent(
								getTableFacetController().getAttDoc(getMyJTable().getSelectedRow()), getDeleteEvent()));
				}
			});
			menu.add(dilItem);
		}
		return menu;
	}

	/**
	 * After the table is located on the elf visual page, this method is
	 * intended to be called. Specifically, it helps to initialize the table by
	 * applying the column widths and cell renderer to its columns.
	 */
	public void initTableFacet() {

		// Call once, after the events are set and the controller's parent model is set through
		// setParent; both the popup and the model are taken from their state at this moment.
		myJTable.addMouseListener(new AIOPopupMenu(getTableMenuPopup()));
		myJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		myJTable.setModel(tableFacetController.getParent());

		JTableHeader th = myJTable.getTableHeader();
		th.setFont(elfVisualPage.getDefaultJLabelFont());
		th.setResizingAllowed(false);
		th.setReorderingAllowed(false);
		// Header listeners whose class name contains "so.util" are removed, and all others are
		// kept, so that behaviour never runs on this header.
		MouseListener[] mouseListeners = th.getMouseListeners();

		if (mouseListeners != null)
			for (MouseListener l : mouseListeners) {
				if (l.getClass().getName().indexOf("so.util") != -1)
					myJTable.getTableHeader().removeMouseListener(l);
			}

		TableColumnModel cm = myJTable.getColumnModel();
		TableCellRenderer tcr = new AIOAttachedCellRenderer(elfVisualPage, tableFacetController);

		// The column model must hold at least as many columns as myJTableCols, or getColumn(i)
		// fails; all cells share one renderer.
		for (int i = 0; i < myJTableCols.getColumns().size(); i++) {
			cm.getColumn(i).setResizable(true);
			cm.getColumn(i).setPreferredWidth(myJTableCols.getColumns().get(i).getSize());
			cm.getColumn(i).setCellRenderer(tcr);
		}
	}

	/**
	 * @return the myJTableCols
	 */
	public final INFJTableCols getMyJTableCols() {
		return myJTableCols;
	}

	/**
	 * @param myJTableCols
	 *            the myJTableCols to set
	 */
	public final void setMyJTableCols(INFJTableCols myJTableCols) {
		this.myJTableCols = myJTableCols;
	}

	/**
	 * @return the myJTable
	 */
	public final AIOJTable getMyJTable() {
		return myJTable;
	}

	/**
	 * @param myJTable
	 *            the myJTable to set
	 */
	public final void setMyJTable(AIOJTable myJTable) {
		this.myJTable = myJTable;
	}

	/**
	 * @return the jscrollPane
	 */
	public final JScrollPane getJscrollPane() {
		return jscrollPane;
	}

	/**
	 * @param jscrollPane
	 *            the jscrollPane to set
	 */
	public final void setJscrollPane(JScrollPane jscrollPane) {
		this.jscrollPane = jscrollPane;
	}

	/**
	 * @return the tableFacetController
	 */
	public final INFTableFacetController getTableFacetController() {
		return tableFacetController;
	}

	/**
	 * @param tableFacetController
	 *            the tableFacetController to set
	 */
	public final void setTableFacetController(INFTableFacetController tableFacetController) {
		this.tableFacetController = tableFacetController;
	}

	/**
	 * @return the elfVisualPage
	 */
	public final ElfVisualPage getElfVisualPage() {
		return elfVisualPage;
	}

	/**
	 * @param elfVisualPage
	 *            the elfVisualPage to set
	 */
	public final void setElfVisualPage(ElfVisualPage elfVisualPage) {
		this.elfVisualPage = elfVisualPage;
	}

	////// ACTION BUTTONS OF THE TABLE ////////////////////////

	public static String lng(String property) {
		// Looks the key up in the "un.adtcommons" message bundle.
		return IntlObj.createMessage("un.adtcommons", property);
	}

	/** The button to make a new sub-document. */
	transient KButton btnAdd = null;

	/**
	 * Returns the button to make sub-document to join
	 */
	private KButton getBtnAdd() {
		// Unlike the other buttons, New is always created, but it stays hidden when the add event
		// is negative.
		if (btnAdd == null) {
			btnAdd = createButton("New", getAddEvent());
			btnAdd.setVisible(getAddEvent() >= 0);
		}
		return btnAdd;
	}

	/** The button to save the sub-document. */
	private transient KButton btnUpd = null;

	/**
	 * Returns the button to save changes on sub-document .
	 * 
	 * @return the button to save the sub-document.
	 */
	KButton getBtnUpd() {
		// Returns null while the update event is negative, so callers check for null.
		if (btnUpd == null && getUpdateEvent() >= 0) {
			btnUpd = createButton("Refresh", getUpdateEvent());
		}
		return btnUpd;
	}

	/** The button to cancel the table clicked. */
	KButton getBtnRevert() {
		// Returns null while the revert event is negative.
		if (btnRevert == null && getRevertEvent() >= 0) {
			btnRevert = createButton("Cancel", getRevertEvent());
		}
		return btnRevert;
	}

	/** The button to cancel the table clicked. */
	private transient KButton btnRevert = null;

	/**
	 * Creates a new button for a first argument given the event, the second
	 * argument.
	 * 
	 * @param icon
	 *            Name of icon.
	 * @param event
	 *            event to be thrown.
	 * @return the button.
	 */
	private KButton createButton(String icon, final int event) {
		// The sub-document is fetched from getTmpDS on each click, not when the button is made, so
		// it may be null at click time.
		return new KButton(icon) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {

				getElfVisualPage().getDocument().fire(new KernelEvent(getTmpDS(), event));
			}
		};
	}

	/**
	 * Using the name of the sub document associated, returns to the sub
	 * document specified.
	 * 
	 * @return the sub document.
	 */
	public DataSet getTmpDS() {
		// A null or empty name gives null. Once a parent is set, the sub-document is taken from
		// the page's attached data set; the parent value itself is not read here.
		if (subDocNam != null && !subDocNam.equals(""))
			if (getParentSDS() == null)
				return getElfVisualPage().getDocument().ds(subDocNam);
			else
				return getElfVisualPage().getAttachedDataSet().ds(subDocNam);
		return null;
	}

	/**
	 * The button is placed on the sent elf visual page by the parent.
	 * 
	 * @param page
	 *            The elf visual page on which the button will be added.
	 * @param x
	 *            The x-coordinate of the add button.
	 * @param y
	 *            The y-coordinate of the add button.
	 * @param with
	 *            The width of the add button.
	 * @param height
	 *            The height of the add button.
	 * @param toolTip
	 *            Tool tip information for the button.
	 */
	public void putAddButtonOnPage(ElfVisualPage page, int x, int y, int with, int height, String toolTip) {
		// Adds nothing when the add event is negative, so the page never holds a hidden New
		// button.
		if (getAddEvent() >= 0)
			page.add(x, y, with, height, getBtnAdd(), toolTip);
	}

	/**
	 * The button is placed on the sent elf visual page by the parent.
	 * 
	 * @param page
	 *            The elf visual page on which the button will be added.
	 * @param x
	 *            The x-coordinate of the save button.
	 * @param y
	 *            The y-coordinate of the save button.
	 * @param with
	 *            The width of the save button.
	 * @param height
	 *            The height of the save button.
	 * @param toolTip
	 *            Tool tip information for the button.
	 */
	public void putUpdateButtonOnPage(ElfVisualPage page, int x, int y, int with, int height, String toolTip) {
		if (getUpdateEvent() >= 0)
			page.add(x, y, with, height, getBtnUpd(), toolTip);
	}

	/**
	 * The button is placed on the sent elf visual page by the parent.
	 * 
	 * @param page
	 *            The elf visual page on which the button will be added.
	 * @param x
	 *            The x-coordinate of the revert button.
	 * @param y
	 *            The y-coordinate of the revert button.
	 * @param with
	 *            The width of the revert button.
	 * @param height
	 *            The height of the revert button.
	 * @param toolTip
	 *            Tool tip information for the button.
	 */
	public void putRevertButtonOnPage(ElfVisualPage page, int x, int y, int with, int height, String toolTip) {
		if (getRevertEvent() >= 0)
			page.add(x, y, with, height, getBtnRevert(), toolTip);

	}

	/**
	 * Defines whether the add button is visible.
	 * 
	 * @param visible
	 *            Flag.
	 */
	public void setAddButtonVisibility(boolean visible) {
		// The guard keeps getBtnUpd and getBtnRevert below from returning null here; for New it
		// keeps a disabled button hidden.
		if (getAddEvent() >= 0)
			getBtnAdd().setVisible(visible);
	}

	/**
	 * Defines whether the save button is visible.
	 * 
	 * @param visible
	 *            Flag.
	 */
	public void setUpdateButtonVisibility(boolean visible) {
		if (getUpdateEvent() >= 0)
			getBtnUpd().setVisible(visible);

	}

	/**
	 * Whether the revert button is visible is determined.
	 * 
	 * @param visible
	 *            Flag.
	 */
	public void setRevertButtonVisibility(boolean visible) {
		if (getRevertEvent() >= 0)
			getBtnRevert().setVisible(visible);

	}

}
