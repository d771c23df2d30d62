/*
 * Shows a dsNumberElement's modifying value as text, formatted by UiUtils.toString.
 */
package org.d2m2.dss.ui.components.perftable.renderers;

import org.d2m2.dss.ui.UiUtils;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsNumberElement;

/**
 * Shows the number a dsNumberElement edits, with the model's accuracy pattern.
 */
public class dsNumberRenderer extends ElementRenderer {

  protected String getText(TableElement el) {
      // The same value that dsNumberEditor loads into its field.
      return UiUtils.toString(((dsNumberElement) el).getModifingValue());
  }
}
