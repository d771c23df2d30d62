package org.d2m2.dss.ui.components.perftable.editors;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.ui.CallableHelper;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionNumberWeightElement;

/**
 * A double click on a weight opens the weighting dialog of the criterion's parent. The element is the editor value.
 */
public class dsCriterionNumberExtendedWeightEditor extends AbstractCellEditor implements TableCellEditor {

    private dsCriterionNumberWeightElement initialValue;

    @Override
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            return ((MouseEvent) e).getClickCount() >= 2;
        }
        return true;
    }

    @Override
    public Object getCellEditorValue() {
        return initialValue;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        initialValue = (dsCriterionNumberWeightElement) value;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                cancelCellEditing();
                CallableHelper.startDialogForRate(Model.getInstance().getParent(initialValue.getValue()));
            }
        });
        return table.getCellRenderer(row, column).getTableCellRendererComponent(table, value, true, true, row, column);
    }
}
