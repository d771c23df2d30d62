/*
 * Edits a dsStringElement cell in a borderless text field. Key listeners track the field's text in
 * textValue. When editing stops, the registered listener writes that text into the element through
 * setModifingValue. getCellEditorValue returns the element itself rather than the typed string.
 */
package org.d2m2.dss.ui.components.perftable.editors;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import org.d2m2.dss.ui.components.perftable.elements.dsStringElement;

public class dsStringEditor extends AbstractCellEditor implements TableCellEditor, KeyListener {
    
    private JTextField textField = new JTextField();
    private String textValue;
    
    private JTable table;
    private int row;
    
    private dsStringElement initialValue;
    
    public dsStringEditor() {
        textField.addKeyListener(this);
        
        this.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                setValue();
            }
            
            @Override
            public void editingCanceled(ChangeEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
    }
    
    /**
     * Skips the write when no text was captured or the text equals the element's current value, so
     * stopping an unchanged cell leaves the element untouched.
     */
    private void setValue() {
        if (textValue != null && !textValue.equals(initialValue.getModifingValue())) {
            initialValue.setModifingValue(textValue);
        }
    }
    
    @Override
    public Object getCellEditorValue() {
        return initialValue;
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = row;
        
        initialValue = (dsStringElement) value;
        // Seeding textValue with the element's value means a stop without any key press writes
        // nothing.
        textValue = initialValue.getModifingValue();
        
        textField.setText(textValue);
        textField.setBorder(null);
        return textField;
    }
    
    @Override
    public void keyPressed(KeyEvent e) {
    }
    
    @Override
    public void keyReleased(KeyEvent e) {
        // keyTyped runs before the typed character is inserted, so this later read is the one that
        // captures it.
        textValue = textField.getText();
    }
    
    @Override
    public void keyTyped(KeyEvent e) {
        textValue = textField.getText();
    }
}
