/*
 * Draws a usual model through the base renderer alone, with no added behaviour.
 */
package org.d2m2.dss.ui.components.preffunc;

import org.jsimple.viz.grid.vGrid;

/**
 * Draws the usual model. It has no cue points.
 */
public class UsualModelRenderer extends PiecewisePreferenceFunctionModelRenderer {

  public UsualModelRenderer(UsualModel model, vGrid grid) {
    super(model, grid);
  }
}
