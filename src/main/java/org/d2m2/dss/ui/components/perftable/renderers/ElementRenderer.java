/*
 * Shared drawing for the performance table cells: one JLabel draws every cell this renderer
 * serves. The text comes from the subclass's getText, and colours are reset on every call before
 * the element's own background and the selection colours are applied.
 */
package org.d2m2.dss.ui.components.perftable.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.d2m2.dss.ui.components.perftable.elements.TableElement;

/**
 * Base of the renderers that show an element's text with one leading space, disabled when the
 * element is not editable and on the element's own background.
 */
public abstract class ElementRenderer extends JLabel implements TableCellRenderer {
  //~ Methods ------------------------------------------------------------------

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) {
      // Every cell this renderer serves must hold a TableElement, or the cast throws
      // ClassCastException.
      TableElement el = (TableElement) value;
      // The leading space keeps the text off the cell's left edge.
      this.setText(" " + getText(el));
      // A non-editable element is drawn in the label's disabled look.
      this.setEnabled(el.isEditable());
      // The label is shared by the cells, so the colours of the previous one are dropped.
      this.setOpaque(false);
      // Restores the table's foreground, which a previously selected cell may have changed.
      this.setForeground(table.getForeground());
      // A null background leaves the label transparent, so the table's own background shows.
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

  /** The text the element shows. */
  protected abstract String getText(TableElement el);
}
