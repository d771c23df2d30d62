// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.items;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import org.jsimple.viz.core.vItem;
import org.jsimple.viz.grid.Point;

/**
 * A grid point: a dot of the given diameter centred on the pixel of its value point. Size 0 is an
 * invisible line vertex.
 */
public class vPoint extends vItem {

    protected Point point;
    protected int size;

    public vPoint(Point point, int size) {
        this.point = point;
        this.size = size;
        setSize(size, size);
    }

    public Point getPoint() {
        return point;
    }

    protected void paintItem(Graphics2D g2) {
        if (size > 0) {
            g2.setColor(new Color(40, 90, 200));
            g2.fill(new Ellipse2D.Double(0, 0, size - 1, size - 1));
        }
    }
}
