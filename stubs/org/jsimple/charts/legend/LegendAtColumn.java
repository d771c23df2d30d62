// Stand-in for the jsimple library (org.jsimple.charts), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.charts.legend;

/** A legend column at the chart's right side, with a title; drawn only when visible. */
public class LegendAtColumn {

    protected boolean visible;
    protected String title;

    public LegendAtColumn(boolean visible, String title) {
        this.visible = visible;
        this.title = title;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }
}
