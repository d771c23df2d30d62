package org.d2m2.dss.ui.components.preffunc;

import java.awt.BasicStroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vLineLink;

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
    if (vModel.getPmin().x > 0.0) { leftBorder = vModel.getPmin().x; }
    double rightBorder = vModel.getPmax().x;

    // Cue point for P
    Point p1 = new Point(p, 1.0);
    cuePoint = grid.addPoint(p1, null, 7, false);
    vGriddedPointDragPattern drag = new vGriddedPointDragPattern(cuePoint, grid, true, false);
    drag.setLeftGridBorder(leftBorder);
    drag.setRightGridBorder(rightBorder);
    cuePoint.addMouseMotionListener(new MyMotionAdapter(p1));

    super.renderModel();
  }

  @Override
  protected void drawGraph(boolean isInit) {
    ArrayList<Point> points = model.getPoints();
    if (isInit) {
      vPoint p1 = grid.addPoint(points.get(0), null, 0, false);
      line.add(p1);
      for (int i=1; i<points.size(); i++) {
        // Point 1 reuses the cue point, so dragging it moves the drawn line.
        vPoint p2 = (i == 1) ? cuePoint : grid.addPoint(points.get(i), null, 0, false);
        line.add(p2);
        vLineLink link = new vLineLink(p1, p2);
        link.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        grid.addLink(link);
        p1 = p2;
      }
    } else { // On redraw graph
      for (int i=0; i<points.size(); i++) {
        vPoint vp = line.get(i);
        Point point = points.get(i);
        if (!this.comparePointsByX(vp, point)) {
          grid.getHAxis().pointPosByValue(vp, point.getX());
          grid.getVAxis().pointPosByValue(vp, point.getY());
        }
      }
    }
  }

  private class MyMotionAdapter extends MouseMotionAdapter {
    private Point p1 = null;

    public MyMotionAdapter(Point p1) {
      this.p1 = p1;
    }

    public void mouseDragged(MouseEvent e) {
      active = cuePoint;
      double x = grid.getHAxis().pointValueByPos(active);
      ((VShapeModel)model).setP(x);
      p1.x = x;
      active = null;
    }
  }
}
