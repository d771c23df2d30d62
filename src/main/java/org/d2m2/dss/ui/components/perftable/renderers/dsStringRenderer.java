package org.d2m2.dss.ui.components.perftable.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.d2m2.dss.ui.components.perftable.elements.dsStringElement;

/**
 * Shows the text a dsStringElement edits (a name, a description, units).
 */
public class dsStringRenderer extends JLabel implements TableCellRenderer {
  //~ Constructors -------------------------------------------------------------

  public dsStringRenderer() {
    super();
  }

  //~ Methods ------------------------------------------------------------------

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) {
      dsStringElement el = (dsStringElement) value;
      // An unset text (a new criterion's description) shows as an empty cell.
      String text = el.getModifingValue();
      this.setText(" " + (text != null ? text : ""));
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
