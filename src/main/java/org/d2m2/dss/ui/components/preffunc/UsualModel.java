/*
 * Builds the usual model's three points: from (xmin, 0), up to (xmin, 1), then flat to (xmax, 1).
 */
package org.d2m2.dss.ui.components.preffunc;

import org.jsimple.viz.grid.Point;

/**
 * Step function: 0 at 0, 1 for any positive difference. It has no parameters.
 */
public class UsualModel extends PiecewisePreferenceFunctionModel {

  public UsualModel(double xmin, double ymin, double xmax, double ymax) {
    super(xmin, ymin, xmax, ymax);
    // Points 0 and 1 share x = xmin, which makes the vertical step.
    points.add(new Point(xmin, 0.0));
    points.add(new Point(xmin, 1.0));
    points.add(new Point(xmax, 1.0));
  }
}
