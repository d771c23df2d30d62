/*
 * Shows an alternative's score for a criterion on one reused label. When Helper judges the
 * criterion relative, the cell shows a fixed localized pairwise text instead of a number.
 * Otherwise it shows the element's score, or NaN when none is set, through UiUtils.toString.
 * Colours go in order: table foreground, then the element's background if set, then the selection
 * colours, so a selected cell always shows the selection colours.
 */
package org.d2m2.dss.ui.components.perftable.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.UiUtils;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeNumberScoreElement;

public class dsAlternativeNumberScoreRenderer extends JLabel implements TableCellRenderer {
  //~ Constructors -------------------------------------------------------------

  public dsAlternativeNumberScoreRenderer() {
    super();
  }

  //~ Methods ------------------------------------------------------------------

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {

    Criterion cr = ((dsAlternativeNumberScoreElement) value).getValue();
    String labelValue = "";

    int type = cr.getRateType();


    // The relative check comes first, so the rate type read above has no effect for relative
    // criteria.
    if(Helper.isRelative(cr)) {
      labelValue = LangManager.getString("strtable_elem_pairwise");
    } else if (type == Helper.R_PF){
      Double dsmVal = ((dsAlternativeNumberScoreElement) value).getScore();
      Number number;
      // A missing score becomes NaN, so the text for an unset score is whatever UiUtils.toString
      // gives for NaN.
      if (dsmVal != null) {
        number = dsmVal.doubleValue();
      } else {
        number = Double.NaN;
      }
      labelValue = UiUtils.toString(number);
    } else {
      Double dsmVal = ((dsAlternativeNumberScoreElement) value).getScore();
      Number number;
      if (dsmVal != null) {
        number = dsmVal.doubleValue();
      } else {
        number = Double.NaN;
      }
      labelValue = UiUtils.toString(number);
    }

    this.setText(" " + labelValue);
    // A non-editable element gets the label's disabled look.
    this.setEnabled(((dsAlternativeNumberScoreElement) value).isEditable());
    // The label is shared by the cells, so the colours of the previous one are dropped.
    this.setOpaque(false);
    this.setForeground(table.getForeground());
    Color color = ((dsAlternativeNumberScoreElement) value).getBgColor();
    if (color != null) {
      this.setOpaque(true);
      this.setBackground(color);
    }

    // Selection is applied last, so it overrides both the element's background and the foreground
    // set above.
    if (isSelected) {
        this.setOpaque(true);
        this.setBackground(table.getSelectionBackground());
        this.setForeground(table.getSelectionForeground());
    }

    return this;
  }
}
