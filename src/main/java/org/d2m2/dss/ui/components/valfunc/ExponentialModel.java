/*
 * Holds an exponential value function over a fixed x range, plus sample points whose y values are
 * recomputed from lambda. setLambda refreshes every sample and then notifies observers, and both
 * the constructor and setValueAt end by calling it. setValueAt turns a dragged target point into a
 * lambda by bisection.
 */
package org.d2m2.dss.ui.components.valfunc;

import java.util.ArrayList;

import org.jsimple.viz.grid.Point;

/**
 * Exponential function v(x) = (1 - e^(lambda(x-xmin))) / (1 - e^(lambda(xmax-xmin))), as
 * CalcUtils.hrexp computes it, shown as 1 - v on a negative scale. The points are samples of the
 * curve.
 */
public class ExponentialModel extends ValueFunctionModel {

  /**
   * 20 intervals give 21 samples: with xmin 0 and xmax 100 they fall at x = 0, 5, ..., 100.
   */
  private static final int SAMPLES = 20;

  private double lambda = 0.0;
  private boolean positive = true;
  private ArrayList<Point> points = new ArrayList<Point>();

  public ExponentialModel(double xmin, double xmax, double lambda, boolean positive) {
    super(xmin, 0.0, xmax, 1.0);
    this.positive = positive;
    for (int i=0; i<=SAMPLES; i++) {
      points.add(new Point(xmin + (xmax - xmin) * i / SAMPLES, 0.0));
    }
    setLambda(lambda);
  }

  public double getLambda() {
    return lambda;
  }

  public void setLambda(double lambda) {
    this.lambda = lambda;
    for (Point p : points) {
      p.y = value(p.x);
    }
    this.modelChanged();
  }

  /**
   * Value shown at x: hrexp, or 1 - hrexp on a negative scale.
   */
  public double value(double x) {
    double x0 = pmin.getX(), x1 = pmax.getX();
    double v;
    // An empty or reversed range gives 0, shown as 1 on a negative scale. A lambda near zero takes
    // the straight-line limit, which avoids dividing 0 by 0.
    if (x0 >= x1) { v = 0.0; }
    else if (Math.abs(lambda) < 1.e-20) { v = (x - x0) / (x1 - x0); }
    else { v = (1. - Math.exp(lambda * (x - x0))) / (1. - Math.exp(lambda * (x1 - x0))); }
    return positive ? v : 1.0 - v;
  }

  /**
   * Sets lambda so that the curve passes through (x, y); the value is kept within 0.001..0.999.
   * Bisection, since v at an inner x falls as lambda rises.
   */
  public void setValueAt(double x, double y) {
    double d = pmax.getX() - pmin.getX();
    if (d <= 0) { return; }
    double target = Math.max(0.001, Math.min(0.999, positive ? y : 1.0 - y));
    // Keeping |lambda * d| within 700 keeps Math.exp below the double overflow near e^709.
    // Example: range 0..10, x 5, y 0.5 on a positive scale: the first midpoint 0 gives the linear
    // v 0.5, which is not above the target, so hi becomes 0 and lambda settles just below 0.
    double lo = -700.0 / d, hi = 700.0 / d;
    for (int i=0; i<100; i++) {
      lambda = (lo + hi) / 2;
      double v = positive ? value(x) : 1.0 - value(x);
      if (v > target) { lo = lambda; } else { hi = lambda; }
    }
    // The loop changes only the field, so setLambda is needed for the samples and the observers to
    // see the result.
    setLambda((lo + hi) / 2);
  }

  @Override
  public ArrayList getPoints() {
    return points;
  }
}
