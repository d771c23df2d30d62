/*
 * A drag pattern for a single grid point: it passes the point, the grid and the allowed directions
 * to vGriddedDragPattern unchanged.
 */
package org.d2m2.dss.ui.components.preffunc;

import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.grid.vGriddedDragPattern;
import org.jsimple.viz.items.vPoint;

/**
 * Drags a cue point of a preference function within the grid borders.
 */
public class vGriddedPointDragPattern extends vGriddedDragPattern {

  public vGriddedPointDragPattern(vPoint point, vGrid grid, boolean horizontal, boolean vertical) {
    // horizontal and vertical choose the allowed drag directions, and the renderers pass true,
    // false.
    super(point, grid, horizontal, vertical);
  }
}
