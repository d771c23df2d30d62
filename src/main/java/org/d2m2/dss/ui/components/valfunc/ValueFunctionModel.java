/*
 * Narrows FunctionModel to the value-function models of this package, whose subclasses pass y
 * bounds 0 and 1.
 */
package org.d2m2.dss.ui.components.valfunc;

import org.d2m2.dss.ui.components.FunctionModel;

/**
 * Base for value function models. It adds no state to FunctionModel.
 */
public abstract class ValueFunctionModel extends FunctionModel {

  public ValueFunctionModel(double xmin, double ymin, double xmax, double ymax) {
    super(xmin, ymin, xmax, ymax);
  }
}
