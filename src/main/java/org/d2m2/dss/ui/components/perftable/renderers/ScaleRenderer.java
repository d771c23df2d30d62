/*
 * Shows a ScaleElement's label string as the cell text.
 */
package org.d2m2.dss.ui.components.perftable.renderers;

import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.ScaleElement;

/**
 * Shows the summary of a criterion's rating scale.
 */
public class ScaleRenderer extends ElementRenderer {

  /**
   * The cell must hold a ScaleElement.
   */
  protected String getText(TableElement el) {
      return ((ScaleElement) el).getLabelString();
  }
}
