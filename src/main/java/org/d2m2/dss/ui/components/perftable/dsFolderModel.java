/*
 * Keeps a table of cells in which each row and each column is paired with a domain object:
 * rowObjects runs in step with the data rows, and colObjects runs in step with the columns. The
 * add, remove and set methods update the DefaultTableModel data vector and these lists together,
 * so an index means the same thing in both. Whole rows or columns are replaced by writing straight
 * into the row vectors and then firing one structure-changed event. A cell's editability comes
 * from the type and flags of its value.
 */
package org.d2m2.dss.ui.components.perftable;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.d2m2.dss.ui.components.perftable.elements.FixedElement;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;

public class dsFolderModel extends DefaultTableModel {
    protected String title = "noname";
    protected Object folderObject = null;
    /**
     * Entry i is the object for data row i; addRow, addRows, removeRow and setRowCount keep the
     * two in step.
     */
    protected List rowObjects = new ArrayList();
    protected ArrayList colObjects = new ArrayList();
    
    private boolean autoCommit = true;
    private boolean surrendersFocusOnKeystroke = false;

    public dsFolderModel(String title, Object folderObject) {
        this.title = title;
        this.folderObject = folderObject;
    }
    
    public void setSurrendersFocusOnKeystroke(boolean surrendersFocusOnKeystroke) {
        // Fires a whole-table change only when the flag actually flips, so setting the same value
        // twice sends no event.
        if (this.surrendersFocusOnKeystroke!=surrendersFocusOnKeystroke) {
            this.surrendersFocusOnKeystroke = surrendersFocusOnKeystroke;
            fireTableChanged(new TableModelEvent(this));
        }
    }

    public boolean isSurrendersFocusOnKeystroke() {
        return surrendersFocusOnKeystroke;
    }
    
    public void addColumn(String colName, Object colObject) {
        // The inherited single-argument addColumn gives every existing row a null cell in the new
        // column.
        addColumn(colName);
        colObjects.add(colObject);
    }
    
    public void addColumn(String colName, Object colObject, List<TableElement> colData) {
        // The list is copied into a Vector, and row i receives element i of the copy.
        super.addColumn(colName, new Vector(colData));
        colObjects.add(colObject);
    }

    public void addColumns(List<String> colNames, List colObjects) {
        // Names and objects are paired by index, so colObjects must be at least as long as
        // colNames.
        for(int i=0;i<colNames.size();i++) addColumn(colNames.get(i), colObjects.get(i));
    }
    
    public void removeColumn(int id) {
        // An out-of-range id, including the -1 that indexOf returns for a missing object, is
        // ignored without an event.
        if (id>=0 && id<getColumnCount()) {
            Vector data = getDataVector();
            for(int i=0;i<data.size();i++) {
                Vector<TableElement> row = (Vector) data.get(i);
                // Cells are removed from each row vector directly, so no per-row events fire; a
                // single structure-changed event follows once the identifiers are trimmed.
                row.remove(id);
            }
            colObjects.remove(id);
            columnIdentifiers.remove(id);
            fireTableStructureChanged();
        }
    }

    public void setColumn(int id, List<TableElement> colData) {
        if (id>=0 && id<getColumnCount()) {
            Vector data = getDataVector();
            for(int i=0;i<data.size();i++) {
                Vector<TableElement> row = (Vector) data.get(i);
                // colData needs at least one entry per data row, because row i reads
                // colData.get(i).
                row.set(id, colData.get(i));
            }
        }
        fireTableStructureChanged();
    }

    public Object getColObject(int i) {
        // An index at or past the end returns null instead of throwing.
        if (i<colObjects.size()) return colObjects.get(i);
        return null;
    }

    public String getTitle() {
        return title;
    }

    public Object getFolderObject() {
        return folderObject;
    }

    public Object getRowObject(int row) {
        if (row<rowObjects.size()) return rowObjects.get(row);
        return null;
    }
    
    public void addRow(Object obj, List data) {
        rowObjects.add(obj);
        super.addRow(new Vector(data));
    }
    
    public void addRow(Object obj, Object[] data) {
        rowObjects.add(obj);
        super.addRow(data);
    }
    
    public void addRows(Object[] objs, Object[][] rows) {
        for(int i=0;i<objs.length;i++) {
            rowObjects.add(objs[i]);
            super.addRow(rows[i]);
        }
    }

    /**
     * FixedElement, null and empty-string cells are never editable. Other TableElements need
     * either edit flag. Any other non-null value is editable.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        boolean result = false;
        Object cellValue = getValueAt(row, column);
        if (cellValue != null && !(cellValue instanceof FixedElement) && !cellValue.equals("") &&
                (!(cellValue instanceof TableElement) ||
                    (  (TableElement) cellValue).isEditable() ||
                    (  (TableElement) cellValue).isExtendedEditable()) ) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public Class getColumnClass(int c) {
        // Every column reports Object, so JTable uses its Object renderer and editor for every
        // cell, whatever the cell's type.
        return java.lang.Object.class; 
    }
    
    @Override
    public void removeRow(int row) {
        // The superclass removes the data row first, and then the paired row object is dropped at
        // the same index.
        super.removeRow(row);
        rowObjects.remove(row);
    }

    public void setRow(int id, List<TableElement> rowData) {
        if (id>=0 && id<getRowCount()) {
            Vector data = getDataVector();
            Vector<TableElement> row = (Vector) data.get(id);
            for(int i=0;i<row.size();i++) {
                // Row cells past the end of rowData become null, and extra rowData entries are
                // ignored. For example, a 5-cell row given 3 values ends with nulls in cells 3 and
                // 4.
                if (i<rowData.size()) row.set(i, rowData.get(i));
                else row.set(i, null);
            }
        }
        fireTableStructureChanged();        
    }

    @Override
    public void setRowCount(int rowCount) {
        super.setRowCount(rowCount);
        // subList requires rowCount to be no larger than rowObjects.size(). The result is a view
        // over the old list, not a copy.
        rowObjects = rowObjects.subList(0, rowCount);
    }

}
