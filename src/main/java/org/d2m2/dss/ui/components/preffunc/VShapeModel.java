/*
 * A three-point model whose middle point moves with p: setP clamps p into the pmin.x..pmax.x
 * range, replaces point 1, and notifies the model's listeners.
 */
package org.d2m2.dss.ui.components.preffunc;

import org.jsimple.viz.grid.Point;

/**
 * Ramp function: rising linearly from 0 to 1 at p, and 1 after. Point 1 sits at x=p.
 */
public class VShapeModel extends PiecewisePreferenceFunctionModel {

  /**
   * Starts at 0, so point 1 sits at (0, 1) until setP is called.
   */
  private double p = 0.0;

  public VShapeModel(double xmin, double ymin, double xmax, double ymax) {
    super(xmin, ymin, xmax, ymax);
    points.add(new Point(xmin, 0.0));
    points.add(new Point(p, 1.0));
    points.add(new Point(xmax, 1.0));
  }

  public void setP(double p) {
    // For example, with pmin.x = 0 and pmax.x = 10, setP(12) stores 10 and setP(-1) stores 0.
    if (p < getPmin().getX()) { p = getPmin().getX(); }
    if (p > getPmax().getX()) { p = getPmax().getX(); }
    this.p = p;
    points.set(1, new Point(p, 1.0));
    // Listeners are notified after the point is replaced, so they see the new shape.
    this.modelChanged();
  }

  public double getP() {
    return p;
  }
}
