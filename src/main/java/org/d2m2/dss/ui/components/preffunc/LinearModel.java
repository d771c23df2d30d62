/*
 * Models a linear preference function as four vertices: 0 from xmin to q, a straight ramp up to 1
 * at p, then 1 to xmax.
 */
package org.d2m2.dss.ui.components.preffunc;

import org.jsimple.viz.grid.Point;

public class LinearModel extends PiecewisePreferenceFunctionModel {

  private double p = 0.0;
  private double q = 0.0;
  
  public LinearModel(double xmin, double ymin, double xmax, double ymax) {
    super(xmin, ymin,  xmax, ymax);    
    points.add(new Point(xmin, 0.0));
    points.add(new Point(q, 0.0));
    points.add(new Point(p, 1.0));    
    points.add(new Point(xmax, 1.0));
  }

  public void setP(double p) {
    // Values outside the Pmin..Pmax x range are ignored rather than clamped, and p is not checked
    // against q.
    if (p < getPmin().getX()) { return; }
    if (p > getPmax().getX()) { return; }
    this.p = p;
    points.set(2, new Point(p, 1.0));
    this.modelChanged();
  }

  public double getP() {
    return p;
  }

  public void setQ(double q) {
    if (q < getPmin().getX()) { return; }
    if (q > getPmax().getX()) { return; }
    this.q = q;
    points.set(1, new Point(q, 0.0));
    this.modelChanged();
  }

  public double getQ() {
    return q;
  }
}
