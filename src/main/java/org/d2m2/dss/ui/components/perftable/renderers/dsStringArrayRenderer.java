package org.d2m2.dss.ui.components.perftable.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.d2m2.dss.ui.components.perftable.elements.dsStringArrayElement;

/**
 * Shows the chosen variant of a dsStringArrayElement.
 */
public class dsStringArrayRenderer extends JLabel implements TableCellRenderer {
  //~ Constructors -------------------------------------------------------------

  public dsStringArrayRenderer() {
    super();
  }

  //~ Methods ------------------------------------------------------------------

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) {
      dsStringArrayElement el = (dsStringArrayElement) value;
      this.setText(" " + el.getVariants()[el.getModifingValueIndex()]);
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
