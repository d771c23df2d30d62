/*
 * Shows an alternative's random score on one reused label as a short description of its
 * probability distribution. getInfoString picks the text. A missing score gives a not-set message,
 * and a weight score gives one fixed message. Any other score gives the distribution's name and
 * parameters, built by one helper per distribution type. Colours follow the same order as the
 * other score renderers: table foreground, element background, then selection colours.
 */
package org.d2m2.dss.ui.components.perftable.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.d2m2.dss.dsmlib.base.DSMRandom;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.UiUtils;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeRandomScoreElement;

public class dsAlternativeRandomScoreRenderer extends JLabel implements TableCellRenderer {
  //~ Constructors -------------------------------------------------------------

  public dsAlternativeRandomScoreRenderer() {
    super();
  }

  //~ Methods ------------------------------------------------------------------

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) {
      String labelValue = " " +  LangManager.getString("strtable_elem_random_number");
      // The label is sized to the cell's bounds, spacing included, before its text is set.
      Rectangle cellRect = table.getCellRect(row, column, true);
      this.setSize(cellRect.width,cellRect.height);

      DSMRandom dsmVal = ((dsAlternativeRandomScoreElement) value).getScore();
      // The weight-score flag decides between the fixed message and the distribution description.
      labelValue = this.getInfoString(dsmVal, ((dsAlternativeRandomScoreElement) value).isWeightScore());

      this.setText(labelValue);
      // The label is shared by the cells, so the colours of the previous one are dropped.
      this.setOpaque(false);
      this.setForeground(table.getForeground());
      Color color = ((dsAlternativeRandomScoreElement) value).getBgColor();
      if (color != null) {
        this.setOpaque(true);
        this.setBackground(color);
      }
      // Selection comes last and overrides the element colour and the table foreground.
      if (isSelected) {
        this.setOpaque(true);
        this.setBackground(table.getSelectionBackground());
        this.setForeground(table.getSelectionForeground());
      }
      return this;
  }

  /**
   * The text starts as the localized error message. It stays that way only when a non-weight score
   * has a type code that matches none of the four handled distributions.
   */
  private String getInfoString(DSMRandom dsmVal, boolean isWeightScore) {
      String textValue = LangManager.getString("strtable_elem_error");
      if(dsmVal != null) {
          DSMRandom number = dsmVal;
          if (number != null) {
              // A weight score shows one fixed message instead of its distribution parameters.
              if(!isWeightScore) {
                  // probability function type codes: 4 delta, 2 lognormal, 1 normal, 0 uniform
                  int type = number.getProbFuncType();
                  if (type == Helper.PROB_DELTA) {
                      textValue = getDeltaInfoString(number);
                  } else if (type == Helper.PROB_LOGNORM) {
                      textValue = getLognormInfoString(number);
                  } else if (type == Helper.PROB_NORMAL) {
                      textValue = getNormalInfoString(number);
                  } else if (type == Helper.PROB_UNIFORM) {
                      textValue = getUniformInfoString(number);
                  }
              } else {
                  textValue = LangManager.getString("strtable_elem_random_score");
              }
          } else {
              textValue = LangManager.getString("strtable_elem_not_set");
          }
      } else {
          textValue = LangManager.getString("strtable_elem_not_set");
      }
      return textValue;
  }

  /**
   * Builds the text as name(L:left R:right), where the name, L and R are localized texts and both
   * bounds are formatted by UiUtils.toString.
   */
  private String getUniformInfoString(DSMRandom number) {
      String result = "";
      result = LangManager.getString("prob_func_type_uniform");
      double left = number.getPropLeft();
      result+="(" + LangManager.getString("strtable_elem_l") + ":" + UiUtils.toString(left) + " ";
      double right = number.getPropRight();
      result+=LangManager.getString("strtable_elem_r") + ":" + UiUtils.toString(right) + ")";
      return result;
  }

    /**
     * Shows the average and the standard deviation. The deviation is the square root of the stored
     * dispersion, so a dispersion of 4 is shown as 2.
     */
    private String getNormalInfoString(DSMRandom number) {
        String result = "";
        result = LangManager.getString("prob_func_type_normal");
        double aver = number.getPropAverage();
        result+="(" + LangManager.getString("strtable_elem_average") + ":" + UiUtils.toString(aver) + " ";
        double stdDev = Math.sqrt(number.getPropDispersion());
        result+=LangManager.getString("strtable_elem_stddev") + ":" + UiUtils.toString(stdDev) + ")";
        return result;
    }

    /**
     * Uses the same average and square-root-of-dispersion layout as the normal text, under the
     * lognormal name.
     */
    private String getLognormInfoString(DSMRandom number) {
        String result = "";
        result =  LangManager.getString("prob_func_type_lognormal");
        double aver = number.getPropAverage();
        result+="(" + LangManager.getString("strtable_elem_average") + ":" + UiUtils.toString(aver) + " ";
        double stdDev = Math.sqrt(number.getPropDispersion());
        result+=LangManager.getString("strtable_elem_stddev") + ":" + UiUtils.toString(stdDev) + ")";
        return result;
    }

    /**
     * A delta distribution carries a single value, so only the average is shown, as
     * name(average:x).
     */
    private String getDeltaInfoString(DSMRandom number) {
        String result = "";
        result = LangManager.getString("prob_func_type_delta");
        result+="(" + LangManager.getString("strtable_elem_average") + ":";
        double aver = number.getPropAverage();
        result+=UiUtils.toString(aver) + ")";
        return result;
    }

}
