/*
 * Draws a weight cell as a progress bar from 0 to 100, captioned with the value in the cell's
 * format; one bar is reused for every cell.
 */
package org.d2m2.dss.ui.dialogs.direct;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.d2m2.dss.ui.dialogs.WEditorProgressBarUI;

/**
 * Class for render cells in {@link DirectWeightTable}
 * 
 */
public class DirectProgressRenderer extends JProgressBar implements TableCellRenderer {
	
	private DecimalFormat df;
	
	/** Progress render configuration */
	public DirectProgressRenderer() {
		super();

		setMinimum(0);
		setMaximum(100);
		setStringPainted(true);

		// Same bar UI as the progress editor, so a cell keeps its look when editing starts.
		setUI(new WEditorProgressBarUI());			
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Double data = ((DirectDataCell)value).getValue();
		df = ((DirectDataCell)value).getFormat();
		// The format is skipped for infinities, which show as "Infinity" or "-Infinity" instead.
		if (data.doubleValue() != Double.POSITIVE_INFINITY 
			&& data.doubleValue() != Double.NEGATIVE_INFINITY) {
			setString(df.format(data));			
		} else {
			setString(data.toString());
		}
		// Scales a fraction to the 0..100 range. The cast truncates, so 0.427 shows 42.
		float dblValue = data.floatValue()*100;
		int progressValue = (int) dblValue;
		setValue(progressValue);
		return this; 			
	}
}
