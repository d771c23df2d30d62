/*
 * Draws a linear model with two draggable handles, at the ramp's foot (q, 0) and top (p, 1), and
 * feeds drags back to setQ and setP. The base class then draws the polyline through them via
 * cuePoint. The q handle is bounded on the right by the p handle, and the p handle on the left by
 * the q handle.
 */
package org.d2m2.dss.ui.components.preffunc;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.grid.vGriddedDragPattern;
import org.jsimple.viz.items.vPoint;

public class LinearModelRenderer extends PiecewisePreferenceFunctionModelRenderer {
  
  private ArrayList<vPoint> cuePoints = new ArrayList<vPoint>();
  
  public LinearModelRenderer(LinearModel model, vGrid grid) {
    super(model, grid);
  }

  @Override
  public void renderModel() {
    // Linear
    LinearModel linearModel = (LinearModel)this.model;
    double p = linearModel.getP();
    double q = linearModel.getQ();
    
    // Initialise initial value for grid borders
    double leftBorder = 0.0;
    if (linearModel.getPmin().x > 0.0) { leftBorder = linearModel.getPmin().x; }
    double rightBorder = linearModel.getPmax().x;

    // Cue point for Q
    Point p1 = new Point(q, 0.0); 
    vPoint pnt = grid.addPoint(p1, null, 7, false);
    cuePoints.add(pnt);
    vGriddedDragPattern drag1 = new vGriddedPointDragPattern(pnt, grid, true, false);
    drag1.setLeftGridBorder(leftBorder);
    pnt.addMouseMotionListener(new MyMotionAdapter(p1, 0));
    
    // Cue point for P
    Point p3 = new Point(p, 1.0);
    pnt = grid.addPoint(p3, null, 7, false);
    cuePoints.add(pnt);
    vGriddedDragPattern drag3 = new vGriddedPointDragPattern(pnt, grid, true, false);
    drag3.setRightGridBorder(rightBorder);
    pnt.addMouseMotionListener(new MyMotionAdapter(p3, 1));
    
    drag1.setRightItemBorder(cuePoints.get(1));
    drag3.setLeftItemBorder(cuePoints.get(0));
    
    super.renderModel();
  }




  @Override
  protected vPoint cuePoint(int i) {
    // Model vertex 1 maps to handle 0 and vertex 2 to handle 1; the end vertices get null and are
    // drawn as plain points.
    return (i==1 || i==2) ? cuePoints.get(i - 1) : null;
  }

  private class MyMotionAdapter extends MouseMotionAdapter {
    private Point p1 = null;
    private int pointIndex = -1;
    
    public MyMotionAdapter(Point p1, int pointIndex) {
      this.p1 = p1; this.pointIndex = pointIndex;
    }

    public void mouseDragged(MouseEvent e) {
      LinearModel linearModel = (LinearModel)model;
      active = cuePoints.get(pointIndex);
      double x = grid.getHAxis().pointValueByPos(active);
      // Positions left of 0 or past the axis maximum are dropped, leaving the model and the stored
      // Point as they were.
      if ((x<0) || (x > grid.getHAxis().getMaxValue())) { return; }
      if (pointIndex == 0) { //Q
        linearModel.setQ(x);
      } else if (pointIndex == 1) { //P
        linearModel.setP(x);
      }
      // Keeps the Point this handle was placed from in step with the value sent to the model.
      p1.x = x;
      active = null;
    }
  }
  
}
