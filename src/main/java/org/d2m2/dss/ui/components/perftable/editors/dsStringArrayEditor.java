/*
 * Edits a dsStringArrayElement cell with a combo box of its variants. Opening a cell loads the
 * variants, selects the element's current index and keeps the table, row and column. A later
 * choice is written into the element at once and announced as a change of that one cell. The
 * editor's value is the element itself, already updated.
 */
package org.d2m2.dss.ui.components.perftable.editors;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import org.d2m2.dss.ui.components.perftable.elements.dsStringArrayElement;

public class dsStringArrayEditor extends AbstractCellEditor implements TableCellEditor, ItemListener {
    
    private JComboBox cbx = new JComboBox();
    
    private int activeIndex;
    
    private JTable table;
    private int row;
    private int column;
    
    private dsStringArrayElement initialValue;
    
    public dsStringArrayEditor() {
        cbx.addItemListener(this);
    }
    
    @Override
    public Object getCellEditorValue() {
        return initialValue;
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;
        
        initialValue = (dsStringArrayElement) value;
        activeIndex = initialValue.getModifingValueIndex();
        
        String[] values = initialValue.getVariants();
        // A new empty list drops the previous cell's items without firing a deselection for them.
        cbx.setModel(new DefaultComboBoxModel());
        for (int i = 0; i < values.length; i++) {
            cbx.addItem(values[i]);
        }
        
        // Selecting in code also fires item events. With activeIndex 2, the first addItem
        // auto-selects item 0, and this call then reports item 0 deselected.
        cbx.setSelectedIndex(activeIndex);
        
        return cbx;
    }
    
    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            // When the old item is reported deselected, the model already holds the new choice, so
            // this reads the new index.
            activeIndex = cbx.getSelectedIndex();
            // This comparison keeps the setup event, whose index already equals the element's,
            // from being written back or refired.
            if (initialValue.getModifingValueIndex() != activeIndex) {
                initialValue.setModifingValueIndex(activeIndex);
                // The event names only this cell. The cast that follows requires the table's model
                // to be an AbstractTableModel.
                TableModelEvent evt = new TableModelEvent(table.getModel(), row, row, column);
                ((AbstractTableModel) table.getModel()).fireTableChanged(evt);
            }
        }
    }    
}
