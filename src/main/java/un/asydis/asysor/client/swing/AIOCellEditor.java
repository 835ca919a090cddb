package un.asydis.asysor.client.swing;

import java.beans.PropertyChangeEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import so.kernel.core.Data;
import so.kernel.core.VisualFacet;

/**
 * Extends {@link DefaultCellEditor} and notifies the facet with a <br>
 * synthetic data change event when editing stops.
 */
public class  AIOCellEditor extends DefaultCellEditor
{

	private static final long serialVersionUID = 1L;
   /**
     * The object which invokes the editor.
     */
    protected transient VisualFacet<?> editorFacet;

    protected Data editorData;
    
    /**
     * Creates a new instance of AIOCellEditor extended DefaultCellEditor and
     * initialize the editor and the corresponding table.
     * @param vf the object which invokes the editor.
     * @param facet JFormattedTextField.
     */
    AIOCellEditor(VisualFacet<?> vf, JFormattedTextField facet)
    {
       super(facet);
       this.editorFacet = vf;
       editorData       = vf.getData();
    }

    /**
     * Creates a new instance of AIOCellEditor extended DefaultCellEditor and
     * initialize the editor and the corresponding table.
     * @param vf the object which invokes the editor.
     * @param facet JTextField
     */
    AIOCellEditor(VisualFacet<?> vf, JTextField facet)
    {
       super(facet);
       this.editorFacet = vf;
       editorData = vf.getData();
    }

    /**
     * Creates a new instance of AIOCellEditor extended DefaultCellEditor and
     * initialize the editor and the corresponding table.
     * @param vf the object which invokes the editor.
     * @param facet JCheckbox
     */
    AIOCellEditor(VisualFacet<?> vf, JCheckBox facet)
    {
       super(facet);
       this.editorFacet = vf;
       editorData = vf.getData();
    }
     /**
     * Creates a new instance of AIOCellEditor extended DefaultCellEditor and
     * initialize the editor and the corresponding table.
     * @param vf the object which invokes the editor.
     * @param facet JComboBox
     */
    AIOCellEditor(VisualFacet<?> vf, JComboBox<?> facet)
    {
       super(facet);
       this.editorFacet = vf;
       editorData = vf.getData();
    }  
         
    
    /** {@inheritDoc} */
    public Object getCellEditorValue()
    {
		return editorFacet.getValue();
    }

    /** {@inheritDoc} */
    public boolean stopCellEditing()
    {
        // Fire update event to the facet
        PropertyChangeEvent event = new PropertyChangeEvent(editorData, "UpdateData", "", " ");
        editorFacet.propertyChange(event);

       return super.stopCellEditing();
    }

    /** {@inheritDoc} */
    public java.awt.Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
       editorData.tryToSetContent(value);
       if (editorComponent instanceof JTextField)
       {
            ((JTextField) editorComponent).selectAll();
       }
       return editorComponent;
    }
}
