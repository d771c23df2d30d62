/*
 * On the first draw, turns a model's point list into grid vPoints joined by line links; later
 * draws only move those vPoints to the model's current coordinates. Subclasses size points through
 * pointSize and add interaction after calling renderModel.
 */
package org.d2m2.dss.ui.components.valfunc;

import java.awt.BasicStroke;
import java.util.ArrayList;
import java.util.Observable;

import org.d2m2.dss.ui.components.FunctionModelRenderer;
import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vLineLink;

/**
 * Draws a value function model as a polyline through its points. The vPoints hold the model's own
 * points, in the same order.
 */
public class ValueFunctionModelRenderer extends FunctionModelRenderer {

  /**
   * vPoints by model index. Subclasses read it to attach drag handling, and redraws need one entry
   * per model point.
   */
  protected ArrayList<vPoint> line = new ArrayList<vPoint>();

  public ValueFunctionModelRenderer(ValueFunctionModel model, vGrid grid) {
    super(model, grid);
  }

  public void renderModel() {
    drawGraph(true);
  }

  /**
   * Diameter of the vPoint for model point i: 0 draws a plain line vertex.
   */
  protected int pointSize(int i) {
    return 0;
  }

  @Override
  protected void drawGraph(boolean isInit) {
    ArrayList<Point> points = model.getPoints();
    if (isInit) {
      vPoint p1 = null;
      for (int i=0; i<points.size(); i++) {
        vPoint p2 = grid.addPoint(points.get(i), null, pointSize(i), false);
        line.add(p2);
        if (p1 != null) {
          vLineLink link = new vLineLink(p1, p2);
          // A 2-pixel stroke with round caps and joins, so consecutive segments meet smoothly at
          // each vertex.
          link.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
          grid.addLink(link);
        }
        p1 = p2;
      }
    } else { // On redraw graph
      // The point count must match the first draw, because line.get(i) is indexed by model point.
      for (int i=0; i<points.size(); i++) {
        grid.getHAxis().pointPosByValue(line.get(i), points.get(i).getX());
        grid.getVAxis().pointPosByValue(line.get(i), points.get(i).getY());
      }
    }
  }

  public void update(Observable o, Object arg) {
    this.drawGraph(false);
    grid.repaint();
  }
}
