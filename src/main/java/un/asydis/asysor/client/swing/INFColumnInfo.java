package un.asydis.asysor.client.swing;

import java.awt.FontMetrics;

import so.kernel.core.VisualFacet;

/**
 * Useful Information for a single table column
 */
public class INFColumnInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String description;
	private String dataFieldName;
	private int size;
	private FontMetrics metrics;
	private int padding;
	private VisualFacet<?> visualFacet;
	private int width;
	private boolean adjustWidth;

	private boolean editable;
	private boolean sortable;
	private Class<?> clazz;
	Integer align=null;
	public INFColumnInfo(String _description,
			String dataFieldName,
			FontMetrics _metrics,
			int _padding,
			VisualFacet<?> _visualFacet,
			int _width,
			boolean _adjustWidth,
			boolean _editable,
			boolean _sortable,
			Class<?> valueClass,
			Integer alin
			)
	{
		super();
		setDescription(_description);
		setDataFieldName(dataFieldName);
		setMetrics(_metrics);
		setPadding(_padding);
		setVisualFacet(_visualFacet);
		setWidth(_width);
		setAdjustWidth(_adjustWidth);

		if (isAdjustWidth() && (getMetrics() != null))
			setSize(Math.max(_metrics.stringWidth(getDescription()) + _padding, _width));
		else
			setSize(_width);

		setEditable(_editable);
		setSortable(_sortable);
		setClazz(valueClass);
		this.align = alin;
	}
	public INFColumnInfo(String _description,
			String dataFieldName,
			FontMetrics _metrics,
			int _padding,
			VisualFacet<?> _visualFacet,
			int _width,
			boolean _adjustWidth,
			boolean _editable,
			boolean _sortable,
			Class<?> valueClass
	)
	{
		this( _description, dataFieldName, _metrics, _padding,
				_visualFacet, _width, _adjustWidth, _editable, _sortable,
				valueClass, null);
	}
	public INFColumnInfo(String _description,
			String dataFieldName,
			FontMetrics _metrics,
			int _padding,
			VisualFacet<?> _visualFacet,
			int _width,
			boolean _adjustWidth
	)
	{
		this( _description, dataFieldName, _metrics, _padding,
				_visualFacet, _width, _adjustWidth, false, false, String.class, null);
	}

	/**
	 * Getter for property: description.
	 * @return Value of property: description.
	 */
	public final String getDescription()
	{
		return this.description;
	}

	/**
	 * Setter for property: description.
	 * @param description1 New value of property: description.
	 */
	public final void setDescription(String description1)
	{
		this.description = description1;
	}

	/**
	 * Getter for property: dataField.
	 * @return Value of property: dataField.
	 */
	public final String getDataFieldName()
	{
		return this.dataFieldName;
	}

	/**
	 * Setter for property: dataField.
	 * @param dataField New value of property: dataField.
	 */
	public final void setDataFieldName(String dataField)
	{
		this.dataFieldName = dataField;
	}

	/**
	 * Getter for property: size.
	 * @return Value of property: size.
	 */
	public final int getSize()
	{
		return this.size;
	}

	/**
	 * Setter for property: size.
	 * @param size1 New value of property: size.
	 */
	public final void setSize(int size1)
	{
		this.size = size1;
	}

	/**
	 * Getter for property: metrics.
	 * @return Value of property: metrics.
	 */
	public final FontMetrics getMetrics()
	{
		return this.metrics;
	}

	/**
	 * Setter for property: metrics.
	 * @param metrics1 New value of property: metrics.
	 */
	public final void setMetrics(FontMetrics metrics1)
	{
		this.metrics = metrics1;
	}

	/**
	 * Getter for property: padding.
	 * @return Value of property: padding.
	 */
	public final int getPadding()
	{
		return this.padding;
	}

	/**
	 * Setter for property: padding.
	 * @param padding1 New value of property: padding.
	 */
	public final void setPadding(int padding1)
	{
		this.padding = padding1;
	}

	/**
	 * Getter for property: visualFacet.
	 * @return Value of property: visualFacet.
	 */
	public final VisualFacet<?> getVisualFacet()
	{
		return this.visualFacet;
	}

	/**
	 * Setter for property: visualFacet.
	 * @param visualFacet1 New value of property: visualFacet.
	 */
	public final void setVisualFacet(VisualFacet<?> visualFacet1)
	{
		this.visualFacet = visualFacet1;
	}

	/**
	 * Getter for property: width.
	 * @return Value of property: width.
	 */
	public final int getWidth()
	{
		return this.width;
	}

	/**
	 * Setter for property: width.
	 * @param width1 New value of property: width.
	 */
	public final void setWidth(int width1)
	{
		this.width = width1;
	}

	/**
	 * Getter for property: adjustWidth.
	 * @return Value of property: adjustWidth.
	 */
	public final boolean isAdjustWidth()
	{
		return this.adjustWidth;
	}

	/**
	 * Setter for property: adjustWidth.
	 * @param adjustWidth1 New value of property: adjustWidth.
	 */
	public final void setAdjustWidth(boolean adjustWidth1)
	{
		this.adjustWidth = adjustWidth1;
	}

	/**
	 * Getter for property: editable.
	 * @return Value of property: editable.
	 */
	public final boolean isEditable()
	{
		return this.editable;
	}

	/**
	 * Setter for property: editable.
	 * @param editable1 New value of property: editable.
	 */
	public final void setEditable(boolean editable1)
	{
		this.editable = editable1;
	}

	/**
	 * Getter for property: sortable.
	 * @return Value of property: sortable.
	 */
	public final boolean isSortable()
	{
		return this.sortable;
	}

	/**
	 * Setter for property: sortable.
	 * @param sortable1 New value of property: sortable.
	 */
	public final void setSortable(boolean sortable1)
	{
		this.sortable = sortable1;
	}

	/**
	 * Getter for property: clazz.
	 * @return Value of property: clazz.
	 */
	public final Class<?> getClazz()
	{
		return this.clazz;
	}

	/**
	 * Setter for property: clazz.
	 * @param clazz1 New value of property: clazz.
	 */
	public final void setClazz(Class<?> clazz1)
	{
		this.clazz = clazz1;
	}
	public Integer getAlign() {
		return align;
	}

}
