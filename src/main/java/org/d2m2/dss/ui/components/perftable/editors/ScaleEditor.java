/*
 * Opens the rating dialog for the criterion behind a scale cell, using the dialog-opening edit
 * flow of DialogEditor.
 */
package org.d2m2.dss.ui.components.perftable.editors;

import javax.swing.JTable;

import org.d2m2.dss.ui.CallableHelper;
import org.d2m2.dss.ui.components.perftable.elements.ScaleElement;

/**
 * A double click on a scale opens the rating dialog of its criterion, where the scale is set.
 */
public class ScaleEditor extends DialogEditor {

    @Override
    protected void openDialog(JTable table) {
        CallableHelper.startDialogForRate(((ScaleElement) initialValue).getValue());
    }
}
