/*
 * Chooses per cell between two ways of editing a score. isManualEdit decides, and both
 * isCellEditable and getTableCellEditorComponent consult it. On the manual path a NumberField is
 * built with the model's accuracy pattern, and the text it starts with is remembered;
 * stopCellEditing compares against that text and writes only a changed number through setScore. On
 * the other path the edit is cancelled on the next event-queue turn, and the rating dialog opens
 * for the criterion.
 */
package org.d2m2.dss.ui.components.perftable.editors;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.ui.CallableHelper;
import org.d2m2.dss.ui.UiUtils;
import org.d2m2.dss.ui.components.NumberField;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeNumberScoreElement;

/**
 * Edits an alternative's score. A score open to manual edit is typed in a number field and set
 * through the element when editing stops. Otherwise, and always for a relative (pairwise)
 * criterion, a double click opens the criterion's rating dialog. The element is the editor value.
 */
public class dsAlternativeNumberScoreEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * Null until the first manual edit builds a field; after that it keeps the last one built.
     */
    private NumberField textField;
    /**
     * The text shown when the manual edit started, compared in stopCellEditing to detect a change.
     */
    private String textValue;

    private dsAlternativeNumberScoreElement initialValue;

    /**
     * The rating dialog is opened by a double click only, so that a click can still select.
     */
    @Override
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            // The editor is only used by a JTable, so the event source is that table.
            JTable table = (JTable) e.getSource();
            Point p = ((MouseEvent) e).getPoint();
            // The element is read from the cell under the mouse, since this editor has not been
            // given a value yet.
            if (!isManualEdit(table.getValueAt(table.rowAtPoint(p), table.columnAtPoint(p)))) {
                return ((MouseEvent) e).getClickCount() >= 2;
            }
        }
        return true;
    }

    private static boolean isManualEdit(Object value) {
        dsAlternativeNumberScoreElement el = (dsAlternativeNumberScoreElement) value;
        // A relative criterion always uses the dialog, whatever the element's manual-edit flag
        // says.
        return el.isManualEdit() && !Helper.isRelative(el.getValue());
    }

    /**
     * Only a number that differs from the shown one is set, as a Double (a decimal comma is read
     * as a dot). Text that is not a number leaves the score unchanged.
     */
    @Override
    public boolean stopCellEditing() {
        // Guards the case where no manual edit has ever built a field.
        if (textField != null) {
            String text = textField.getText();
            // Leaving the cell without typing does not rewrite the score. For example, shown "0.5"
            // and still "0.5" calls nothing.
            if (!text.equals(textValue)) {
                try {
                    // For example, "1,25" sets Double 1.25.
                    initialValue.setScore(Double.valueOf(text.replace(',', '.')));
                } catch (NumberFormatException ex) {
                }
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
        initialValue = (dsAlternativeNumberScoreElement) value;
        // The dialog path: nothing is typed in the cell.
        if (!isManualEdit(initialValue)) {
            // Deferred so that the table has finished starting the edit before it is cancelled.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    cancelCellEditing();
                    CallableHelper.startDialogForRate(initialValue.getValue());
                }
            });
            // Shows the cell's normal rendering while the dialog opens.
            return table.getCellRenderer(row, column).getTableCellRendererComponent(table, value, true, true, row, column);
        }
        // The empty-string argument is the fallback text passed to UiUtils.toString for the score.
        textValue = UiUtils.toString(initialValue.getScore(), "");
        // The field's format follows the model's accuracy pattern, read when each edit starts.
        textField = new NumberField(new DecimalFormat(Model.getInstance().getParamAccuracyPattern()));
        textField.setText(textValue);
        textField.setBorder(null);
        return textField;
    }
}
