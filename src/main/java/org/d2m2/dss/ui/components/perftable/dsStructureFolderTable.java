/*
 * Shows a dsFolderModel as a header-less grid in which each cell picks its editor and renderer
 * from the class of the element it holds. Construction installs separate dsStructureSelectionModel
 * instances for rows and columns and enables cell selection. It sets a 20 pixel row height, which
 * grows to EXTENDED_ROW_HEIGHT once an extended alternative score element is found in the data,
 * checked at construction and on row inserts. Columns get minimumColumnWidth as their minimum
 * width, both those present at construction and those added later. Model updates become
 * ValueChangedEvents sent to listeners registered here, and the model's surrendersFocusOnKeystroke
 * flag is copied onto the table after model changes.
 */
package org.d2m2.dss.ui.components.perftable;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.d2m2.dss.ui.components.perftable.editors.NumberEditor;
import org.d2m2.dss.ui.components.perftable.editors.ScaleEditor;
import org.d2m2.dss.ui.components.perftable.editors.StringEditor;
import org.d2m2.dss.ui.components.perftable.editors.dsAlternativeNumberScoreEditor;
import org.d2m2.dss.ui.components.perftable.editors.dsAlternativeRandomScoreEditor;
import org.d2m2.dss.ui.components.perftable.editors.dsCriterionHeaderEditor;
import org.d2m2.dss.ui.components.perftable.editors.dsCriterionNumberExtendedWeightEditor;
import org.d2m2.dss.ui.components.perftable.editors.dsNumberEditor;
import org.d2m2.dss.ui.components.perftable.editors.dsStringArrayEditor;
import org.d2m2.dss.ui.components.perftable.editors.dsStringEditor;
import org.d2m2.dss.ui.components.perftable.elements.HeaderElement;
import org.d2m2.dss.ui.components.perftable.elements.NumberElement;
import org.d2m2.dss.ui.components.perftable.elements.ScaleElement;
import org.d2m2.dss.ui.components.perftable.elements.StringElement;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeNumberScoreElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeRandomScoreElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionHeaderElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionNumberWeightElement;
import org.d2m2.dss.ui.components.perftable.elements.dsNumberElement;
import org.d2m2.dss.ui.components.perftable.elements.dsStringArrayElement;
import org.d2m2.dss.ui.components.perftable.elements.dsStringElement;
import org.d2m2.dss.ui.components.perftable.renderers.HeaderRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.NumberRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.ScaleRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.StringRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.dsAlternativeNumberScoreRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.dsAlternativeRandomScoreRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.dsCriterionHeaderRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.dsCriterionNumberWeightRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.dsNumberRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.dsStringArrayRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.dsStringRenderer;

public class dsStructureFolderTable extends JTable {

	/**
	 * Row height used once extended elements are present, against the 20 set in the constructor;
	 * once applied, nothing in this class sets the height back.
	 */
	public static final int EXTENDED_ROW_HEIGHT = 50;
	/**
	 * While true, tableChanged no longer rescans the model on row inserts.
	 */
	private boolean rowHeightExtended = false;
	/**
	 * Minimum width applied by both adjustColumns methods; setMinimumColumnWidth reapplies it to
	 * every column when it changes.
	 */
	private int minimumColumnWidth = 10;
	/**
	 * Holds the ValueChangedListener registrations that fireValueChangedEvent walks.
	 */
	private EventListenerList evtListeners = new EventListenerList();

	/**
	 * The super call lets JTable create the columns from the model; initStructureTable then
	 * replaces both selection models and sets the row height and column widths.
	 */
	public dsStructureFolderTable(dsFolderModel dataModel) {
		super(dataModel);
		this.setRowHeight(20);	
		this.setTableHeader(null);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		initStructureTable(dataModel);
		
	}
	
