/*
 * Models a level preference function as six vertices: 0 from xmin up to q, 0.5 from q to p, and 1
 * from p to xmax. The setters clamp p and q into the Pmin..Pmax x range and keep q at or below p.
 * They then rewrite the two vertices at that threshold and call modelChanged.
 */
package org.d2m2.dss.ui.components.preffunc;

import org.jsimple.viz.grid.Point;

public class LevelModel extends PiecewisePreferenceFunctionModel {
  
  private double p = 0.0;
  private double q = 0.0;
  
  public LevelModel(double xmin, double ymin, double xmax, double ymax) {
    super(xmin, ymin, xmax, ymax); 
    // p and q are both 0 here, so the inner four vertices start at x 0 until the setters move
    // them.
    points.add(new Point(xmin, 0.0));
    points.add(new Point(q, 0.0));
    points.add(new Point(q, 0.5));
    points.add(new Point(p, 0.5));
    points.add(new Point(p, 1.0));
    points.add(new Point(xmax, 1.0));
  }

  public void setP(double p) {
    if (p < getPmin().getX()) { p = getPmin().getX(); }
    if (p > getPmax().getX()) { p = getPmax().getX(); }
    if (p < q) { p = q;  } // Constraint p > = q
    this.p = p;
    points.set(3, new Point(p, 0.5));
    points.set(4, new Point(p, 1.0));
    this.modelChanged();
  }

  public double getP() {
    return p;
  }

  public void setQ(double q) {
    if (q < getPmin().getX()) { q = getPmin().getX(); }
    if (q > getPmax().getX()) { q = getPmax().getX(); }
    if (q > p) { q = p; } // Constraint q < = p
    this.q = q;
    points.set(1, new Point(q, 0.0));
    points.set(2, new Point(q, 0.5));
    this.modelChanged();
  }

  public double getQ() {
    return q;
  }

  
}
