/*
 * Shows a controller's rows and columns in a sortable Swing table and maps the table's column and
 * row positions back to the controller's indices. The controller fills the table model, and the
 * model is wrapped in a sorter that becomes the table's model. `usedColumns` is the central map:
 * its position is the model column and its value is the controller column. The list of sort menu
 * item pairs keeps the same positions. A controller passed before `initImpl` is only stored, and
 * `initImpl` then applies it again. Changes reported by the controller are sent back to the table
 * on the event thread.
 */
package un.asydis.asysor.client.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import so.kernel.client.components.MenuItemsContainer;
import so.kernel.core.Data;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.AbstractVisualFacet;
import so.kernel.core.client.facets.table.ControllerEvent;
import so.kernel.core.client.facets.table.ControllerListener;
import so.util.TableSorter;

/**
 * Визуальный фасет таблицы.<br>
 * Строки и колонки таблицы предоставляются контроллером
 * INFTableFacetController.
 * 
 */
public class INFNVisualFacetJTable<T extends AIOJTable> extends
		AbstractVisualFacet<T> implements ControllerListener {

	/**
	 * Контролёр.<br>
	 * Переданный в конструкторе, или приданный позже с помощью метода setController.
	 * @see setController
	 */
	INFTableFacetController controller;

	/**
	 * Используемые колонки.<br>
	 * Индексы колонок контроллера в порядке их отображения в таблице.
	 */
	final List<Integer> usedColumns = new ArrayList<Integer>();

	/**
	 * Неиспользуемые колонки.
	 */
	private final List<Integer> nousedColumns = new ArrayList<Integer>();

	/**
	 * Пункты меню сортировки.<br>
	 * Для каждой используемой колонки пара пунктов: по возрастанию и по убыванию.
	 * @see updataSortMenus
	 * @see updateMenu
	 */
	private final List<MenuItemsContainer[]> sortMenusItem = new ArrayList<MenuItemsContainer[]>();
	/**
	 * Меню, в которые добавляются пункты сортировки.
	 * @see updataSortMenus
	 * @see updateMenu
	 */
	private final List<MenuItemsContainer> sortMenus = new ArrayList<MenuItemsContainer>();

	/**
	 * Компонент сортировки.
	 * @see TableSorter
	 */
	private TableSorter sorter = null;

	/**
	 * Модель данных интерфейса.
	 */
	private final INFNVisualFacetJTable<T>.MyTableModel model = new MyTableModel();

	/**
	 * Отображение заголовков колонок.<br>
	 * Создаётся при инициализации.
	 * @see createDefaultHeaderRenderer
	 */
	private TableCellRenderer label = null;

	/** Показывать при установке контроллера только колонки по умолчанию. */
	private boolean dynamiclyColumn = false;

	/**
	 * Сортируемая колонка.<br>
	 * -1, если сортировки нет.
	 */
	int sortColumn = -1;

	/**
	 * Сортировка по возрастанию.
	 */
	boolean sortAscending = false;

	/**
	 * Слушатель команд меню сортировки.
	 */
	private final ActionListener actionListener = new ActionListener() {
		// Menu items carry action commands of the form "<controller column> +" or "<controller
		// column> -", which is the format `applayCommand` parses.
		public void actionPerformed(ActionEvent event) {
			String command = event.getActionCommand();
			// выполняем команду
			applayCommand(command);
		}
	};

	/**
	 * Флаг вызова initImpl.<br>
	 * До него установка контроллера откладывается.
	 */
	private boolean initImplInvoked = false;

	/**
	 * Set when `setController` is called before `initImpl`, so that `initImpl` applies the stored
	 * controller later.
	 */
	private boolean toInvokeSetController = false;

	public INFNVisualFacetJTable(Data data, T component) {
		this(data, component, false);
	}

	public INFNVisualFacetJTable(Data data, T component, boolean dynamiclyColumn) {
		this(data, component, null, dynamiclyColumn);
	}

	public INFNVisualFacetJTable(Data data, T component,
			INFTableFacetController controller) {
		this(data, component, controller, false);
	}

	/**
	 * The controller gets the model as its parent before the sorter and columns exist, so it can
	 * report to the model from the start.
	 */
	public INFNVisualFacetJTable(Data data, T component,
			INFTableFacetController controller, boolean dynamiclyColumn) {
		super(data, component);
		this.dynamiclyColumn = dynamiclyColumn;
		if (controller != null) {
			controller.setParent(model);
		}
		init(INFNVisualFacetJTable.class);
		setController(controller);
	}

	@Override
	protected void initImpl() {
		super.initImpl();

		// The flag is set first, so the `setController` call at the end of this method takes the
		// full path instead of being deferred again.
		initImplInvoked = true;

		sorter = createDefaultSorter();
		component.setModel(sorter);

		// Clicks on the table header go to the sorter, which then calls the overridden
		// `sortByColumn` in `TableSorterImpl`.
		sorter.addMouseListenerToHeaderInTable(component);

		label = createDefaultHeaderRenderer();

		if (toInvokeSetController) {
			// The field is cleared first because `setController` does nothing when the new
			// controller equals the current one, so the stored controller would otherwise never be
			// applied.
			INFTableFacetController ctrl = controller;
			controller = null;
			setController(ctrl);
			toInvokeSetController = false;
		}
	}

	/**
	 * The sorter wraps `model` and does not create a new table model.
	 */
	protected TableSorter createDefaultSorter() {
		sorter = new TableSorterImpl(model);
		return sorter;
	}

	/**
	 * Returning null means a null controller passed to `setController` leaves the table without a
	 * controller, unless a subclass supplies one.
	 */
	protected INFTableFacetController createDefaultController() {
		return null;
	}

	protected TableCellRenderer createDefaultHeaderRenderer() {
		DefaultTableCellRenderer headerRenderer = new DefaultHeaderRenderer();
		headerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		return headerRenderer;
	}

	public void setController(INFTableFacetController ctrl) {
		INFTableFacetController newCtrl = ctrl;
		// Before `initImpl` there is no sorter or header renderer yet, so the controller is only
		// stored and the rest is deferred.
		if (!initImplInvoked) {
			controller = newCtrl;
			toInvokeSetController = true;
		} else {
			if (newCtrl == null) {
				newCtrl = createDefaultController();
			}
			// Setting the same controller again does nothing, so the columns and data are not
			// rebuilt.
			if (controller != newCtrl) {
				if (controller != null) {
					controller.removeControllerListener(this);
				}
				controller = newCtrl;
				if (newCtrl == null) {
					updateModel(null);
					return;
				}
				newCtrl.addControllerListener(this);
				// актуализация колонок
				usedColumns.clear();
				nousedColumns.clear();
				clearSortMenuItems();
				// Every controller column starts out unused. `addColumn` then adds columns one by
				// one, so a duplicate index is ignored.
				int max = newCtrl.getColumnSize();
				for (int i = 0; i < max; i++) {
					nousedColumns.add(i);
				}
				// в динамическом режиме отображаются только колонки по умолчанию
				if (dynamiclyColumn) {
					// For example, with 5 controller columns of which 3 are default columns, only
					// columns 0, 1 and 2 are added to the table.
					max = newCtrl.getDefaultColumnSize();
				}
				for (int i = 0; i < max; i++) {
					addColumn(i);
				}
				// The facet's current content is passed to the new controller only if that
				// controller accepts it.
				Object value = data.getContent();
				if (newCtrl.supportData(value)) {
					newCtrl.setData(value);
				}
			}
		}
	}

	/**
	 * The mapping is rebuilt as identity, so each table column i is treated as controller column
	 * i. The sort menus, editors and sort exclusions are rebuilt with it.
	 */
	protected void updateColumnHeaders() {
		AIOJTable table = (AIOJTable) component;
		usedColumns.clear();
		clearSortMenuItems();
		for (int i = 0; i < table.getColumnCount(); i++) {
			usedColumns.add(i);
			updataSortMenus(i);
			VisualFacet<?> facet = controller.getVisualFacet(i);
			TableColumn column = table.getColumn(table.getColumnName(i));
			column.setHeaderRenderer(label);
			if (facet != null && controller.isEditable(i)) {
				AIOCellEditor cellEditor = createMyCellEditor(facet);
				column.setCellEditor(cellEditor);
			}
			// A column that cannot be sorted is excluded from sorting by its table position.
			if (!controller.isSortable(i)) {
				sorter.addExclude(i);
			}
		}
	}

	/**
	 * The new column always goes last. Its model index is its position in `usedColumns`, and
	 * `MyTableModel` turns that position back into the controller index.
	 */
	protected void addColumn(int index) {
		if (usedColumns.contains(index))
			return;
		usedColumns.add(index);
		updataSortMenus(index);
		// For example, with `usedColumns` [0, 2], `addColumn(4)` gives position 2, and
		// `convertToControllerIndex(2)` returns 4.
		int pos = usedColumns.indexOf(index);
		AIOJTable table = (AIOJTable) component;
		TableColumn newColumn = new TableColumn(pos);
		table.addColumn(newColumn);

		VisualFacet<?> facet = controller.getVisualFacet(index);
		TableColumn column = table.getColumn(table.getColumnName(pos));
		column.setHeaderRenderer(label);
		if (facet != null && controller.isEditable(index)) {
			AIOCellEditor cellEditor = createMyCellEditor(facet);
			column.setCellEditor(cellEditor);
		}
		// `isSortable` takes the controller index, but the sorter exclusion takes the model
		// position.
		if (!controller.isSortable(index)) {
			sorter.addExclude(pos);
		}
	}

	/**
	 * Применить команду.<br>
	 * Команда сортировки вида "&lt;колонка&gt; +" или "&lt;колонка&gt; -",
	 * приходящая из меню сортировки.
	 * @param command Команда к исполнению.
	 * @return true если применение прошло успешно.
	 */
	boolean applayCommand(String command) {
		// For example, "3 -" gives column 3 sorted in descending order. "3" alone, "3 x" or "a +"
		// all return false.
		StringTokenizer st = new StringTokenizer(command, " ");
		try {
			// команда состоит из номера колонки и направления
			if (st.countTokens() != 2) {
				return false;
			}
			// с какой колонкой...
			String s = st.nextToken();
			int col = Integer.parseInt(s);
			// сортировать так или иначе
			s = st.nextToken();
			boolean ascending = "+".equals(s);
			if (!ascending && !"-".equals(s)) {
				return false;
			}
			// A request for the column and direction that are already recorded is treated as done,
			// without sorting again.
			if (col == sortColumn && sortAscending == ascending)
				return true;
			// можно
			int index = usedColumns.indexOf(col);
			// The controller column is turned into a model column. A column that is not shown
			// still returns true, but nothing is sorted.
			if (index != -1) {
				sorter.sortByColumn(index, ascending);
			}
			return true;
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			return false;
		}
	}

	/**
	 * The new menu receives every sort item created so far. `updateMenu(MenuItemsContainer[])`
	 * adds later items to all registered menus.
	 */
	public synchronized void addToMenu(MenuItemsContainer menu) {
		sortMenus.add(menu);
		updateMenu(menu);
	}

	private synchronized void updateMenu(MenuItemsContainer menu) {
		for (MenuItemsContainer[] mics : sortMenusItem) {
			if (mics[0] == null)
				continue;
			menu.addSubMenuItem(mics[0]);
			menu.addSubMenuItem(mics[1]);
		}
	}

	/**
	 * A pair whose first item is null belongs to a column that cannot be sorted and is skipped.
	 */
	private synchronized void updateMenu(MenuItemsContainer[] mics) {
		if (mics[0] == null)
			return;
		for (MenuItemsContainer menu : sortMenus) {
			menu.addSubMenu(mics[0]);
			menu.addSubMenu(mics[1]);
		}
	}

	private synchronized void updataSortMenus(int index) {
		int pos = usedColumns.indexOf(index);
		if (pos == -1 || controller == null) {
			return;
		}
		// Both items stay null for a column that cannot be sorted. The pair is still stored, so
		// positions in `sortMenusItem` keep matching positions in `usedColumns`.
		MenuItemsContainer[] mics = new MenuItemsContainer[2];
		if (controller.isSortable(index)) {
			String name = controller.getColumnAt(index);
			mics[0] = new MenuItemsContainer(Integer.toString(index) + " +",
					"ascending"
							+ " by " + name, null, null, null, null, null,
					null, null, null, null, null, null, null, null, null, null);
			mics[1] = new MenuItemsContainer(Integer.toString(index) + " -",
					"descending" + " by " + name, null, null, null, null, null,
					null, null, null, null, null, null, null, null, null, null);

			mics[0].addActionListener(actionListener);
			mics[1].addActionListener(actionListener);
		}
		// A position equal to the list size is inserted at the end by `add(pos, ...)`. Only a
		// larger position is appended, to avoid an `IndexOutOfBoundsException`.
		if (pos > sortMenusItem.size()) {
			sortMenusItem.add(mics);
		} else {
			sortMenusItem.add(pos, mics);
		}
		updateMenu(mics);
	}

	/**
	 * Items are removed from each menu before the list is cleared, because that removal walks the
	 * list.
	 */
	private synchronized void clearSortMenuItems() {
		for (MenuItemsContainer mic : sortMenus) {
			clearSortMenuItems(mic);
		}
		sortMenusItem.clear();
	}

	private synchronized void clearSortMenuItems(MenuItemsContainer menu) {
		for (MenuItemsContainer[] mics : sortMenusItem) {
			if (mics[0] == null)
				continue;
			menu.removeSubMenu(mics[0]);
			menu.removeSubMenu(mics[1]);
		}
	}

	/**
	 * Any active sort is reset before new data arrives from the controller.
	 */
	protected void updateComponent(Object value) {
		if (controller != null) {
			// сортировка сброшена
			if (sortColumn != -1) {
				sorter.sortByColumn(-1);
			}
			controller.setData(value);
		}
	}

	public String typeVerification(Object value) {
		return null;
	}

	/**
	 * A pending cell edit is committed through its editor, so the value reaches the controller
	 * before the facet reads its data.
	 */
	protected void updateData() {
		AIOJTable table = (AIOJTable) component;
		if (table.isEditing()) {
			TableCellEditor editor = table.getCellEditor();
			editor.stopCellEditing();
		}
	}

	public Object defaultValue() {
		return null;
	}

	/**
	 * Вернуть позицию модели для заданной строки.
	 * @param rowIndex Строка, чья обнаруживается позиция.
	 * @return Позиция модели.
	 */
	public int getModelIndex(int rowIndex) {
		// Before `initImpl` there is no sorter, and the row index is returned unchanged.
		int row = rowIndex;
		if (sorter != null) {
			row = sorter.getModelIndex(row);
		}
		return row;
	}

	/**
	 * Вернуть исходный индекс для заданной строки.
	 * @param rowIndex Строка, чья обнаруживается позиция.
	 * @return Исходный индекс строки.
	 */
	public int getOriginalIndex(int rowIndex) {
		int row = rowIndex;
		if (sorter != null) {
			row = sorter.getOriginalIndex(row);
		}
		return row;
	}

	/**
	 * Взять первичные данные для заданной строки.
	 * @param rowIndex Строка, чьи ищутся данные.
	 * @return Искомые данные.
	 */
	public Object getOriginalData(int rowIndex) {
		// The row is turned into the controller's row order before the controller is asked for its
		// value. Without a controller the result is null.
		int row = rowIndex;
		if (sorter != null) {
			row = sorter.getOriginalIndex(row);
		}
		if (controller != null) {
			return controller.getValue(row);
		}
		return null;
	}

	/**
	 * Взять индекс колонки контролёра по индексу колонки таблицы.
	 * @param index Позиция колонки таблицы.
	 * @return Позиция соответствующей колонки контролёра.
	 */
	public int convertToControllerIndex(int index) {
		// Throws `IndexOutOfBoundsException` when `index` is not below the number of columns in
		// use.
		return usedColumns.get(index);
	}

	/*************************
	 * Реализация ControllerListener
	 */

	/**
	 * Актуализация модели при изменении данных контроллера.
	 */
	public void updateModel(ControllerEvent event) {
		// The event is ignored when there is no component, for example when a null controller is
		// set.
		AIOJTable table = (AIOJTable) component;
		if (table != null) {
			final AbstractTableModel lModel = (AbstractTableModel) table
					.getModel();
			// This event marks all rows of all columns as changed, so the table reads the row
			// count and values again without rebuilding its columns.
			final TableModelEvent e = new TableModelEvent(lModel);
			Runnable run = new Runnable() {
				public void run() {
					// The sorter gets the event as if it came from the wrapped model, so it can
					// rebuild its row mapping before the table repaints.
					if (lModel instanceof TableSorter) {
						TableSorter ts = (TableSorter) lModel;
						ts.tableChanged(e);
					} else {
						lModel.fireTableChanged(e);
					}
				}
			};
			// при удержании блокировки дерева компонентов или в потоке
			// событий выполняем сразу, иначе - в потоке событий
			if (isLockTreeLock() || SwingUtilities.isEventDispatchThread()) {
				run.run();
			} else {
				SwingUtilities.invokeLater(run);
			}
		}
	}

	/**
	 * All AWT components share one tree lock, so a temporary `JPanel` yields the same lock when
	 * there is no component.
	 */
	private boolean isLockTreeLock() {
		Object treeLock = null;
		if (component != null) {
			treeLock = component.getTreeLock();
		} else {
			treeLock = new JPanel().getTreeLock();
		}
		return Thread.holdsLock(treeLock);
	}

	/**
	 * A cell editor can be built only when the facet's component is a text field, a check box or a
	 * combo box.
	 */
	private AIOCellEditor createMyCellEditor(VisualFacet<?> facet) {
		Component comp = facet.getComponent();
		if (comp instanceof JTextField) {
			return new AIOCellEditor(facet, (JTextField) comp);
		}
		if (comp instanceof JCheckBox) {
			return new AIOCellEditor(facet, (JCheckBox) comp);
		}
		if (comp instanceof JComboBox) {
			return new AIOCellEditor(facet, (JComboBox) comp);
		}
		// Any other component type is rejected with an `IllegalArgumentException`.
		throw new IllegalArgumentException("Not supported component: "
				+ comp.getClass());
	}

	/**
	 * Повторно открыть редактирование текущей ячейки.
	 */
	void editAgain() {
		// Runs after the controller rejects a value. The cell stays open for editing instead of
		// showing the rejected input as accepted.
		final AIOJTable table = (AIOJTable) component;
		if (!table.isEditing()) {
			return;
		}
		// The row and column are read now, while editing is still active, because later events may
		// move the editor.
		final int row = table.getEditingRow();
		final int column = table.getEditingColumn();
		// Deferred on the event thread so the current edit can finish before the same cell is
		// opened again and regains focus.
		Runnable doRun = new Runnable() {
			public void run() {
				table.editCellAt(row, column);
				table.setRowSelectionInterval(row, row);
				table.setColumnSelectionInterval(column, column);
				Component editorComp = table.getEditorComponent();
				editorComp.requestFocus();
			}
		};
		SwingUtilities.invokeLater(doRun);
	}

	/**
	 * Модель таблицы.<br>
	 * Отображает используемые колонки контроллера.
	 */
	class MyTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public void fireTableStructureChanged() {
			super.fireTableStructureChanged();
			// после изменения структуры обновляем заголовки колонок
			updateColumnHeaders();
		}

		/**
		 * Only the controller columns in use are model columns. Unused ones stay hidden from the
		 * table.
		 */
		public int getColumnCount() {
			return usedColumns.size();
		}

		public int getRowCount() {
			if (controller != null)
				return controller.getRowSize();
			return 0;
		}

		@Override
		public String getColumnName(int col) {
			if (controller == null)
				return " ";
			// Table model columns are positions in `usedColumns` and are turned into controller
			// indices here.
			int index = convertToControllerIndex(col);
			return controller.getColumnAt(index);
		}

		public Object getValueAt(int row, int col) {
			if (controller == null)
				return "";
			int index = convertToControllerIndex(col);
			Object value = controller.getValue(index, row);
			// An empty value becomes "" only for a column without a visual facet. A column with a
			// facet keeps null for its editor or renderer.
			if (value == null && controller.getVisualFacet(index) == null) {
				value = "";
			}
			return value;
		}

		/*
		 * JTable uses this method to determine the default renderer/ editor for
		 * each cell.
		 */
		@Override
		public Class<?> getColumnClass(int c) {
			// With no rows the class falls back to String, so the controller's column info is read
			// only when there is data.
			if (getRowCount() > 0) {
				// класс значений берётся из описания колонок контроллера
				return controller.getMcols().getColumns()
						.get(convertToControllerIndex(c)).getClazz();
			}
			return String.class;
		}

		public boolean isCellEditable(int row, int col) {
			if (controller == null)
				return false;
			int index = convertToControllerIndex(col);
			return controller.isEditable(index);
		}

		@Override
		public void setValueAt(Object value, final int row, final int col) {
			if (controller != null) {
				int index = convertToControllerIndex(col);
				// A rejected value reopens the editor. An accepted value repaints just that cell,
				// later on the event thread.
				boolean set = controller.setValue(index, row, value);
				if (!set) {
					editAgain();
				} else {
					// обновление ячейки - в потоке событий
					Runnable doRun = new Runnable() {
						public void run() {
							fireTableCellUpdated(row, col);
						}
					};
					SwingUtilities.invokeLater(doRun);
				}
			}
		}
	}

	/**
	 * Стандартное отображение заголовков колонок.
	 */
	private class DefaultHeaderRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;
		/**
		 * The header cell is built as a panel with a label on its east side and the table header's
		 * cell border.
		 */
		JPanel panel = new JPanel(new BorderLayout(0, 0));

		JLabel imageLabel = new JLabel();
		{
			panel.add("East", imageLabel);
			imageLabel.setText(" ");
			panel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		}
	}

	/**
	 * Реализация TableSorter.<br>
	 * Перед сортировкой отменяет редактирование ячейки и запоминает
	 * колонку и направление сортировки.
	 * 
	 */
	private class TableSorterImpl extends TableSorter {

		private static final long serialVersionUID = 1L;

		public TableSorterImpl(INFNVisualFacetJTable<T>.MyTableModel model) {
			super(model);
		}

		@Override
		public boolean sortByColumn(int column, boolean ascending) {
			// An edit in progress is cancelled, not committed, so a half-typed value is discarded
			// before the rows are reordered.
			try {
				AIOJTable table = (AIOJTable) getComponent();
				if (table.isEditing()) {
					int col = table.getEditingColumn();
					TableColumn c = table.getColumn(table.getColumnName(col));
					TableCellEditor editor = c.getCellEditor();
					if (editor instanceof DefaultCellEditor) {
						DefaultCellEditor dce = (DefaultCellEditor) editor;
						dce.cancelCellEditing();
					} else if (editor instanceof AIOCellEditor) {
						AIOCellEditor mce = (AIOCellEditor) editor;
						mce.cancelCellEditing();
					}
				}
				// Sorting the recorded column again flips the stored direction. Another column is
				// recorded only if the parent sort succeeds.
				if (sortColumn == column) {
					sortAscending = !sortAscending;
				}
				boolean rslt = super.sortByColumn(column, ascending);
				if (rslt && sortColumn != column) {
					// запоминаем новую колонку сортировки
					sortColumn = column;
					sortAscending = ascending;
				}
				((AIOJTable) getComponent()).getTableHeader()
						.resizeAndRepaint();
				// The header is resized and repainted so it reflects the new sort state.
				return rslt;
			} catch (ArrayIndexOutOfBoundsException e) {
				// An out-of-range column or editing position is treated as a failed sort and does
				// not propagate.
				return false;
			}
		}
	}
}
