/*
 * Edits a dsNumberElement through its modifying value: the value is formatted with the model's
 * accuracy pattern when editing starts, and a changed, parseable number is written back through
 * setModifingValue when editing stops.
 */
package org.d2m2.dss.ui.components.perftable.editors;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.ui.UiUtils;
import org.d2m2.dss.ui.components.NumberField;
import org.d2m2.dss.ui.components.perftable.elements.dsNumberElement;

/**
 * Edits a dsNumberElement in a number field. The number is written to the element when editing
 * stops, and the element is the editor value.
 */
public class dsNumberEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * Built anew in each getTableCellEditorComponent call, which must come before stopCellEditing.
     */
    private NumberField textField;
    /**
     * The text shown at the start of the edit, compared in stopCellEditing to detect a change.
     */
    private String textValue;

    private dsNumberElement initialValue;

    /**
     * Only a number that differs from the shown one is written, as a Double (a decimal comma is
     * read as a dot). Text that is not a number leaves the element unchanged.
     */
    @Override
    public boolean stopCellEditing() {
        // Reads the field built for this edit.
        String text = textField.getText();
        // Unchanged text writes nothing, so merely entering and leaving a cell leaves the element
        // as it was.
        if (!text.equals(textValue)) {
            try {
                // For example, "0,75" becomes "0.75" and is written as 0.75.
                initialValue.setModifingValue(Double.valueOf(text.replace(',', '.')));
            } catch (NumberFormatException ex) {
            }
        }
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return initialValue;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        initialValue = (dsNumberElement) value;
        // The empty-string argument is the fallback text passed to UiUtils.toString for the
        // modifying value.
        textValue = UiUtils.toString(initialValue.getModifingValue(), "");
        textField = new NumberField(new DecimalFormat(Model.getInstance().getParamAccuracyPattern()));
        textField.setText(textValue);
        textField.setBorder(null);
        return textField;
    }
}
