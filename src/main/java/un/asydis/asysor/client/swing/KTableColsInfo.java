/*
 * Holds one table column's settings as a mutable bean. The constructor stores all six values
 * exactly as given, and each value has a plain getter and setter, with no checks, copies or
 * defaults.
 */
package un.asydis.asysor.client.swing;

import java.io.Serializable;

import javax.swing.table.DefaultTableCellRenderer;

import so.kernel.core.VisualFacet;

public class KTableColsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * These fields are package-private, so classes in this package can read or change them
	 * directly, bypassing the accessors.
	 */
	String desc;
	String fldNam;
	VisualFacet<?> facet;
	int size;
	/**
	 * Any int is accepted, since no range is checked here.
	 */
	int alignment;
	/**
	 * A null renderer is stored as is.
	 */
	DefaultTableCellRenderer renderer;

	public KTableColsInfo(String desc, String fldNam, VisualFacet<?> facet, int size, int alignment,
			DefaultTableCellRenderer renderer) {
		super();
		this.desc = desc;
		this.fldNam = fldNam;
		this.facet = facet;
		this.size = size;
		this.alignment = alignment;
		this.renderer = renderer;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFldNam() {
		return fldNam;
	}

	public void setFldNam(String fldNam) {
		this.fldNam = fldNam;
	}

	public VisualFacet<?> getFacet() {
		return facet;
	}

	public void setFacet(VisualFacet<?> facet) {
		this.facet = facet;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public DefaultTableCellRenderer getRenderer() {
		return renderer;
	}

	public void setRenderer(DefaultTableCellRenderer renderer) {
		this.renderer = renderer;
	}

}
