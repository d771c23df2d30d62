package org.d2m2.dss.ui.components.perftable.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.d2m2.dss.ui.UiUtils;
import org.d2m2.dss.ui.components.perftable.elements.dsNumberElement;

/**
 * Shows the number a dsNumberElement edits, with the model's accuracy pattern.
 */
public class dsNumberRenderer extends JLabel implements TableCellRenderer {
  //~ Constructors -------------------------------------------------------------

  public dsNumberRenderer() {
    super();
  }

  //~ Methods ------------------------------------------------------------------

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) {
      dsNumberElement el = (dsNumberElement) value;
      this.setText(" " + UiUtils.toString(el.getModifingValue()));
      if (!el.isEditable()) {
        this.setEnabled(false);
      }
      Color color = el.getBgColor();
      if (color != null) {
        this.setOpaque(true);
        this.setBackground(color);
      }
      // Selection colors are applied last, so they override the element's own background.
      if (isSelected) {
        this.setOpaque(true);
        this.setBackground(table.getSelectionBackground());
        this.setForeground(table.getSelectionForeground());
      }
      return this;
  }
}
