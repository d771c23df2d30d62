/*
 * Renders a text cell on one reused label. The text gets a leading space, the label is disabled
 * when the element is not editable, and the element's background colour is filled only when one is
 * set.
 */
package org.d2m2.dss.ui.components.perftable.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.d2m2.dss.ui.components.perftable.elements.StringElement;

public class StringRenderer extends JLabel implements TableCellRenderer {
  //~ Constructors -------------------------------------------------------------

  public StringRenderer() {
    super();
  }

  //~ Methods ------------------------------------------------------------------

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) {

      // The value must be a StringElement whose value is a String, or one of the casts throws.
      String labelValue = (String) ((StringElement) value).getValue();
      this.setText(" " + labelValue);
      this.setEnabled(((StringElement) value).isEditable());
      // The label is shared by the cells, so the background of the previous one is dropped.
      this.setOpaque(false);
      // With no colour the label stays transparent, so the table's own background shows through.
      Color color = ((StringElement) value).getBgColor();
      if (color != null) {
        this.setOpaque(true);
        this.setBackground(color);
      }
      return this;
  }
}
