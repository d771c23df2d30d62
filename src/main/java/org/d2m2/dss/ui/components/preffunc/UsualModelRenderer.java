package org.d2m2.dss.ui.components.preffunc;

import java.awt.BasicStroke;
import java.util.ArrayList;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vLineLink;

/**
 * Draws the usual model. It has no cue points.
 */
public class UsualModelRenderer extends PiecewisePreferenceFunctionModelRenderer {

  public UsualModelRenderer(UsualModel model, vGrid grid) {
    super(model, grid);
  }

  @Override
  protected void drawGraph(boolean isInit) {
    ArrayList<Point> points = model.getPoints();
    if (isInit) {
      vPoint p1 = null;
      for (int i=0; i<points.size(); i++) {
        vPoint p2 = grid.addPoint(points.get(i), null, 0, false);
        line.add(p2);
        if (p1 != null) {
          vLineLink link = new vLineLink(p1, p2);
          link.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
          grid.addLink(link);
        }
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
}
