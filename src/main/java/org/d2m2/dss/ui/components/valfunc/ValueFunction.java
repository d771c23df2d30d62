/*
 * Builds the editor for one criterion's value function. The constructor makes the grid and picks a
 * model by the criterion's function type, and each init method rebuilds everything from scratch.
 * clearOld must run first because it sets scMin and scMax, which the init methods then read for
 * the model's x range. The model and its renderer share the grid; only the model is kept, and
 * getModel hands it out.
 */
package org.d2m2.dss.ui.components.valfunc;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.CalcUtils;
import org.d2m2.dss.dsmlib.base.Helper;
import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.patterns.vRelativeBoundsPattern;

/**
 * Panel that owns the grid of a criterion's value function. The x range is the criterion's scale
 * bounds, as Criterion.calcValueFunc uses them. Each init method clears the grid and the previous
 * model's observers before building a new model and renderer.
 */
public class ValueFunction extends vSandBox {

  private ValueFunctionModel model = null;
  private Criterion cr = null;
  private vGrid grid = null;

  /**
   * Current scale bounds, rewritten by clearOld before each model is built.
   */
  double scMin = 0.0;
  double scMax = 1.0;

  public ValueFunction(Criterion cr, boolean crossed) {
    this.cr = cr;
    grid = new vGrid(0.0, 0.0, 1.0, 1.0, crossed);
    vRelativeBoundsPattern vrbp = new vRelativeBoundsPattern(grid, -1.0, -1.0, 1.0, 1.0);
    this.add(grid);
    revalidate();
    // Type codes 1 to 3 select the shape; any other code is drawn as linear.
    switch (cr.getValueFuncType()) {
      case Helper.VF_EXPONENTIAL: initExponentialModel(true); break;
      case Helper.VF_PIECEWISE: initPiecewiseModel(); break;
      default: initLinearModel();
    }
  }

  /**
   * Drops the observers of the previous model, clears the grid and sets its range to the current
   * scale bounds (the criterion's own scale when there are no alternatives).
   */
  private void clearOld() {
    // Observers are detached before the grid is cleared, so the old renderer no longer reacts to a
    // model whose drawing is being removed.
    if (model != null) {
      model.deleteObservers();
    }
    grid.clearGrid();
    double[] b = CalcUtils.calcScaleBounds(Model.getInstance(), cr);
    scMin = (b != null) ? b[0] : cr.getScaleMin();
    scMax = (b != null) ? b[1] : cr.getScaleMax();
    grid.getHAxis().setMinValue(scMin);
    grid.getHAxis().setMaxValue(scMax);
  }

  public void initLinearModel() {
    clearOld();
    boolean pos = cr.getScaleIsPositive();
    // On a negative scale the line runs from (scMin, 1) down to (scMax, 0).
    LinearModel lmodel = new LinearModel(new Point(scMin, pos ? 0.0 : 1.0), new Point(scMax, pos ? 1.0 : 0.0));
    new ValueFunctionModelRenderer(lmodel, grid).renderModel();
    this.model = lmodel;
  }

  /**
   * Lambda starts from the criterion's coefficient whatever fullInit says.
   */
  public void initExponentialModel(boolean fullInit) {
    clearOld();
    ExponentialModel emodel = new ExponentialModel(scMin, scMax, cr.getValueFuncExpK(), cr.getScaleIsPositive());
    new ExponentialModelRenderer(emodel, grid).renderModel();
    this.model = emodel;
  }

  /**
   * Works on copies of the criterion's points (y inverted on a negative scale), so Cancel can
   * restore them. Without at least two points, five points on the straight line are used and
   * stored in the criterion, so its scores follow the line the editor shows.
   */
  public void initPiecewiseModel() {
    clearOld();
    boolean pos = cr.getScaleIsPositive();
    ArrayList<Point> points = new ArrayList<Point>();
    ArrayList<Point2D> stored = cr.getValueFuncPwPoints();
    if (stored != null && stored.size() >= 2) {
      for (Point2D p : stored) {
        // Stored y is in the positive sense; flipping it here makes the editor show the curve of a
        // negative scale.
        points.add(new Point(p.getX(), pos ? p.getY() : 1.0 - p.getY()));
      }
    } else {
      ArrayList<Point2D> line = new ArrayList<Point2D>();
      // Example with scMin 0 and scMax 100: x = 0, 25, 50, 75, 100 and y = 0, 0.25, 0.5, 0.75, 1,
      // shown as 1, 0.75, 0.5, 0.25, 0 on a negative scale.
      for (int i=0; i<5; i++) {
        double y = i / 4.0;
        double x = scMin + (scMax - scMin) * y;
        points.add(new Point(x, pos ? y : 1.0 - y));
        // The stored copy keeps the unflipped y, matching the way stored points are read above.
        line.add(new Point2D.Double(x, y));
      }
      cr.setValueFuncPwPoints(line);
    }
    PiecewiseModel pmodel = new PiecewiseModel(scMin, scMax, points);
    new PiecewiseModelRenderer(pmodel, grid).renderModel();
    // The field is set only after rendering; the next clearOld uses it to detach this model's
    // observers.
    this.model = pmodel;
  }

  public ValueFunctionModel getModel() {
    return this.model;
  }
}