	/**
	 * Builds a new editor on every call, chosen by the class of the cell's value. The first
	 * matching instanceof branch wins, so reordering the branches changes which editor a subclass
	 * receives. A dsCriterionNumberWeightElement gets an editor only when extended; otherwise,
	 * like HeaderElement and any unlisted type, it falls through to JTable's default editor for
	 * the column.
	 */
	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		Object value = getModel().getValueAt(row, column);
		if (value instanceof ScaleElement) {
			return new ScaleEditor();
		} else if (value instanceof dsCriterionHeaderElement) {

			return new dsCriterionHeaderEditor();
		} else if (value instanceof dsStringElement ) {
			return new dsStringEditor();
		} else if (value instanceof dsNumberElement) {
			return new dsNumberEditor();
		} else if(value instanceof dsStringArrayElement) {
			return new dsStringArrayEditor();
		} else if(value instanceof dsCriterionNumberWeightElement) {
			dsCriterionNumberWeightElement el = (dsCriterionNumberWeightElement)value;
			if (el.isExtended()) {
				return new dsCriterionNumberExtendedWeightEditor();
			}
		} else if(value instanceof dsAlternativeNumberScoreElement) {
			return new dsAlternativeNumberScoreEditor();
		} else if( value instanceof dsAlternativeRandomScoreElement  ) {
			return new dsAlternativeRandomScoreEditor();	
		} else if( value instanceof StringElement ) { 
			return new StringEditor();
		} else if( value instanceof NumberElement ) {
			return new NumberEditor();
		}
		return super.getCellEditor(row, column);
	}
	

	/**
	 * Same lookup as getCellEditor but for display. It returns a new renderer per call and covers
	 * HeaderElement and non-extended weight elements too, which have no dedicated editor; any
	 * other value uses JTable's default renderer.
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		Object value = getModel().getValueAt(row, column);

		if( value instanceof ScaleElement ) {
			return new ScaleRenderer();
		} else if (value instanceof dsCriterionHeaderElement ) {
			return new dsCriterionHeaderRenderer();
		} else if (value instanceof dsStringElement) {
			return new dsStringRenderer();
		} else if(value instanceof dsNumberElement) {
			return new dsNumberRenderer();
		} else if (value instanceof dsStringArrayElement) {
			return new dsStringArrayRenderer();
		} else if (value instanceof dsCriterionNumberWeightElement) {
			return new dsCriterionNumberWeightRenderer();
		} else if (value instanceof dsAlternativeNumberScoreElement) {
			return new dsAlternativeNumberScoreRenderer();
		} else if (value instanceof dsAlternativeRandomScoreElement) {
			return new dsAlternativeRandomScoreRenderer();
		} else if( value instanceof HeaderElement ) {
			return new HeaderRenderer();
		} else if( value instanceof StringElement ) {
			return new StringRenderer();
		} else if( value instanceof NumberElement ) {
			return new NumberRenderer();
		}
		return super.getCellRenderer(row, column);
	}
	
	private void initStructureTable(dsFolderModel model) {
		// Rows and columns each need their own instance, because an instance decides whether it is
		// the row model by comparing itself with the table's row selection model. One shared
		// instance would act as the row model for columns too.
		dsStructureSelectionModel dsmsm = new dsStructureSelectionModel(this);
		setCellSelectionEnabled(true);
		setSelectionModel(dsmsm);
		dsmsm = new dsStructureSelectionModel(this);
		getColumnModel().setSelectionModel(dsmsm);
		setSelectionBackground(Color.ORANGE);
		setSurrendersFocusOnKeystroke(model.isSurrendersFocusOnKeystroke());
		// The initial data is scanned once here; after that, only row inserts seen in tableChanged
		// can switch the table to extended height.
		if (isRowHeightExtended(model) ) {
			rowHeightExtended = true;
			setRowHeight(EXTENDED_ROW_HEIGHT);
		}
		
		// Gives every column already in the column model the minimum width.
		adjustColumns();
	}


	public int getMinimumColumnWidth() {
		return minimumColumnWidth;
	}

	/**
	 * Only a changed value triggers a pass over all columns.
	 */
	public void setMinimumColumnWidth(int minimumColumnWidth) {
        if (this.minimumColumnWidth != minimumColumnWidth) {
            this.minimumColumnWidth = minimumColumnWidth;
            adjustColumns();
        }
	}
	
    /**
     * Called by the column model when a column is added; after JTable's own handling, only the
     * affected index range gets the minimum width.
     */
    public void columnAdded(TableColumnModelEvent e) 
	{
		super.columnAdded(e);
		adjustColumns(e.getFromIndex(), e.getToIndex());
	}
    
	private void adjustColumns() 
	{
		TableColumnModel tcm = this.getColumnModel();
		int colCount = tcm.getColumnCount();
		for(int i=0; i<colCount; i++) {
			TableColumn tc =  tcm.getColumn(i);
            tc.setMinWidth(minimumColumnWidth);
		}
	}

	/**
	 * Orders the range and clamps its upper end to the last column. For example, from 5 to 3
	 * becomes 3..5, and with 4 columns it shrinks to 3..3. A lower bound past the end leaves the
	 * loop empty.
	 */
	private void adjustColumns(int from, int to) {
		// correcting order of column indexes
		if (from>to) {
			int tmp = from;
			from = to;
			to = tmp;
		}
		
		TableColumnModel tcm = this.getColumnModel();
		int colCount = tcm.getColumnCount();
		if (to>=colCount) to = colCount - 1;
		for(int i = from; i<=to; i++) {
			TableColumn tc =  tcm.getColumn(i);
            tc.setMinWidth(minimumColumnWidth);
		}
	}

	/**
	 * Returns the column index only when exactly one column and more than one row are selected,
	 * otherwise -1. For example, column 2 with rows 0..3 gives 2, while a single selected cell
	 * gives -1.
	 */
	public int getWholeSelectedColumn() {
		int[] cols = this.getSelectedColumns();
		if (cols.length != 1) return -1;
		int[] rows = this.getSelectedRows();
		if (rows.length > 1 ) return cols[0];
		return -1;
	}
	
	/**
	 * Mirror of getWholeSelectedColumn: the row index is returned only for one selected row with
	 * more than one selected column, otherwise -1.
	 */
	public int getWholeSelectedRow() {
		int[] rows = this.getSelectedRows();
		if (rows.length != 1) return -1;
		int[] cols = this.getSelectedColumns();
		if (cols.length > 1 ) return rows[0];
		return -1;
	}
	
	/**
	 * Walks the raw data vector row by row and cell by cell, returning true at the first extended
	 * alternative score element; a null model, or one without such elements, gives false.
	 */
	private boolean isRowHeightExtended(dsFolderModel dataModel) {
		if (dataModel == null ) return false;
		
		Vector<Vector<TableElement>> data = (Vector) dataModel.getDataVector();
		for(int i = 0; i < data.size(); i++) {
			Vector<TableElement> row = data.get(i);
			for(int j = 0; j < row.size(); j++) {
				TableElement el = row.get(j);
				if (isExtendedRowElement(el)) return true;
			}
		}

		return false;
	}

	/**
	 * Only dsAlternativeNumberScoreElement and dsAlternativeRandomScoreElement count, and only
	 * when isExtended() is true. A null element fails both instanceof tests, so isExtended is
	 * never called on it.
	 */
	private boolean isExtendedRowElement(TableElement el) {
		if(	!(el instanceof dsAlternativeNumberScoreElement ||
			el instanceof dsAlternativeRandomScoreElement )	||	
			!el.isExtended()
			) 
		{
			return false;
		}
		return true;
	}
	
	public boolean isRowHeightExtended() {
		return rowHeightExtended;
	}
	
	/**
	 * Setting true applies EXTENDED_ROW_HEIGHT at once. Setting false only clears the flag: the
	 * row height stays as it is, and the next row insert rescans the model.
	 */
	public void setRowHeightExtended(boolean rowHeightExtended) {
		this.rowHeightExtended = rowHeightExtended;
		if (rowHeightExtended) {
			setRowHeight(EXTENDED_ROW_HEIGHT);
		}
	}
	
	
	/**
	 * Overloads rather than overrides JTable.setModel(TableModel), so only calls whose argument is
	 * typed dsFolderModel come here and copy the focus flag.
	 */
	public void setModel(dsFolderModel dataModel) {
		super.setModel(dataModel);
		setSurrendersFocusOnKeystroke(dataModel.isSurrendersFocusOnKeystroke());
	}

	/**
	 * Narrows the return type; a model set through the plain TableModel setter must be a
	 * dsFolderModel, or this cast throws ClassCastException.
	 */
	@Override
	public dsFolderModel getModel() {
		return (dsFolderModel) super.getModel();
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
		int row = e.getFirstRow();
		int col = e.getColumn();
		// Every non-header UPDATE becomes a ValueChangedEvent. The column may be
		// TableModelEvent.ALL_COLUMNS when a whole row changed, and it is passed on unchanged.
		if (e.getType() == TableModelEvent.UPDATE && row != TableModelEvent.HEADER_ROW ) {
			dsFolderModel fm = getModel();
			ValueChangedEvent valueChangedEvent = new ValueChangedEvent(this, fm, row, col);
			fireValueChangedEvent(valueChangedEvent);
		}
		
		// Only inserts can turn extended height on, and only while it is still off; the whole
		// model is rescanned, not just the inserted rows.
		if ( !rowHeightExtended && e != null ) {
			// An insert that brings no extended element returns early, so the
			// surrendersFocusOnKeystroke copy at the end is skipped for that event.
			if (e.getType()	== TableModelEvent.INSERT ) {
				// checking row modifications
				if (!isRowHeightExtended(getModel())) return;
				rowHeightExtended = true;
				setRowHeight(EXTENDED_ROW_HEIGHT);
				// Lays the table out again for the taller rows.
				validate();
			} 
		}
		
		//update if surrendersFocusOnKeystroke has changed
		setSurrendersFocusOnKeystroke(((dsFolderModel) e.getSource()).isSurrendersFocusOnKeystroke());
	}
	
	/**
	 * Listeners are stored under the ValueChangedListener class key so fireValueChangedEvent can
	 * pick them out.
	 */
	public void addValueChangedListener(ValueChangedListener listener) {
		evtListeners.add(ValueChangedListener.class, listener);
	}
	
	public void removeValueChangedListener(ValueChangedListener listener) {
		evtListeners.remove(ValueChangedListener.class, listener);
	}

    /**
     * Called from tableChanged for each non-header update.
     */
    protected void fireValueChangedEvent(ValueChangedEvent  valueChangedEvent) {
    	// Guaranteed to return a non-null array
    	Object[] listeners = evtListeners.getListenerList();
    	// Process the listeners first to last, notifying
    	// those that are interested in this event
    	int numListeners = listeners.length;
    	// The listener list alternates class and listener entries, so the loop steps by two and
    	// casts the entry that follows each matching class.
    	for (int i=0; i<numListeners; i+=2) {
    		if (listeners[i]==ValueChangedListener.class) {
    			((ValueChangedListener)listeners[i+1]).valueChanged(valueChangedEvent);
    		}
    	}
    }
	
	
}
