/*
 * Recolours a BasicProgressBarUI without changing how it lays out or fills the bar.
 */
package org.d2m2.dss.ui.dialogs;

import java.awt.Color;

import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Flat weight bar of the direct weighting table: a light fill, and the painted string stays black
 * over both the filled and the empty part.
 */
public class WEditorProgressBarUI extends BasicProgressBarUI {
    @Override
    protected void installDefaults() {
        super.installDefaults();
        // Set after super.installDefaults so this fill colour replaces the look-and-feel one.
        progressBar.setForeground(new Color(153, 204, 255));
    }

    @Override
    protected Color getSelectionForeground() {
        return Color.BLACK;
    }

    @Override
    protected Color getSelectionBackground() {
        return Color.BLACK;
    }
}
