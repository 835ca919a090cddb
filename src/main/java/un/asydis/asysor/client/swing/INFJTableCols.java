package un.asydis.asysor.client.swing;

import java.awt.FontMetrics;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;

/**
 * Контейнер информации о колонках интерфейса.<br>
 * Хранит информацию для каждой из колонок интерфейса. Данная информация
 * включает в себя заголовок колонки, размер колонки, соответствующий ей
 * элемент данных и ссылку на соответствующий vf, если таковая имеется.
 * 
 */
public class INFJTableCols implements Serializable {
	
	private static final long serialVersionUID = 1L;

	FontMetrics metrics;

	int padding;

	List<INFColumnInfo> columns;

	public INFJTableCols(FontMetrics metrics, int padding) {
		super();
		setMetrics(metrics);
		setPadding(padding);
		setColumns(new ArrayList<INFColumnInfo>());
	}

	public INFJTableCols() {
		// With null metrics, add(desc, name) adds nothing until setMetrics is called.
		this(null, 0);
	}

	/**
	 * Получить массив описаний колонок.<br>
	 * Описание отдельной колонки интерфейса можно узнать с помощью
	 * метода getDescription() класса INFColumnInfo.
	 * @return массив описаний колонок.
	 */
	public String[] getColumnNames() {
		String[] cols = new String[getColumns().size()];
		for (int i = 0; i < getColumns().size(); i++) {
			cols[i] = getColumns().get(i).getDescription();
		}
		return cols;
	}

	/**
	 * Получить массив имён полей.<br>
	 * Имя поля отдельной колонки интерфейса можно узнать с помощью
	 * метода getDataFieldName() класса INFColumnInfo.
	 * @return массив имён полей данных.
	 */
	public String[] getDataNames() {
		String[] cols = new String[getColumns().size()];
		for (int i = 0; i < getColumns().size(); i++) {
			cols[i] = getColumns().get(i).getDataFieldName();
		}
		return cols;
	}

	/**
	 * Получить массив ссылок на визуальные фасеты, для колонок интерфейса.<br>
	 * Если визульного фасета для данной колонки не предусмотрено, указан будет null.
	 * @return массив визуальных фасетов колонок.
	 */
	public VisualFacet<?>[] getColumnFacets() {
		VisualFacet<?>[] cols = new VisualFacet[getColumns().size()];
		for (int i = 0; i < getColumns().size(); i++) {
			cols[i] = getColumns().get(i).getVisualFacet();
		}
		return cols;
	}

	/**
	 * Добавить элемент в конец контейнера.<br>
	 * Простой вариант добавления элемента, требует только указания
	 * описания для заголовка колонки и имени соответствующего поля данных.
	 * Ширина колонки вычисляется по ширине заголовка с учётом заполнения.<br>
	 * Если метрика шрифта не задана, метод ничего не выполнит.
	 * @param desc Описание для заголовка колонки.
	 * @param name Имя соответствующего поля данных.
	 * @return true если добавление прошло успешно.
	 */
	public boolean add(String desc, String name) {
		boolean rez = false;
		// ширину можно вычислить только при заданной метрике шрифта
		if (getMetrics() != null) {
			// Width is the header's pixel width plus padding, e.g. a header measuring 48 px with
			// padding 10 gives 58. adjustWidth is false because the width already comes from the
			// header.
			rez = add(desc, name, getMetrics().stringWidth(desc) + getPadding(),
					false);
		}
		return rez;
	}

	/**
	 * Добавить элемент в конец контейнера.<br>
	 * Вариант добавления элемента по полю DataField с указанием
	 * ширины колонки.
	 * @param desc Описание для заголовка колонки.
	 * @param df Соответствующее поле DataField для представления данных.
	 * @param acceptWidth принимаемая ширина колонки.
	 * @param adjustWidth нужно ли подгонять длину под заголовок.
	 * @return true если добавление прошло успешно.
	 * @see DataField
	 */
	public boolean add(String desc, DataField df, int acceptWidth,
			boolean adjustWidth) {
		// df must be non-null, because its name is read without a check.
		return add(desc, df.getName(), acceptWidth, adjustWidth);
	}

