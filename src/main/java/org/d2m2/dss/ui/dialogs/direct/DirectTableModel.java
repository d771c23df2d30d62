/*
 * Table model with one row per child of a criterion: its name and two cells holding the same
 * normalized weight, the one in column 1 flagged for progress view. loadData rebuilds the rows
 * from the criterion. commitData reads the column 1 cells back into an id-to-weight map, sets it
 * on the criterion and recalculates the model.
 */
package org.d2m2.dss.ui.dialogs.direct;

import java.util.ArrayList;
import java.util.HashMap;

import org.d2m2.dss.data.CommandInterpreter;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.CalcUtils;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.dialogs.WeightingTableModel;

/**
 * Model for table in {@link DirectDialog}. Used by {@link DirectWeightTable}
 */
public class DirectTableModel extends WeightingTableModel {
	private Criterion entry = null;
	
	// Default parameter constructor
	public DirectTableModel() {
		columnNames = new String[3];
		columnNames[0] = LangManager.getString("ws_direct_label_criterion");
		columnNames[1] = LangManager.getString("ws_direct_label_weight");
		columnNames[2] = "";
		// No rows until loadData runs, so a model without a criterion stays empty.
		data = new Object[0][3];
	}
	
	/**
	 * Model initialization.
	 * @param entry - is a parent criterion from which direct weights are being entered
	 */
	public DirectTableModel(Criterion entry) {
		this();
		this.entry = entry;
		
		if (entry != null) {
			loadData();
		}
	}
	
	/** Update data in the table. Mostly used after normalize */
	public void loadData() {
		// Children missing from this map get 0.
		HashMap<Long, Double> nw = CalcUtils.calcWeightsNormChildren(entry);
		ArrayList<Criterion> children = Model.getInstance().getChildren(entry);
		data = new Object[children.size()][this.columnNames.length];
		for (int i = 0; i < children.size(); i++) {
			Criterion child = children.get(i);
			data[i][0] = child.getName();
			Double dsmv = nw.get(child.getId());
			// Separate objects per column, so changing one cell's value in place leaves the other
			// untouched.
			data[i][1] = new DirectDataCell(child.getId(), 
					( dsmv != null ) ? dsmv.doubleValue() : 0, true);
			data[i][2] = new DirectDataCell(child.getId(), 
					( dsmv != null ) ? dsmv.doubleValue() : 0, false);			
		}
		
		this.fireTableDataChanged();				
	}
	
	/** Update data in the Criterion element. Used on normalize and on confirmation */
	public void commitData(boolean isNormalize) {
		Model model = Model.getInstance();
		int size = model.getChildren(entry).size();
		HashMap<Long, Double> newData = new HashMap<Long, Double>();
		// Relies on the rows still matching the current children one for one, as loadData built
		// them; only column 1 is read.
		for (int i = 0; i < size; i++) {
			DirectDataCell tmpCell = (DirectDataCell)getValueAt(i, 1);
			newData.put(tmpCell.getId(), tmpCell.getValue());
		}
		
		// Normalize skips the command, so only OK records the change against the backup.
		if (!isNormalize) {
			CommandInterpreter.packSetWeights(entry, newData, model.getBackupData());
		}
		
		entry.setWeights(newData);
		model.calculate();
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return ((columnIndex == 1) || (columnIndex == 2)); 
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Column 0 and null values are ignored without an event.
		if (((columnIndex == 1) || (columnIndex == 2)) && aValue != null) {
			data[rowIndex][columnIndex] = aValue;
			fireTableCellUpdated(rowIndex, columnIndex);
		}
	}
}
