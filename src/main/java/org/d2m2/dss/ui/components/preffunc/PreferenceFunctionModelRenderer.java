/*
 * Abstract base for renderers that draw a preference function model on a given vGrid.
 */
package org.d2m2.dss.ui.components.preffunc;

import org.d2m2.dss.ui.components.FunctionModelRenderer;
import org.jsimple.viz.grid.vGrid;

public abstract class PreferenceFunctionModelRenderer extends FunctionModelRenderer {
    
    public PreferenceFunctionModelRenderer(PreferenceFunctionModel model, vGrid grid) {
      super(model, grid);
    }
  }
