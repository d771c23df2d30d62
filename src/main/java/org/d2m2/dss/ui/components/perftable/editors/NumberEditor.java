/*
 * Number cell editing: the element's number is formatted into a NumberField when editing starts,
 * and the typed text is parsed back into the element when editing stops. The element object itself
 * stays the editor value, so the table model gets back the same instance, now changed.
 */
package org.d2m2.dss.ui.components.perftable.editors;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.d2m2.dss.ui.components.NumberField;
import org.d2m2.dss.ui.components.perftable.elements.NumberElement;

/**
 * Edits the number of a NumberElement in a number field. The element is the editor value.
 */
public class NumberEditor extends AbstractCellEditor implements TableCellEditor {

    private NumberField textField;

    private NumberElement initialValue;

    /**
     * A decimal comma is read as a dot. Text that is not a number leaves the element unchanged.
     */
    @Override
    public boolean stopCellEditing() {
        try {
            // For example, "3,5" becomes "3.5" and sets 3.5, while an empty or non-numeric text is
            // ignored.
            initialValue.setValue(Double.parseDouble(textField.getText().replace(',', '.')));
        } catch (NumberFormatException ex) {
        }
        // Listeners are told that editing stopped even when the text could not be parsed.
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return initialValue;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value must be a NumberElement, or the cast throws ClassCastException.
        initialValue = (NumberElement) value;
        DecimalFormat df = initialValue.getDecimalFormat();
        if (df == null) {
            // the same fallback as NumberRenderer
            df = new DecimalFormat("#.###");
        }
        // A new field is built on each edit because its format depends on the element.
        textField = new NumberField(df);
        // A locale with a decimal comma would format 2.71828 with "#.###" as "2,718"; the replace
        // shows it as "2.718", which stopCellEditing parses back.
        textField.setText(df.format(initialValue.getValue()).replace(',', '.'));
        textField.setBorder(null);
        return textField;
    }
}
