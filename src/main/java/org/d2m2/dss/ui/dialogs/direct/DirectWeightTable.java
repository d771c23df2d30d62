/*
 * Picks renderer and editor per cell rather than per column. Each call looks at the cell's value
 * and returns a fresh Direct renderer or editor for a DirectDataCell; every other cell gets
 * JTable's class-based default.
 */
package org.d2m2.dss.ui.dialogs.direct;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Weights table of {@link DirectDialog}: the bar column and the number column each get their own
 * renderer and editor, chosen by {@link DirectDataCell#getIsProgressView()}.
 */
public class DirectWeightTable extends JTable {

	public DirectWeightTable(DirectTableModel model) {
		super(model);
	}

	@Override
	public DirectTableModel getModel() {
		return (DirectTableModel) super.getModel();
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		// A new object is built on every call, so no renderer state carries over from one cell to
		// the next.
		Object value = getValueAt(row, column);
		if (value instanceof DirectDataCell) {
			if (((DirectDataCell) value).getIsProgressView())
				return new DirectProgressRenderer();
			return new DirectNumberRender();
		}
		return super.getCellRenderer(row, column);
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		Object value = getValueAt(row, column);
		if (value instanceof DirectDataCell) {
			if (((DirectDataCell) value).getIsProgressView())
				return new DirectProgressEditor();
			return new DirectNumberEditor();
		}
		return super.getCellEditor(row, column);
	}
}
