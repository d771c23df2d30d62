/*
 * Renders a weight cell as one label holding its value in the cell's own format.
 */
package org.d2m2.dss.ui.dialogs.direct;

import java.awt.Component;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Class for render cells in {@link DirectWeightTable}
 * 
 */
public class DirectNumberRender extends JPanel implements TableCellRenderer {

	private DecimalFormat df;
	
	public DirectNumberRender() {
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		DirectDataCell cell = (DirectDataCell)value;
		df = cell.getFormat();
		setLayout(new GridLayout(0,1));
		// One panel serves every cell, so the label left from the previous cell must go first.
		removeAll();
		add(new JLabel(df.format(cell.getValue())));
		return this;
	}
}
