/*
 * Centres each name and paints it in the table header colour, so the first column reads as row
 * labels.
 */
package org.d2m2.dss.ui.dialogs.pairwise;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Paints the names column of the pairwise table like a row header.
 */
public class AHPNameCellRenderer extends DefaultTableCellRenderer {
    public AHPNameCellRenderer(){
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Passing false for selection and focus keeps names from being highlighted. The background
        // is set afterwards because the super call sets its own.
        super.getTableCellRendererComponent(table, value, false, false, row, column);
        setBackground(UIManager.getColor("TableHeader.background"));
        return this;
    }
}
