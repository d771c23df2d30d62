/*
 * Builds chart colors from hue alone: n = 4 gives hues 0, 0.25, 0.5 and 0.75, and n = 0 an empty
 * array.
 */
package org.d2m2.dss.ui;

import java.awt.Color;

/**
 * Цвета для графиков альтернатив.
 */
public class GraphRes {
    /**
     * Exactly n distinct colors, hues spread evenly around the color wheel.
     */
    public static Color[] generateColors(int n) {
        Color[] colors = new Color[n];
        for (int i = 0; i < n; i++) {
            colors[i] = Color.getHSBColor((float) i / n, 0.7f, 0.9f);
        }
        return colors;
    }
}
