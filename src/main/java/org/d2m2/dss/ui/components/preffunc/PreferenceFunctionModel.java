/*
 * Abstract base for preference function models, passing an optional x and y range to
 * FunctionModel.
 */
package org.d2m2.dss.ui.components.preffunc;

import org.d2m2.dss.ui.components.FunctionModel;

public abstract class PreferenceFunctionModel extends FunctionModel {

  public PreferenceFunctionModel() {
    super();
  }

  public PreferenceFunctionModel(double xmin, double ymin, double xmax, double ymax) {
    super(xmin, ymin, xmax, ymax);
  }
}
