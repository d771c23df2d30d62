// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.grid;

import org.jsimple.viz.core.vItem;
import org.jsimple.viz.items.vPoint;

/**
 * One axis of a vGrid: maps values to pixels of the grid's plot area and back. An item's position
 * is its centre; the vertical axis grows upwards. A zero span counts as 1.
 */
public class vAxis {

    protected vGrid grid;
    protected boolean horizontal;
    protected double min, max;

    vAxis(vGrid grid, boolean horizontal, double min, double max) {
        this.grid = grid;
        this.horizontal = horizontal;
        this.min = min;
        this.max = max;
    }

    public double getMinValue() {
        return min;
    }

    public double getMaxValue() {
        return max;
    }

    public void setMinValue(double min) {
        this.min = min;
        grid.relayout();
    }

    public void setMaxValue(double max) {
        this.max = max;
        grid.relayout();
    }

    double span() {
        return max == min ? 1.0 : max - min;
    }

    /** Pixel of a value inside the grid. */
    public int pos(double v) {
        if (horizontal) {
            return (int) Math.round(vGrid.LEFT + (v - min) / span() * grid.plotWidth());
        }
        return (int) Math.round(vGrid.TOP + grid.plotHeight() - (v - min) / span() * grid.plotHeight());
    }

    /** Value of a pixel inside the grid. */
    public double value(int px) {
        if (horizontal) {
            return min + (px - vGrid.LEFT) * span() / Math.max(1, grid.plotWidth());
        }
        return min + (vGrid.TOP + grid.plotHeight() - px) * span() / Math.max(1, grid.plotHeight());
    }

    int centre(vItem p) {
        return horizontal ? p.getX() + p.getWidth() / 2 : p.getY() + p.getHeight() / 2;
    }

    public double pointValueByPos(vItem p) {
        return value(centre(p));
    }

    /** Moves the item's centre to the value, and stores the value in a vPoint's point. */
    public void pointPosByValue(vItem p, double v) {
        int px = pos(v);
        if (horizontal) {
            p.setLocation(px - p.getWidth() / 2, p.getY());
        } else {
            p.setLocation(p.getX(), px - p.getHeight() / 2);
        }
        if (p instanceof vPoint) {
            if (horizontal) {
                ((vPoint) p).getPoint().x = v;
            } else {
                ((vPoint) p).getPoint().y = v;
            }
        }
    }
}
