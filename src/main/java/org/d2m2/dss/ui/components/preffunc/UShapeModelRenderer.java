/*
 * Draws a U-shape model with two cue points at the ends of a vertical segment at x = p, at y = 0
 * and y = 1. Both points are dragged horizontally only, between the same borders. While a point is
 * dragged, its motion listener writes the new x into the model and into both segment endpoints.
 * cuePoint(i) maps model points 1 and 2 to these two points.
 */
package org.d2m2.dss.ui.components.preffunc;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;

/**
 * Draws the U-shape model with two draggable cue points: index 0 is p low (model point 1) and
 * index 1 is p high (model point 2).
 */
public class UShapeModelRenderer extends PiecewisePreferenceFunctionModelRenderer {

  /**
   * Filled in renderModel in the order the points are added, which is the order cuePoint(i) relies
   * on.
   */
  private ArrayList<vPoint> cuePoints = new ArrayList<vPoint>();

  public UShapeModelRenderer(UShapeModel model, vGrid grid) {
    super(model, grid);
  }

  @Override
  public void renderModel() {
    UShapeModel uModel = (UShapeModel)this.model;
    double p = uModel.getP();

    // Initialise initial value for grid borders. UShapeModel.setP does not clamp, so the borders
    // are the only limit.
    double leftBorder = 0.0;
    // A negative or zero pmin.x leaves the left border at 0. For example, pmin.x = -2 gives 0, and
    // pmin.x = 3 gives 3.
    if (uModel.getPmin().x > 0.0) { leftBorder = uModel.getPmin().x; }
    double rightBorder = uModel.getPmax().x;

    // Endpoint for line P
    Point p1 = new Point(p, 0.0);
    Point p2 = new Point(p, 1.0);

    // Cue point for P1
    vPoint pnt = grid.addPoint(p1, null, 7, false);
    cuePoints.add(pnt);
    // true, false: the drag moves horizontally only, so y stays 0 or 1.
    vGriddedPointDragPattern drag1 = new vGriddedPointDragPattern(pnt, grid, true, false);
    drag1.setLeftGridBorder(leftBorder);
    drag1.setRightGridBorder(rightBorder);
    // Index 0 tells the listener which entry of cuePoints it moves.
    pnt.addMouseMotionListener(new MyMotionAdapter(p1, p2, 0));

    // Cue point for P2
    pnt = grid.addPoint(p2, null, 7, false);
    cuePoints.add(pnt);
    vGriddedPointDragPattern drag2 = new vGriddedPointDragPattern(pnt, grid, true, false);
    drag2.setLeftGridBorder(leftBorder);
    drag2.setRightGridBorder(rightBorder);
    pnt.addMouseMotionListener(new MyMotionAdapter(p1, p2, 1));

    // Runs after cuePoints is filled, so cuePoint(i) has the points to return.
    super.renderModel();
  }

  @Override
  protected vPoint cuePoint(int i) {
    // Points 1 and 2 are the cue points.
    return (i == 1 || i == 2) ? cuePoints.get(i - 1) : null;
  }

  private class MyMotionAdapter extends MouseMotionAdapter {
    /**
     * The Point objects given to grid.addPoint for the two cue points.
     */
    private Point p1 = null, p2 = null;
    private int pointIndex = -1;

    public MyMotionAdapter(Point p1, Point p2, int pointIndex) {
      this.p1 = p1; this.p2 = p2; this.pointIndex = pointIndex;
    }

    public void mouseDragged(MouseEvent e) {
      // active is marked only for the duration of the update and cleared below.
      active = cuePoints.get(pointIndex);
      // The new p is read from the horizontal axis at the dragged point's position.
      double x = grid.getHAxis().pointValueByPos(active);
      ((UShapeModel)model).setP(x);
      // Both captured endpoints get the same x, so the vertical segment stays vertical.
      p1.x = x; p2.x = x;
      // Cleared so no point stays marked after this update.
      active = null;
    }
  }
}
