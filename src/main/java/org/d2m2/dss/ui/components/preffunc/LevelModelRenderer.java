/*
 * Draws a level model on a grid with four draggable handles, one for each vertex at the q and p
 * thresholds, and turns drags into setQ and setP calls. renderModel builds the handles, then lets
 * the base class draw the polyline, which picks them up through cuePoint. Each q handle is bounded
 * on the right by the lower p handle, and each p handle on the left by the upper q handle.
 */
package org.d2m2.dss.ui.components.preffunc;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;

public class LevelModelRenderer extends PiecewisePreferenceFunctionModelRenderer {

  private ArrayList<vPoint> cuePoints = new ArrayList<vPoint>();
    
  public LevelModelRenderer(LevelModel model, vGrid grid) {
    super(model, grid);
  }

  @Override
  public void renderModel() {
    // Levels
    LevelModel levelModel = (LevelModel)this.model;
    double p = levelModel.getP();
    double q = levelModel.getQ();
    
    // Initialise initial value for grid borders
    double leftBorder = 0.0;
    // The left drag limit is Pmin's x, but never below 0.
    if (levelModel.getPmin().x > 0.0) { leftBorder = levelModel.getPmin().x; }
    double rightBorder = levelModel.getPmax().x;
    
    // Endpoint for line Q
    Point p1 = new Point(q, 0.0); 
    Point p2 = new Point(q, 0.5);
    
    // Cue point for Q1
    vPoint pnt = grid.addPoint(p1, null, 7, false);
    cuePoints.add(pnt);
    vGriddedPointDragPattern drag1 = new vGriddedPointDragPattern(pnt, grid, true, false);
    drag1.setLeftGridBorder(leftBorder);
    pnt.addMouseMotionListener(new MyMotionAdapter(p1, p2, 0));

    
    // Cue point for Q2
    pnt = grid.addPoint(p2, null, 7, false);
    cuePoints.add(pnt);
    vGriddedPointDragPattern drag2 = new vGriddedPointDragPattern(pnt, grid, true, false);
    drag2.setLeftGridBorder(leftBorder);
    pnt.addMouseMotionListener(new MyMotionAdapter(p1, p2, 1));
    
    // Endpoint for line P
    Point p3 = new Point(p, 0.5);
    Point p4 = new Point(p, 1.0);
    
    // Cue point for P1
    pnt = grid.addPoint(p3, null, 7, false);
    cuePoints.add(pnt);
    vGriddedPointDragPattern drag3 = new vGriddedPointDragPattern(pnt, grid, true, false);
    drag3.setRightGridBorder(rightBorder);
    pnt.addMouseMotionListener(new MyMotionAdapter(p3, p4, 2));
    
    // Cue point for P2
    pnt = grid.addPoint(p4, null, 7, false);
    cuePoints.add(pnt);
    vGriddedPointDragPattern drag4 = new vGriddedPointDragPattern(pnt, grid, true, false);
    drag4.setRightGridBorder(rightBorder);
    pnt.addMouseMotionListener(new MyMotionAdapter(p3, p4, 3));

    // Q and P cue points bound each other's drag range
    drag1.setRightItemBorder(cuePoints.get(2));
    drag2.setRightItemBorder(cuePoints.get(2));
    drag3.setLeftItemBorder(cuePoints.get(1));
    drag4.setLeftItemBorder(cuePoints.get(1));
    
    // Must run after the handles exist, because drawing the line asks cuePoint for each vertex.
    super.renderModel();
  }

  @Override
  protected vPoint cuePoint(int i) {
    // Model vertex i maps to handle i-1. For example, i 3 gives the (p, 0.5) handle, while i 0 and
    // i 5, the xmin and xmax ends, get null and become plain vertices.
    return (i >= 1 && i <= 4) ? cuePoints.get(i - 1) : null;
  }

  private class MyMotionAdapter extends MouseMotionAdapter {
    private Point p1 = null, p2 = null;
    private int pointIndex = -1;
    
    public MyMotionAdapter(Point p1, Point p2, int pointIndex) {
      this.p1 = p1; this.p2 = p2; this.pointIndex = pointIndex;
    }

    public void mouseDragged(MouseEvent e) {
      LevelModel levelModel = (LevelModel)model;
      active = cuePoints.get(pointIndex);
      double x = grid.getHAxis().pointValueByPos(active);
      if (pointIndex == 0 || pointIndex == 1) {  //Q
        levelModel.setQ(x);
      } else if (pointIndex == 2 || pointIndex == 3) { //P
        levelModel.setP(x);
      }
      // Both Points of the pair take the same x, so the vertical step stays vertical whichever of
      // its two handles was dragged.
      p1.x = x; p2.x = x;
      active = null;
    }
  }
}
