package org.d2m2.dss.ui.components.perftable.editors;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.CallableHelper;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionHeaderElement;

/**
 * A double click on a criterion header opens the criterion's rating dialog, as a double click in
 * the value tree does. The element is the editor value.
 */
public class dsCriterionHeaderEditor extends AbstractCellEditor implements TableCellEditor {

    private dsCriterionHeaderElement initialValue;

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
    public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, int row, int column) {
        initialValue = (dsCriterionHeaderElement) value;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                cancelCellEditing();
                Model model = Model.getInstance();
                Criterion crit = initialValue.getValue();
                // The same condition as in the value tree: the criterion has children, or it is a
                // leaf below the root and there are alternatives to score.
                if ((model.getChildren(crit).size() > 0) ||
                        (crit.isLeaf() && !crit.isRoot() && (model.getAlternativesCount() > 0))) {
                    CallableHelper.startDialogForRate(crit);
                } else {
                    JOptionPane.showMessageDialog(table,
                            LangManager.getString("core_msg_no_child"),
                            LangManager.getString("dlg_title_warning"),
                            JOptionPane.WARNING_MESSAGE);
                }
            }
        });
        return table.getCellRenderer(row, column).getTableCellRendererComponent(table, value, true, true, row, column);
    }
}
