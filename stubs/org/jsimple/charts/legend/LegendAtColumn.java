// Stand-in for the jsimple library (org.jsimple.charts), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.charts.legend;

/** A legend column at the chart's right side; this project only passes an invisible one. */
public class LegendAtColumn {

    protected boolean visible;

    public LegendAtColumn(boolean visible, String title) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
