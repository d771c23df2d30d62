/*
 * Single-interval selection model, used separately for rows and columns of dsStructureFolderTable,
 * that widens a selection ending at index 0 into a full line. As the column model, it selects
 * every column; as the row model, it selects every row unless column 0 is also selected.
 */
package org.d2m2.dss.ui.components.perftable;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;

public class dsStructureSelectionModel extends DefaultListSelectionModel {
	private dsStructureFolderTable tableOwner;
	private boolean isRowModel = false;
	
	public dsStructureSelectionModel(dsStructureFolderTable tableOwner) {
		this.tableOwner = tableOwner;
		super.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	}
	/**
	 * The widened bound is read from the owner's row or column count at the time of the call.
	 */
	@Override
	public void setSelectionInterval(int index0, int index1) {
		// The upper bound passed is the last index.
		if ( index1 == 0 ) {

			if (!isRowModel()) {
				super.setSelectionInterval(0, tableOwner.getColumnCount() - 1);
				return ;
			}
			
			if (!isZeroCulumnSelected()) {
				super.setSelectionInterval(0, tableOwner.getRowCount() - 1);
				return ;
			} 
		}
		super.setSelectionInterval(index0, index1);
	}


	private boolean isZeroCulumnSelected() {
		int[] colIndexs = tableOwner.getColumnModel().getSelectedColumns();
		for (int i = 0; i < colIndexs.length; i++) {
			if (colIndexs[i] == 0) 
				return true;
		}
		return false;
	}

	/**
	 * Compares itself with the owner's current row selection model; any other instance, such as
	 * the column model's, takes the column path.
	 */
	private boolean isRowModel() {
		if (this.equals(tableOwner.getSelectionModel())) {
			return true;
		}
		return false;
	}
	
}
