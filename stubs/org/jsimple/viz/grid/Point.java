// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.grid;

import java.awt.geom.Point2D;

/** A point in grid values. */
public class Point extends Point2D.Double {

    public Point(double x, double y) {
        super(x, y);
    }
}
