/*
 * Models a U-shape preference function as a step: 0 from xmin to p, then 1 from p to xmax.
 */
package org.d2m2.dss.ui.components.preffunc;

import org.jsimple.viz.grid.Point;

public class UShapeModel extends PiecewisePreferenceFunctionModel {

  private double p = 0.0;

  public UShapeModel(double xmin, double ymin, double xmax, double ymax) {
    super( xmin, ymin, xmax, ymax );    
    points.add(new Point(xmin, 0.0));
    points.add(new Point(p, 0.0));
    points.add(new Point(p, 1.0));    
    points.add(new Point(xmax, 1.0));
  }

  public void setP(double p) {
    // p is stored as given, without clamping; initUShapePF range-checks it first.
    this.p = p;
    points.set(1, new Point(p, 0.0));
    points.set(2, new Point(p, 1.0));
    this.modelChanged();
  }

  public double getP() {
    return p;
  }
  
}
