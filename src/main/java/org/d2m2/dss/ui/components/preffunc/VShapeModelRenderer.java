/*
 * Draws a V-shape model with one cue point at (p, 1), draggable horizontally only between the left
 * and right borders. Dragging writes the axis value into the model through setP and into the
 * point's coordinates. cuePoint(1) returns this point so the base renderer treats it as model
 * point 1.
 */
package org.d2m2.dss.ui.components.preffunc;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;

/**
 * Draws the V-shape model with one draggable cue point for p (model point 1).
 */
public class VShapeModelRenderer extends PiecewisePreferenceFunctionModelRenderer {

  private vPoint cuePoint = null;

  public VShapeModelRenderer(VShapeModel model, vGrid grid) {
    super(model, grid);
  }

  @Override
  public void renderModel() {
    VShapeModel vModel = (VShapeModel)this.model;
    double p = vModel.getP();

    double leftBorder = 0.0;
    // Same rule as the U-shape renderer: the left border is pmin.x, but never below 0.
    if (vModel.getPmin().x > 0.0) { leftBorder = vModel.getPmin().x; }
    double rightBorder = vModel.getPmax().x;

    // Cue point for P
    Point p1 = new Point(p, 1.0);
    // The point is kept in the field so cuePoint(1) and the motion listener can reach it.
    cuePoint = grid.addPoint(p1, null, 7, false);
    // true, false: horizontal drag only, so y stays at 1.
    vGriddedPointDragPattern drag = new vGriddedPointDragPattern(cuePoint, grid, true, false);
    drag.setLeftGridBorder(leftBorder);
    drag.setRightGridBorder(rightBorder);
    cuePoint.addMouseMotionListener(new MyMotionAdapter(p1));

    // Runs after cuePoint is set, so cuePoint(1) has the point to return.
    super.renderModel();
  }

  @Override
  protected vPoint cuePoint(int i) {
    // Point 1 is the cue point.
    return (i == 1) ? cuePoint : null;
  }

  private class MyMotionAdapter extends MouseMotionAdapter {
    private Point p1 = null;

    public MyMotionAdapter(Point p1) {
      this.p1 = p1;
    }

    public void mouseDragged(MouseEvent e) {
      active = cuePoint;
      // The new p is read from the horizontal axis at the cue point's position.
      double x = grid.getHAxis().pointValueByPos(active);
      ((VShapeModel)model).setP(x);
      // p1 is the Point given to grid.addPoint, updated to the axis value.
      p1.x = x;
      active = null;
    }
  }
}
