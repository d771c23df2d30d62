/*
 * Serves every cell straight from the two protected arrays. Subclasses must set both arrays before
 * a table uses the model, and each row must have at least as many cells as columnNames has
 * entries.
 */
package org.d2m2.dss.ui.dialogs;

import javax.swing.table.AbstractTableModel;

/**
 * Table of names and values for the weighting dialogs. The subclasses fill columnNames and data.
 */
public abstract class WeightingTableModel extends AbstractTableModel {
    protected String[] columnNames;
    protected Object[][] data;

    public int getRowCount() {
        return data.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return data[rowIndex][columnIndex];
    }

    /**
     * The class of the column's first non-null value, so that renderers and editors registered by
     * class (AHPDialog) reach their cells.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        for (int i = 0; i < data.length; i++) {
            if (data[i][columnIndex] != null)
                return data[i][columnIndex].getClass();
        }
        // An empty table or an all-null column falls back to Object.class; a column of Double
        // values gives Double.class.
        return Object.class;
    }
}
