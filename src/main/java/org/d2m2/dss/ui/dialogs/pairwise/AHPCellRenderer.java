/*
 * Draws each pairwise-comparison cell as a flat button labelled with its code's ratio, using the
 * same code-to-text mapping as the cell editor.
 */
package org.d2m2.dss.ui.dialogs.pairwise;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

import org.d2m2.dss.ui.dialogs.RankButtonUI;

public class AHPCellRenderer extends JButton implements TableCellRenderer {
    public AHPCellRenderer(){
        this.setText("");
        this.setUI(new RankButtonUI());
        this.setBorder(null);
    }

    public Component getTableCellRendererComponent(JTable table,
                    Object      value,
                    boolean     isSelected,
                    boolean     hasFocus,
                    int         row,
                    int         column)
    {
        if (value == null){
            this.setText("");
            return this;
        }
        // The value must be an Integer code; 0..7 read as 1/(9-code), e.g. 2 as 1/7, and 8..16
        // read as code-7, e.g. 16 as 9.
        int val = (Integer)value;
        if(val == 333)
            this.setText("");
        else if(val == 555)
            this.setText("-");
        else if( (val >= 0) && (val < 8))
            this.setText("1/" + (9 - val));
        else if( (val >= 8) && (val < 17) )
            this.setText("" + (val - 7));

        // The cell where column equals row+1 compares an item with itself, so it is shaded and
        // never gets the selection border.
        if(row+1 == column)
            this.setBackground(new Color(245,245,255));
        else
            this.setBackground(Color.WHITE);
        
        if(isSelected && (row!=(column-1)))
            this.setBorder(new LineBorder(new Color(200,200,230), 2));
        else
            this.setBorder(null);
        return this;
    }
}
