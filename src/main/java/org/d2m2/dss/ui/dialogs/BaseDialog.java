/*
 * Gives the dialogs a single close path: OK and Cancel each run the subclass's routine and then
 * dispose the window, so the routine runs while the window still exists. The constructor only
 * passes owner and modality on to JDialog. Building, packing and centring are left to the
 * subclass, in that order.
 */
package org.d2m2.dss.ui.dialogs;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Base of the program's dialogs. A subclass builds its controls in initUI (called from its own
 * constructor), and OK/Cancel run its routine before the dialog is closed.
 */
public abstract class BaseDialog extends JDialog {
    /**
     * Owner window, kept for the subclasses.
     */
    protected Frame parent;

    /**
     * The last two flags are read by no dialog.
     */
    public BaseDialog(Frame parent, boolean modal, boolean b3, boolean b4) {
        super(parent, modal);
        this.parent = parent;
    }

    protected abstract void initUI();

    protected abstract void actionOkRoutine();

    protected abstract void actionCancelRoutine();

    protected void actionOk() {
        actionOkRoutine();
        dispose();
    }

    protected void actionCancel() {
        actionCancelRoutine();
        dispose();
    }

    /**
     * Places the (already packed) dialog in the middle of the screen.
     */
    protected void centerOnScreen() {
        // With a null component, JDialog centres on the screen using the dialog's current size, so
        // the dialog must be packed before this call.
        setLocationRelativeTo(null);
    }
}
