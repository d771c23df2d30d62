// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.grid;

import org.jsimple.viz.core.vItem;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.patterns.vDragPattern;

/**
 * Drags an item on a grid: its centre stays inside the plot, within the grid borders (axis values)
 * and between the centres of the border items. The new value is written into a vPoint's point.
 */
public class vGriddedDragPattern extends vDragPattern {

    protected vGrid grid;
    protected Double leftGridBorder = null, rightGridBorder = null;
    protected vItem leftItemBorder = null, rightItemBorder = null;

    public vGriddedDragPattern(vItem item, vGrid grid, boolean horizontal, boolean vertical) {
        super(item, horizontal, vertical);
        this.grid = grid;
    }

    public void setLeftGridBorder(double v) {
        leftGridBorder = v;
    }

    public void setRightGridBorder(double v) {
        rightGridBorder = v;
    }

    public void setLeftItemBorder(vItem item) {
        leftItemBorder = item;
    }

    public void setRightItemBorder(vItem item) {
        rightItemBorder = item;
    }

    protected void moveTo(int x, int y) {
        vAxis h = grid.getHAxis(), v = grid.getVAxis();
        int w2 = object.getWidth() / 2, h2 = object.getHeight() / 2;
        if (horizontal) {
            int lo = h.pos(leftGridBorder != null ? leftGridBorder : h.getMinValue());
            int hi = h.pos(rightGridBorder != null ? rightGridBorder : h.getMaxValue());
            if (leftItemBorder != null) {
                lo = Math.max(lo, h.centre(leftItemBorder));
            }
            if (rightItemBorder != null) {
                hi = Math.min(hi, h.centre(rightItemBorder));
            }
            x = Math.max(lo, Math.min(hi, x + w2)) - w2;
        }
        if (vertical) {
            y = Math.max(v.pos(v.getMaxValue()), Math.min(v.pos(v.getMinValue()), y + h2)) - h2;
        }
        super.moveTo(x, y);
        if (object instanceof vPoint) {
            Point p = ((vPoint) object).getPoint();
            if (horizontal) {
                p.x = h.pointValueByPos(object);
            }
            if (vertical) {
                p.y = v.pointValueByPos(object);
            }
        }
    }
}
