/*
 * When editing starts, the edited element is stored as the editor value, and the edit is cancelled
 * on the next event-queue turn. Only after that does the subclass's openDialog run with the table.
 * The table never sees an edited value: getCellEditorValue returns the element it was handed.
 * Subclasses read initialValue inside openDialog to find what to open.
 */
package org.d2m2.dss.ui.components.perftable.editors;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Base of the editors whose double click opens a dialog instead of editing in the cell. The
 * element stays the editor value; the dialog opens once the edit is cancelled.
 */
public abstract class DialogEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * Set on every getTableCellEditorComponent call and read by openDialog, so it holds the
     * element of the cell most recently put into editing.
     */
    protected Object initialValue;

    @Override
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            // A single click only selects, and a second click on the same cell starts the edit
            // that opens the dialog.
            return ((MouseEvent) e).getClickCount() >= 2;
        }
        // Keyboard and programmatic edit starts are accepted at once.
        return true;
    }

    @Override
    public Object getCellEditorValue() {
        return initialValue;
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, int row, int column) {
        initialValue = value;
        // The cancel is deferred because the table is still installing this editor when this
        // method runs. Cancelling here would happen before the edit has even started.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                cancelCellEditing();
                openDialog(table);
            }
        });
        // The cell is drawn as its renderer draws it, selected and focused, so it looks unchanged
        // while the dialog opens.
        return table.getCellRenderer(row, column).getTableCellRendererComponent(table, value, true, true, row, column);
    }

    /** Opens the dialog for the edited element. */
    protected abstract void openDialog(JTable table);
}
