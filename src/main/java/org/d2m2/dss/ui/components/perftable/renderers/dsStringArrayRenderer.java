/*
 * Shows a dsStringArrayElement's selected variant by looking up its modifying index in the variant
 * array.
 */
package org.d2m2.dss.ui.components.perftable.renderers;

import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsStringArrayElement;

/**
 * Shows the chosen variant of a dsStringArrayElement.
 */
public class dsStringArrayRenderer extends ElementRenderer {

  protected String getText(TableElement el) {
      dsStringArrayElement a = (dsStringArrayElement) el;
      // The index picks the variant, for example index 1 in {"a", "b"} shows "b".
      return a.getVariants()[a.getModifingValueIndex()];
  }
}
