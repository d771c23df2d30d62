/*
 * Adds one draggable cue point at the middle x to the plain polyline. A drag reads the point's
 * value on the vertical axis and passes it to setValueAt. The model change that follows runs
 * update, which moves the cue onto the recomputed curve (the value may have been clamped) and then
 * redraws the samples.
 */
package org.d2m2.dss.ui.components.valfunc;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Observable;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.grid.vGriddedDragPattern;
import org.jsimple.viz.items.vPoint;

/**
 * Draws the exponential curve with one cue point at the middle of the scale. Dragging it up or
 * down sets lambda so that the curve passes through it.
 */
public class ExponentialModelRenderer extends ValueFunctionModelRenderer {

  private vPoint cuePoint = null;
  private double xMid = 0.0;

  public ExponentialModelRenderer(ExponentialModel model, vGrid grid) {
    super(model, grid);
  }

  @Override
  public void renderModel() {
    super.renderModel();
    ExponentialModel emodel = (ExponentialModel)model;
    // xMid is fixed at render time, and the drag handler and update both use it, so the cue never
    // leaves that x.
    xMid = (emodel.getPmin().getX() + emodel.getPmax().getX()) / 2;
    cuePoint = grid.addPoint(new Point(xMid, emodel.value(xMid)), null, 7, false);
    new vGriddedDragPattern(cuePoint, grid, false, true);
    cuePoint.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent e) {
        ((ExponentialModel)model).setValueAt(xMid, grid.getVAxis().pointValueByPos(cuePoint));
      }
    });
  }

  public void update(Observable o, Object arg) {
    // The cue point snaps back onto the curve.
    grid.getVAxis().pointPosByValue(cuePoint, ((ExponentialModel)model).value(xMid));
    super.update(o, arg);
  }
}
