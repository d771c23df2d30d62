/*
 * Abstract FunctionModel base for probability-function models; both constructors only forward to
 * FunctionModel, the second one passing the x and y bounds.
 */
package org.d2m2.dss.ui.components.probfunc;

import org.d2m2.dss.ui.components.FunctionModel;

public abstract class ProbabilityFunctionModel extends FunctionModel {
    public ProbabilityFunctionModel() {
    }

    public ProbabilityFunctionModel(double xmin, double ymin, double xmax,
                                    double ymax) {
        super(xmin, ymin, xmax, ymax);
    }

}
