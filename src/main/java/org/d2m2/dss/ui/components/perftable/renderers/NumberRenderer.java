/*
 * Renders a number cell on one reused label. Floating values go through the element's decimal
 * format, or a default three-decimal pattern when it has none, and negative infinity shows as a
 * dash. Other numbers print as they are. The element's editable flag sets the enabled state, and
 * its optional colour sets the background.
 */
package org.d2m2.dss.ui.components.perftable.renderers;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.d2m2.dss.ui.components.perftable.elements.NumberElement;

public class NumberRenderer extends JLabel implements TableCellRenderer {
  //~ Constructors -------------------------------------------------------------

  public NumberRenderer() {
    super();
  }

  //~ Methods ------------------------------------------------------------------


  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) {
      // The cell value must be a NumberElement, or this cast throws.
      DecimalFormat df = ((NumberElement) value).getDecimalFormat();
      if (df == null) {
        // Pattern "#.###" keeps at most three fraction digits and drops trailing zeros, so 2.5
        // shows as 2.5 and 1.23456 as 1.235.
        df = new DecimalFormat("#.###");
      }
      Number number = (Number) ((NumberElement) value).getValue();
      String labelValue = "";
      // Only Double and Float go through the format, so an Integer or Long such as 1234567 prints
      // through toString with no grouping or rounding.
      if (number instanceof Double || number instanceof Float) {
        if (number.doubleValue() != Double.NEGATIVE_INFINITY) {
          double doubleValue = number.doubleValue();
          labelValue = df.format(doubleValue);

        } else {
          // Only negative infinity becomes a dash; positive infinity and NaN still go through the
          // format.
          labelValue = "-";
        }
      } else {
        labelValue = number.toString();
      }
      // The leading space pads the text away from the cell's left edge.
      this.setText(" " + labelValue);
      this.setEnabled(((NumberElement) value).isEditable());
      // The label is shared by the cells, so the background of the previous one is dropped.
      this.setOpaque(false);
      Color color = ((NumberElement) value).getBgColor();
      if (color != null) {
        this.setOpaque(true);
        this.setBackground(color);
      }
      return this;
  }
}
