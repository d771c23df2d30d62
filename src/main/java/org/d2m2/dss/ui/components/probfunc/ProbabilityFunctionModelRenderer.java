/*
 * Abstract FunctionModelRenderer base for probability-function renderers; its constructor only
 * forwards a ProbabilityFunctionModel and a vGrid to the superclass.
 */
package org.d2m2.dss.ui.components.probfunc;

import org.d2m2.dss.ui.components.FunctionModelRenderer;
import org.jsimple.viz.grid.vGrid;

public abstract class ProbabilityFunctionModelRenderer extends
        FunctionModelRenderer {
    public ProbabilityFunctionModelRenderer(ProbabilityFunctionModel model,
                                            vGrid grid) {
        super(model, grid);

    }
}
