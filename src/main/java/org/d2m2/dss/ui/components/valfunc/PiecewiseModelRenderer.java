/*
 * Extends the polyline renderer by giving inner points a visible size and drag handling. A drag
 * writes both axis values back through setPoint, and the notification that follows redraws the
 * line.
 */
package org.d2m2.dss.ui.components.valfunc;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.grid.vGriddedDragPattern;
import org.jsimple.viz.items.vPoint;

/**
 * Draws the piecewise function. Inner points are cue points dragged in both directions, each kept
 * between its neighbours so that x stays ascending; the end points stay at the scale bounds.
 */
public class PiecewiseModelRenderer extends ValueFunctionModelRenderer {

  public PiecewiseModelRenderer(PiecewiseModel model, vGrid grid) {
    super(model, grid);
  }

  @Override
  protected int pointSize(int i) {
    // With five points only indices 1, 2 and 3 get diameter 7. The ends are drawn as plain
    // vertices, and the loop in renderModel skips them as well.
    return (i > 0 && i < model.getPoints().size() - 1) ? 7 : 0;
  }

  @Override
  public void renderModel() {
    super.renderModel();
    // super.renderModel filled line in model order, so line.get(i) is model point i and the
    // captured index is the right one for setPoint.
    for (int i=1; i<line.size()-1; i++) {
      final int index = i;
      final vPoint pnt = line.get(i);
      vGriddedDragPattern drag = new vGriddedDragPattern(pnt, grid, true, true);
      drag.setLeftItemBorder(line.get(i - 1));
      drag.setRightItemBorder(line.get(i + 1));
      pnt.addMouseMotionListener(new MouseMotionAdapter() {
        public void mouseDragged(MouseEvent e) {
          ((PiecewiseModel)model).setPoint(index, grid.getHAxis().pointValueByPos(pnt),
              grid.getVAxis().pointValueByPos(pnt));
        }
      });
    }
  }
}
