/*
 * Shows a criterion's weight as a number on one reused label. For relative, ordinal and random
 * criteria, the element's from-parent flag picks either the criterion's weight or its weight in
 * the model. Any other criterion, or a missing weight, gives NaN, which is formatted by
 * UiUtils.toString like any other value. Colours go in order: table foreground, element
 * background, then selection.
 */
package org.d2m2.dss.ui.components.perftable.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.ui.UiUtils;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionNumberWeightElement;

public class dsCriterionNumberWeightRenderer extends JLabel implements TableCellRenderer {
  //~ Constructors -------------------------------------------------------------

  public dsCriterionNumberWeightRenderer() {
    super();
  }

  //~ Methods ------------------------------------------------------------------


  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) {
      Criterion cr = ((dsCriterionNumberWeightElement) value).getValue();
      // The from-parent flag picks which of the criterion's two weights is read.
      boolean fromParent = ((dsCriterionNumberWeightElement) value).isFromParent();
      Number number = Double.NaN;
      Double dsmVal = null;
      // Relative criteria and ordinal or random ones read weights the same way; a criterion
      // matching neither test keeps a null weight.
      if(Helper.isRelative(cr)) {
          if (fromParent) {
              dsmVal = cr.getWeight();
          } else {
              dsmVal = cr.getWeightInModel();
          }
      } else if (Helper.isOrdinal(cr) || Helper.isRandom(cr)) {
          if (fromParent) {
              dsmVal = cr.getWeight();
          } else {
              dsmVal = cr.getWeightInModel();
          }
      }

      // A null weight gives NaN, the same value the number started with.
      if (dsmVal != null) {
        number = dsmVal.doubleValue();
      } else {
        number = Double.NaN;
      }
      String labelValue = UiUtils.toString(number);
      this.setText(" " + labelValue);
      this.setEnabled(((dsCriterionNumberWeightElement ) value).isEditable());
      // The label is shared by the cells, so the colours of the previous one are dropped.
      this.setOpaque(false);
      this.setForeground(table.getForeground());
      Color color = ((dsCriterionNumberWeightElement) value).getBgColor();
      if (color != null) {
        this.setOpaque(true);
        this.setBackground(color);
      }
      // Selection is applied last and overrides the element's background and the table foreground.
      if (isSelected) {
        this.setOpaque(true);
        this.setBackground(table.getSelectionBackground());
        this.setForeground(table.getSelectionForeground());
      }

      return this;
  }
}
