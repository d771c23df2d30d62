/*
 * Opens a rating dialog for a weight cell, using the dialog-opening edit flow of DialogEditor; the
 * dialog is for the parent criterion, not the criterion in the cell.
 */
package org.d2m2.dss.ui.components.perftable.editors;

import javax.swing.JTable;

import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.ui.CallableHelper;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionNumberWeightElement;

/**
 * A double click on a weight opens the weighting dialog of the criterion's parent.
 */
public class dsCriterionNumberExtendedWeightEditor extends DialogEditor {

    @Override
    protected void openDialog(JTable table) {
        // A criterion's weight is set among its siblings, so the dialog opened is for the parent
        // returned by the model.
        CallableHelper.startDialogForRate(Model.getInstance().getParent(((dsCriterionNumberWeightElement) initialValue).getValue()));
    }
}
