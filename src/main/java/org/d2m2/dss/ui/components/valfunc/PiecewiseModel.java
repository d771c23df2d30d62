/*
 * Stores the caller's list itself, so setPoint moves those very Point objects before notifying
 * observers. ValueFunction passes copies, which leaves the criterion's stored points untouched
 * while editing.
 */
package org.d2m2.dss.ui.components.valfunc;

import java.util.ArrayList;

import org.jsimple.viz.grid.Point;

/**
 * Polyline through points in ascending x. The end points sit at the scale bounds.
 */
public class PiecewiseModel extends ValueFunctionModel {

  private ArrayList<Point> points;

  public PiecewiseModel(double xmin, double xmax, ArrayList<Point> points) {
    super(xmin, 0.0, xmax, 1.0);
    this.points = points;
  }

  public void setPoint(int index, double x, double y) {
    points.get(index).setLocation(x, y);
    this.modelChanged();
  }

  @Override
  public ArrayList<Point> getPoints() {
    return points;
  }
}
