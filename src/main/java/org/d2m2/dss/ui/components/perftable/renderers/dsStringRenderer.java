/*
 * Shows a dsStringElement's modifying text as the cell text.
 */
package org.d2m2.dss.ui.components.perftable.renderers;

import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsStringElement;

/**
 * Shows the text a dsStringElement edits (a name, a description, units).
 */
public class dsStringRenderer extends ElementRenderer {

  protected String getText(TableElement el) {
      // An unset text (a new criterion's description) shows as an empty cell.
      String text = ((dsStringElement) el).getModifingValue();
      return text != null ? text : "";
  }
}
