/*
 * Renders a criterion header as a panel holding one centered label with the criterion's name.
 * Selected headers get a gray, opaque background, and the others get the look-and-feel panel
 * background. Each call creates a new label and layout and clears the panel's children before
 * adding the label, so one panel serves every header cell.
 */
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

import org.d2m2.dss.ui.components.perftable.elements.dsCriterionHeaderElement;

public class dsCriterionHeaderRenderer extends JPanel implements TableCellRenderer {




    public dsCriterionHeaderRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
      // The value must be a dsCriterionHeaderElement, and its criterion's name is shown unchanged.
      String labelValue = ((dsCriterionHeaderElement)value).getValue().getName();
      JLabel label = new JLabel();
      label.setText(labelValue);
      label.setAlignmentY(Component.CENTER_ALIGNMENT);
      if(isSelected){
         // Only the selected branch sets opacity; the other branch leaves it as it was.
         this.setOpaque(true);
         this.setBackground(Color.GRAY);
      } else {
         // the panel is shared by the headers, so a previous selection's gray is dropped
         this.setBackground(UIManager.getColor("Panel.background"));
      }
      this.setLayout(new FlowLayout(FlowLayout.CENTER,1,1));
      // the panel is reused for every cell, so drop the label of the previous one
      this.removeAll();
      // FlowLayout ignores the BorderLayout.CENTER constraint. The label is centered by
      // FlowLayout.CENTER, with gaps of 1 pixel.
      this.add(label, BorderLayout.CENTER);
      return this;
    }

}
