package org.d2m2.dss.ui.components.preffunc;

import java.awt.BasicStroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.grid.vGriddedDragPattern;
import org.jsimple.viz.items.vPoint;
import org.jsimple.viz.links.vLineLink;

/**
 * Two cue points: index 0 is q (model point 1) and index 1 is p (model point 2). drawGraph and the
 * drag handlers rely on this order.
 */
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
    // The left drag border stays at 0 unless pmin is positive.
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
    
    // Each cue point limits the other's drag range, which keeps q to the left of p while dragging.
    drag1.setRightItemBorder(cuePoints.get(1));
    drag3.setLeftItemBorder(cuePoints.get(0));
    
    // The cue points must exist before super.renderModel() calls drawGraph(true).
    super.renderModel();
  }




  @Override
  protected void drawGraph(boolean isInit) {
    LinearModel linearModel = (LinearModel)this.model;
    double p = linearModel.getP();
    double q = linearModel.getQ();
    ArrayList<Point> points = linearModel.getPoints();

    if (isInit) {
      Point pnt = points.get(0);
      vPoint p1 = grid.addPoint(pnt, null, 0, false);
      line.add(p1);
      for(int i=1; i<points.size(); i++) {
        Point point = points.get(i);
        vPoint p2 = null;
        // Points 1 and 2 reuse the cue points so that drags move the line.
        if (i==1) {
          p2 = cuePoints.get(0);
        } else if (i==2) {
          p2 = cuePoints.get(1);
        } else {
          p2 = grid.addPoint(point, null, 0, false);            
        }
        line.add(p2);
        vLineLink link = new vLineLink(p1,p2);
        link.setStroke( new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND) );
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
    private int pointIndex = -1;
    
    public MyMotionAdapter(Point p1, int pointIndex) {
      this.p1 = p1; this.pointIndex = pointIndex;
    }

    public void mouseDragged(MouseEvent e) {
      LinearModel linearModel = (LinearModel)model;
      active = cuePoints.get(pointIndex);
      double x = grid.getHAxis().pointValueByPos(active);
      // Drag positions below 0 or past the axis maximum are ignored before they reach the model.
      if ((x<0) || (x > grid.getHAxis().getMaxValue())) { return; }
      if (pointIndex == 0) { //Q
        linearModel.setQ(x);
      } else if (pointIndex == 1) { //P
        linearModel.setP(x);
      }
      p1.x = x;
      active = null;
    }
  }
  
}
