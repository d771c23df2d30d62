package org.d2m2.dss.ui.components.preffunc;

import java.awt.BasicStroke;
import java.util.ArrayList;
import java.util.Observable;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vLineLink;

public abstract class PiecewisePreferenceFunctionModelRenderer extends PreferenceFunctionModelRenderer {
  
  /**
   * Holds vPoints in the same order as the model points, because redraw pairs them by index.
   */
  protected ArrayList<vPoint> line = new ArrayList<vPoint>();
  protected vPoint active = null;

  public PiecewisePreferenceFunctionModelRenderer(PiecewisePreferenceFunctionModel model, vGrid grid) {
    super(model, grid);
  }

  public void renderModel() {
    drawGraph(true);
  }
  
  /**
   * The cue point that stands for model point i, or null where a plain line vertex is drawn.
   */
  protected vPoint cuePoint(int i) {
    return null;
  }

  /**
   * Draws the model's points as a polyline (cue points reused, so dragging one moves the line), or
   * on redraw moves each vPoint whose x no longer matches its model point.
   */
  protected void drawGraph(boolean isInit) {
    ArrayList<Point> points = model.getPoints();
    if (isInit) {
      vPoint p1 = null;
      for (int i=0; i<points.size(); i++) {
        vPoint p2 = cuePoint(i);
        if (p2 == null) {
          p2 = grid.addPoint(points.get(i), null, 0, false);
        }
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

  /**
   * Repositions the existing points (isInit false) instead of rebuilding them, then repaints.
   */
  public void update(Observable o, Object arg) {
    this.drawGraph(false);
    grid.repaint();
  }
  
  
}
