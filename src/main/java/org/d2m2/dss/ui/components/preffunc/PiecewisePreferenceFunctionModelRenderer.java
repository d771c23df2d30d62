package org.d2m2.dss.ui.components.preffunc;

import java.util.ArrayList;
import java.util.Observable;

import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;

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
  
  protected abstract void drawGraph(boolean isInit);

  /**
   * Repositions the existing points (isInit false) instead of rebuilding them, then repaints.
   */
  public void update(Observable o, Object arg) {
    this.drawGraph(false);
    grid.repaint();
  }
  
  
}
