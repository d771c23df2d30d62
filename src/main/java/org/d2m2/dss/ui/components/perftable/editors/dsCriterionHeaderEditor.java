/*
 * Opens the rating dialog for a criterion header cell, using the dialog-opening edit flow of
 * DialogEditor, when the criterion has something to rate. Otherwise it shows a localized warning
 * instead.
 */
package org.d2m2.dss.ui.components.perftable.editors;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.CallableHelper;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionHeaderElement;

/**
 * A double click on a criterion header opens the criterion's rating dialog, as a double click in
 * the value tree does.
 */
public class dsCriterionHeaderEditor extends DialogEditor {

    @Override
    protected void openDialog(JTable table) {
        // The model is read fresh on each open, so the children and alternative count are current.
        Model model = Model.getInstance();
        Criterion crit = ((dsCriterionHeaderElement) initialValue).getValue();
        // The same condition as in the value tree: the criterion has children, or it is a
        // leaf below the root and there are alternatives to score.
        if ((model.getChildren(crit).size() > 0) ||
                (crit.isLeaf() && !crit.isRoot() && (model.getAlternativesCount() > 0))) {
            CallableHelper.startDialogForRate(crit);
        } else {
            // The table is the parent component, so the warning is placed over the table.
            JOptionPane.showMessageDialog(table,
                    LangManager.getString("core_msg_no_child"),
                    LangManager.getString("dlg_title_warning"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }
}
