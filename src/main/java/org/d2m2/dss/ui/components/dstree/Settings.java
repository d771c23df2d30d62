/*
 * Colour, font and stroke constants for drawing the value tree, shared by its drawing code as
 * package-level statics, plus a helper that derives a darker shade from any of the colours.
 */
package org.d2m2.dss.ui.components.dstree;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

/**
 * Fonts, colours and strokes of the value tree.
 */
class Settings {

    static final Font ENTRY_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    static final Color COLOR_CRIT_UD = new Color(120, 170, 230);
    static final Color COLOR_CRIT_MA = new Color(110, 200, 120);
    static final Color COLOR_CRIT_DIS = new Color(180, 180, 180);
    static final Color COLOR_ALT = new Color(240, 190, 90);
    static final Stroke ENTRY_LINES_STYLE = new BasicStroke(1.0f);
    static final Color COLOR_LINK_CRITS = new Color(70, 100, 160);
    static final Color COLOR_LINK_CRIT_ALT = new Color(200, 200, 200);

    /**
     * Each RGB channel times (1 - fraction).
     */
    static Color darker(Color c, double fraction) {
        // Each channel is scaled and then truncated. For example, COLOR_CRIT_UD (120, 170, 230)
        // with fraction 0.2 gives (96, 136, 184). A fraction outside 0..1 gives a channel outside
        // 0..255, and the Color constructor then throws IllegalArgumentException.
        return new Color((int) (c.getRed() * (1 - fraction)), (int) (c.getGreen() * (1 - fraction)),
                (int) (c.getBlue() * (1 - fraction)));
    }
}
