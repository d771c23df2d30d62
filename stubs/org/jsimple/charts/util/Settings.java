// Stand-in for the jsimple library (org.jsimple.charts), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.charts.util;

import java.awt.Color;
import java.awt.Font;

/** Fonts and colours of a chart. */
public class Settings {

    public Font titleFont = new Font(Font.SANS_SERIF, Font.BOLD, 14);
    public Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
    public Color background = Color.WHITE;
    public Color foreground = Color.BLACK;
    public Color barColor = new Color(70, 110, 190);

    public Settings() {
    }
}
