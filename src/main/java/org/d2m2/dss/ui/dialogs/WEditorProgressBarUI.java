package org.d2m2.dss.ui.dialogs;

import java.awt.Color;

import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Flat weight bar of the direct weighting table; the painted string stays black over both the
 * filled and the empty part.
 */
public class WEditorProgressBarUI extends BasicProgressBarUI {
    @Override
    protected Color getSelectionForeground() {
        return Color.BLACK;
    }

    @Override
    protected Color getSelectionBackground() {
        return Color.BLACK;
    }
}
