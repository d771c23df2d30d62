/*
 * Uses the two Point objects passed in, not copies, as the whole curve. The x bounds come from
 * their x values, and y always spans 0..1.
 */
package org.d2m2.dss.ui.components.valfunc;

import java.util.ArrayList;

import org.jsimple.viz.grid.Point;

/**
 * Straight line from P1 at the left scale bound to P2 at the right one.
 */
public class LinearModel extends ValueFunctionModel {

  private ArrayList<Point> points = new ArrayList<Point>();

  public LinearModel(Point p1, Point p2) {
    super(p1.getX(), 0.0, p2.getX(), 1.0);
    points.add(p1);
    points.add(p2);
  }

  public Point getP1() {
    return points.get(0);
  }

  public Point getP2() {
    return points.get(1);
  }

  @Override
  public ArrayList getPoints() {
    return points;
  }
}
