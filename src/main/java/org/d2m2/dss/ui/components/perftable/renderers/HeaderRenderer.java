package org.d2m2.dss.ui.components.perftable.renderers;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer that shows value.toString() centered in this panel; the one panel instance is
 * reused for every header cell.
 */
public class HeaderRenderer extends JPanel implements TableCellRenderer {




    public HeaderRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
      // value must not be null, since toString() is called on it directly.
      String labelValue = value.toString();
      JLabel label = new JLabel();
      label.setText(labelValue);
      label.setAlignmentY(Component.CENTER_ALIGNMENT);
      if(isSelected){
          this.setBackground(Color.GRAY);
      } else {
          // the panel is shared by the headers, so a previous selection's gray is dropped
          this.setBackground(UIManager.getColor("Panel.background"));
      }
      this.setLayout(new FlowLayout(FlowLayout.CENTER,1,1));
      // the panel is reused for every cell, so drop the label of the previous one
      this.removeAll();
      this.add(label, BorderLayout.CENTER);
      return this;
    }

}