	/**
	 * Добавить элемент в конец контейнера.<br>
	 * Полный вариант добавления элемента в контейнер требует указание всех значений,
	 * описывающих данный элемент. Если описание или имя поля отсутствует, метод ничего не
	 * выполнит.
	 * @param description Описание для заголовка колонки.
	 * @param dataFieldName Имя соответствующего поля данных.
	 * @param metrics виртуальный шрифт заголовка.
	 * @param padding заполнение практически обязательно к указанию, используйте getPadding().
	 * @param visualFacet соответствующий визульный фасет, если таковой имеется.
	 * @param acceptWidth принимаемая ширина колонки.
	 * @param adjustWidth нужно ли подгонять длину под заголовок.
	 * @return true если добавление прошло успешно.
	 * @param editable возможность редактирования.
	 * @param sortable возможность сортировки.
	 * @param valueClass класс значений в ячейках.
	 */
	public boolean add(String description, String dataFieldName,
			FontMetrics metrics, int padding, VisualFacet<?> visualFacet,
			int acceptWidth,
			boolean adjustWidth, boolean editable,
			boolean sortable, Class<?> valueClass) {
		boolean rez = false;
		// A null description or field name leaves the list unchanged and returns false. Empty
		// strings are accepted, and duplicate field names are not checked, so one field can appear
		// in several columns.
		if (description != null && dataFieldName != null) {
			getColumns().add(
					new INFColumnInfo(description, dataFieldName, metrics,
							padding, visualFacet, acceptWidth, adjustWidth,
							editable, sortable, valueClass));
			rez = true;
		}
		return rez;
	}

	/**
	 * Добавить элемент в конец контейнера.<br>
	 * Колонка добавляется нередактируемой, несортируемой и со значениями типа String.
	 * Если описание или имя поля отсутствует, метод ничего не выполнит.
	 * @param description
	 *            Описание для заголовка колонки.
	 * @param dataField
	 *            Соответствующее поле данных.
	 * @param metrics
	 *            Виртуальный шрифт заголовка.
	 * @param padding
	 *            Заполнение практически обязательно к указанию,
	 *            используйте getPadding().
	 * @param visualFacet
	 *            Соответствующий визульный фасет, если таковой имеется.
	 * @param acceptWidth
	 *            Принимаемая ширина колонки.
	 * @param adjustWidth
	 *            Нужно ли подгонять длину под заголовок.
	 * @return True если добавление прошло успешно.
	 */
	public boolean add(String description, String dataField,
			FontMetrics metrics, int padding, VisualFacet<?> visualFacet,
			int acceptWidth, boolean adjustWidth) {
		// Defaults are not editable, not sortable, with String cell values.
		return add(description, dataField, metrics, padding, visualFacet,
				acceptWidth, adjustWidth, false, false, String.class);
	}

	/**
	 * Добавить элемент в конец контейнера.<br>
	 * Вариант полагается на имеющиеся значения шрифта и заполнения.
	 * Если описание или имя поля отсутствует, метод ничего не выполнит.
	 * @param desc
	 *            Описание для заголовка колонки.
	 * @param name
	 *            Соответствующее поле данных.
	 * @param acceptWidth
	 *            Принимаемая ширина колонки.
	 * @param adjustWidth
	 *            Нужно ли подгонять длину под заголовок.
	 * @return true если добавление прошло успешно.
	 */
	public boolean add(String desc, String name, int acceptWidth,
			boolean adjustWidth) {
		// Metrics and padding are read when this is called, so a later setMetrics or setPadding
		// does not change columns already added. No visual facet is attached.
		return add(desc, name, getMetrics(), getPadding(), null, acceptWidth,
				adjustWidth);
	}

	/**
	 * Получить значение виртуального шрифта.<br>
	 * @return значение метрики шрифта.
	 */
	public final FontMetrics getMetrics() {
		return metrics;
	}

	/**
	 * Установить значение виртуального шрифта.<br>
	 * @param metrics метрика шрифта.
	 */
	public final void setMetrics(FontMetrics metrics) {
		this.metrics = metrics;
	}

	/**
	 * Получить значение заполнения для метрики шрифта.<br>
	 * @return заполнение.
	 */
	public final int getPadding() {
		return padding;
	}

	/**
	 * Установить значение заполнения для метрики шрифта.<br>
	 * @param padding заполнение.
	 */
	public final void setPadding(int padding) {
		this.padding = padding;
	}

	/**
	 * @return the columns
	 */
	public final List<INFColumnInfo> getColumns() {
		return columns;
	}

	/**
	 * @param columns the columns to set
	 */
	public final void setColumns(List<INFColumnInfo> columns) {
		// The list is stored as given, not copied, and getColumns returns it live, so callers'
		// changes show up in every getter. It must not be null, since every method dereferences
		// it.
		this.columns = columns;
	}
}
