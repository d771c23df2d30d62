/*
 * Edits a StringElement in a single shared text field: the element's text is loaded when editing
 * starts and written back, unchecked, when editing stops.
 */
package org.d2m2.dss.ui.components.perftable.editors;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.d2m2.dss.ui.components.perftable.elements.StringElement;

/**
 * Edits the text of a StringElement in a text field. The element is the editor value.
 */
public class StringEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * One field is reused for every cell this editor edits, and its text is replaced each time.
     */
    private JTextField textField = new JTextField();

    private StringElement initialValue;

    @Override
    public boolean stopCellEditing() {
        // Any text is accepted, the empty string included, and it is written before listeners are
        // told.
        initialValue.setValue(textField.getText());
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return initialValue;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        initialValue = (StringElement) value;
        // The element's value must be a String, or the cast throws ClassCastException.
        textField.setText((String) initialValue.getValue());
        textField.setBorder(null);
        return textField;
    }
}
