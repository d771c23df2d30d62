/*
 * Edits one pairwise-comparison cell through a button that shows the cell's code as a ratio label;
 * the value itself comes from a slider and two labels shared with the dialog.
 * getTableCellEditorComponent records the table, row and column, shows the code and moves the
 * slider to it. A click on the button then toggles a selected state that enables the slider and
 * names the compared pair in the labels. Moving the enabled slider calls stateChanged, which
 * writes the new code into the model and ends editing.
 */
package org.d2m2.dss.ui.dialogs.pairwise;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;

import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.dialogs.RankButtonUI;

/**
 * Редактор ячейки парного сравнения; значение задаётся общим ползунком.
 */
public class AHPCellEditor extends AbstractCellEditor implements TableCellEditor, ChangeListener {
    /**
     * The slider writes the edited value into the model through stateChanged.
     */
    private JButton button;
    /**
     * Cell code captured when editing starts, then the slider's position once it moves. Codes
     * 0..16 form the scale, with 8 meaning a ratio of 1. Codes 333 and 555 are also handled.
     */
    private int rateValue;
    /**
     * Table, row and column are recorded by each getTableCellEditorComponent call and read later
     * by the click handler and stateChanged, so both act on the cell last handed to the editor.
     */
    private JTable table  =null;
    private JSlider sl=null;
    private JLabel topLab=null, bottomLab=null;
    private int row, column;
    
    public AHPCellEditor(JSlider slider, JLabel topLabel, JLabel bottomLabel){
        sl=slider;
        topLab=topLabel;
        bottomLab=bottomLabel;
        button = new JButton();
        button.setBackground(Color.WHITE);
        button.setUI(new RankButtonUI());
        button.setBorder(null);
        button.addMouseListener(new MouseAdapter(){
            public void mouseReleased(MouseEvent evt){
                // A null border marks the unselected state that every edit starts in. The upper
                // label gets the row's name from column 0 and the lower label gets the column
                // header.
                if(AHPCellEditor.this.button.getBorder()==null){
                    AHPCellEditor.this.button.setBorder(new LineBorder(new Color(200,200,230), 2));
                    AHPCellEditor.this.sl.setEnabled(true);
                    String columnName=AHPCellEditor.this.table.getColumnName(AHPCellEditor.this.column);
                    String rowName=(String)AHPCellEditor.this.table.getValueAt(AHPCellEditor.this.row, 0);
                    topLab.setText(rowName);
                    bottomLab.setText(columnName);
                }else{
                    AHPCellEditor.this.button.setBorder(null);
                    AHPCellEditor.this.sl.setEnabled(false);
                    topLab.setText(LangManager.getString("ws_pw_label_none"));
                    bottomLab.setText(LangManager.getString("ws_pw_label_none"));
                }
            }
        });
    }

    /**
     * Writes the slider position straight into the model at the cell being edited, then ends
     * editing with that position as the editor value.
     */
    public void stateChanged(ChangeEvent e) {
        rateValue = sl.getValue();
        // Going through the model's setValueAt also updates the mirrored cell; after
        // fireEditingStopped the table stores getCellEditorValue, the same code, at the edited
        // cell.
        table.getModel().setValueAt(sl.getValue(), row, column);
        fireEditingStopped();
    }

    public Object getCellEditorValue() { return new Integer(rateValue); }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        this.table=table;
        this.row=row;
        this.column=column;
        
        // Each new edit starts unselected with the slider disabled, so the slider only changes a
        // value after the button is clicked.
        button.setBorder(null);
        sl.setEnabled(false);
        
        // An empty cell gets code 8 (ratio 1) and leaves the slider and its listener untouched.
        if (value == null){
            button.setText("");
            rateValue = 8;
            return button;
        }
        rateValue = ((Integer)value).intValue();

        // The listener is detached while the slider is moved to the cell's code, so setValue does
        // not fire stateChanged and write back into the model; removing before re-adding also
        // keeps one registration.
        sl.removeChangeListener(this);
        if(rateValue == 333){
            button.setText("");
            sl.setValue(8);
        }
        else if(rateValue == 555)
            button.setText("-");
        else if((rateValue >= 0) && (rateValue < 8)){
            // Codes 0..7 show as reciprocals: code 3 gives 1/(9-3) = 1/6.
            button.setText("1/" + (9-rateValue));
            sl.setValue(rateValue);
        }
        else if((rateValue >= 8) && (rateValue < 17)){
            // Codes 8..16 show as whole ratios: code 12 gives 12-7 = 5.
            button.setText("" + (rateValue - 7));
            sl.setValue(rateValue);
        }
        sl.addChangeListener(this);
       
        return button;
    }
}
