// Stand-in for the jsimple library (org.jsimple.charts), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.charts.data;

import java.awt.Color;

/** Values with their names and colours, indexed together. */
public class DataSet {

    protected double[] values;
    protected String[] names;
    protected Color[] colors;

    public DataSet(double[] values, String[] names, Color[] colors) {
        this.values = values;
        this.names = names;
        this.colors = colors;
    }

    public int size() {
        return values.length;
    }

    public double getValue(int i) {
        return values[i];
    }

    public String getName(int i) {
        return names != null && i < names.length && names[i] != null ? names[i] : "";
    }

    /** Null when no colour is given. */
    public Color getColor(int i) {
        return colors != null && i < colors.length ? colors[i] : null;
    }
}
