/*
 * Overrides two painting hooks of BasicButtonUI with empty bodies, so a pressed or focused rank
 * cell looks like an idle one; all other painting is left to BasicButtonUI.
 */
package org.d2m2.dss.ui.dialogs;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Flat look of a pairwise rank cell: background and centred text only, with no focus mark and no
 * pressed shading.
 */
public class RankButtonUI extends BasicButtonUI {
    @Override
    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
    }

    @Override
    protected void paintButtonPressed(Graphics g, AbstractButton b) {
    }
}
