/*
 * Opens the probability function dialog for the criterion and alternative behind a random-score
 * cell, using the dialog-opening edit flow of DialogEditor.
 */
package org.d2m2.dss.ui.components.perftable.editors;

import javax.swing.JTable;

import org.d2m2.dss.ui.CallableHelper;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeRandomScoreElement;

/**
 * A double click on a random score opens the probability function dialog of its criterion and
 * alternative.
 */
public class dsAlternativeRandomScoreEditor extends DialogEditor {

    @Override
    protected void openDialog(JTable table) {
        dsAlternativeRandomScoreElement element = (dsAlternativeRandomScoreElement) initialValue;
        // The dialog needs both the criterion and the alternative, since a random score belongs to
        // one pair.
        CallableHelper.startDialogForProbFunc(element.getValue(), element.getAlternative());
    }
}
