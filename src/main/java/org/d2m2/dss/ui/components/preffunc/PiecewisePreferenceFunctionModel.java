/*
 * Base for polyline preference functions; subclasses fill points in order, and getPoints returns
 * that same list rather than a copy.
 */
package org.d2m2.dss.ui.components.preffunc;

import java.util.ArrayList;

import org.jsimple.viz.grid.Point;

public abstract class PiecewisePreferenceFunctionModel extends PreferenceFunctionModel {

  protected ArrayList<Point> points = new ArrayList<Point>();
  
  public PiecewisePreferenceFunctionModel(double xmin, double ymin, double xmax, double ymax) {
    super(xmin, ymin, xmax, ymax);
  }

  @Override
  public ArrayList getPoints() {
    return points;
  }
}
