/*
 * Edits a weight cell with a progress bar. A mouse press or drag turns the x position into a whole
 * percent and shows it. It then writes the fraction into the edited cell and into the column 2
 * cell of that row, and fires a table change. Leaving the bar ends the edit.
 */
package org.d2m2.dss.ui.dialogs.direct;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.ui.dialogs.WEditorProgressBarUI;

/**
 * Editor in direct weighting table. Implementation for progress bar input  
 */
public class DirectProgressEditor extends AbstractCellEditor implements TableCellEditor {
	
	private JProgressBar progress; 
	private double progressValue; 
	private DirectDataCell value;
	private JTable table;
	private int row;
	private DecimalFormat df;

	public DirectProgressEditor() {
        String acc = Model.getInstance().getParamAccuracyPattern();
		df = new DecimalFormat(acc);
		// One bar and one set of listeners serve every edit session.
		progress = new JProgressBar();
		progress.setUI(new WEditorProgressBarUI());
		progress.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				setValue(evt.getX());
			}

			public void mouseExited(MouseEvent e) {
				// Stopping the edit makes the table take getCellEditorValue.
				fireEditingStopped();
			}
		});
		
		progress.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent evt) {
				setValue(evt.getX());
			}
		});
	}
	
	private void setValue(int x) {
		double zeroValue = 0.001;
		// Example: x 37 on a 150-pixel bar is 24.67 percent, rounded to 25, stored as 0.25.
		progressValue = Math.round((double)x / progress.getWidth()*100);
		// Drags past either end give a percent below 0 or above 100, which these two lines pin to
		// 0 or 100.
		if (progressValue < zeroValue) progressValue = 0.0;
		if (progressValue - 100 > zeroValue) progressValue = 100.0;
		double dblValue = progressValue / 100;
		
		progress.setValue((int)(progressValue));
		progress.setString(df.format(dblValue));
		progress.setStringPainted(true);

		value.setValue(dblValue);

		actionPerform();
	}
	
	// Implementing the CellEditor Interface
	public Object getCellEditorValue() {
		// Overwrites the cell with the last percent divided by 100: the cell's own value until a
		// click or drag sets a whole percent.
		value.setValue(progressValue / 100);
		return value;
	} 

	// Implementing the CellEditor Interface
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.table = table;
		this.row = row;
		this.value = (DirectDataCell)value;
		// Not rounded, so 0.257 stays 25.7; only the bar shows it truncated, as 25.
		progressValue = this.value.getValue() * 100;
		
		progress.setValue((int)progressValue);
		progress.setBorder(new EmptyBorder(1,1,1,1));
			
		return progress; 
	}
	
	private void actionPerform() {
		double tmp = progressValue / 100;
		// Always column 2 of the edited row; that cell is changed in place.
		DirectDataCell tmpCell = (DirectDataCell)table.getModel().getValueAt(row, 2);
		tmpCell.setValue(tmp);
		((DirectTableModel)table.getModel()).fireTableDataChanged(); 
	}
}
