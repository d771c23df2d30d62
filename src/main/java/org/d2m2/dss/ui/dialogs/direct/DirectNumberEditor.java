/*
 * Edits a weight cell as text. Starting an edit shows the cell's value in a fresh number field.
 * Each key release copies the text. Enter parses it, clamps it to 0..1, writes it into the edited
 * cell and puts a progress-flagged copy into column 1 of the model.
 */
package org.d2m2.dss.ui.dialogs.direct;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.d2m2.dss.ui.components.NumberField;

/**
 * Cell editor implementation in the {@link DirectWeightTable}. Straight cell editor, that improves table usability
 * 
 */
public class DirectNumberEditor extends AbstractCellEditor implements TableCellEditor {

	private NumberField textField;
	private String textValue = "";
	private DecimalFormat df;
	private JTable table;
	private int row;
	private int column;
	private DirectDataCell initialValue;
	/**
	 * Cleared when the text fails to parse, which makes actionPerform store 0.
	 */
	private boolean flDecFormat = true;

	// Implementing the CellEditor Interface  
	public Object getCellEditorValue() {
		// The same cell object that actionPerform changed in place.
		return initialValue; 
	}

	// Implementing the CellEditor Interface  
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.table = table;
		this.row = row;
		this.column = column;

		initialValue = (DirectDataCell) value;
		df = ((DirectDataCell) value).getFormat();
		textValue = df.format(initialValue.getValue());
		// A new field per edit, so the listeners added below never pile up on one field.
		textField = new NumberField(df);
		textField.setText(textValue);
		addKeyListener();
		addActionListener();

		return textField; 
	}

	private void addKeyListener() {
		textField.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				processKeyEvent(e);
			}
			public void keyPressed(KeyEvent e) { }
			public void keyReleased(KeyEvent e) {
				processKeyEvent(e);
			}
		});
	}

	private void processKeyEvent(KeyEvent e) {
		textValue = textField.getText();  
	}

	private void addActionListener() {
		textField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionPerform();
			}
		});
	}

	private void actionPerform() {
	    // Commas become dots before parsing: "1,5" gives 1.5, which is clamped to 1 and shown as
	    // "1"; "-0.2" gives 0.
	    double tmp = checkDoubleInputTextField(textValue.replace(',', '.'));
		if (flDecFormat) {
	        if (tmp > 1.0) {
	            tmp = 1.0;
	            textValue = "1";
	            textField.setText(textValue);
	        }
	        if (tmp < 0.0) {
	            tmp = 0.0;
	            textValue = "0";
	            textField.setText(textValue);
	        }
		} else {
			// Unparsable text stores 0 but leaves the typed text in the field.
			tmp = 0.0;
		}
	    initialValue.setValue(tmp);

	    DirectDataCell tmpCell = initialValue.clone();
	    tmpCell.setIsProgressView(true);
	    // Column 1 is written whatever column is being edited.
	    table.getModel().setValueAt(tmpCell, row, 1);
		 ((DirectTableModel)table.getModel()).fireTableDataChanged();
	}

	private Double checkDoubleInputTextField(Object obj) {
		flDecFormat = true;
	    try {
	        String str = obj.toString();
	        return Double.parseDouble(str);
	    } catch (NumberFormatException ex) {
			// Set here on unparsable text; actionPerform then stores 0.
			flDecFormat = false;
	        return 0.0;
	    }
	}
}
