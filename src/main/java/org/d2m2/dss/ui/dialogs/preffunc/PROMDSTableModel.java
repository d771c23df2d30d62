/*
 * Table model that lists every alternative with its score on one criterion, in two columns: the
 * alternative name and its performance value, the latter headed with the criterion's units for
 * leaf criteria. Only the performance column is editable, and setValueAt keeps an edit in the
 * table data or shows a message, depending on the criterion's scale bounds. Storage uses the
 * columnNames and data arrays inherited from WeightingTableModel.
 */
package org.d2m2.dss.ui.dialogs.preffunc;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.dialogs.WeightingTableModel;

/**
 * Класс, представляющий модель для используемой таблицы.
 */
public class PROMDSTableModel extends WeightingTableModel {

    private Criterion cr = null;
    private Model dsModel;

    /**
     * Generates an empty table model
     */
    public PROMDSTableModel() {
        dsModel = Model.getInstance();
        columnNames = new String[2];
        columnNames[0] = LangManager.getString("ws_pf_label_alt");
        columnNames[1] = LangManager.getString("ws_pf_label_perf");
        data = new Object[0][2];
    }

    /**
     * Generates a table model for current criterion
     *
     * @param entry текущий критерий
     */
    public PROMDSTableModel(Criterion entry) {
        // The no-argument constructor runs first and sets up the headers; a null criterion then
        // yields a table with zero columns and zero rows.
        this();
        if (entry != null) {
            this.cr = entry;
            if (cr.isLeaf()) {
                columnNames[1] += ", " + cr.getUnits();
            }
            // One row per alternative, in list order; the scores are copied once here, so later
            // changes to the criterion do not show in this table.
            ArrayList<Alternative> alts = dsModel.getAlternatives();
            data = new Object[alts.size()][2];
            Alternative alt;
            for (int i = 0; i < alts.size(); i++) {
                alt = alts.get(i);
                data[i][0] = alt.getName();
                data[i][1] = cr.getScore(alt);
            }
        } else {
            columnNames = new String[0];
            data = new Object[0][0];
        }
    }

    /**
     * Возвращает истину для изменяемых ячеек.
     *
     * @param rowIndex индекс строки
     * @param columnIndex индекс колонки
     *
     * @return true if cell is editable, false otherwise
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        //Альтернативы сразу нельзя редактировать
        if (columnIndex == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        Object oldValue = getValueAt(rowIndex, columnIndex);
        if (columnIndex == 1 && aValue != null) {
            // The value is cast to Double, so the cell editor must supply a Double.
            double val = ((Double) aValue).doubleValue();
            boolean minCalculate = !cr.getScaleIsPositive();
            double min = cr.getScaleMin();
            double max = cr.getScaleMax();
            // A scale that is not positive accepts any value; otherwise the bounds are inclusive.
            // Example: min 0 and max 10 accept 10 and reject 10.5. Only the table data changes
            // here; nothing writes the value back to the criterion.
            if (minCalculate || (!minCalculate && val <= max && val >= min)) {
                data[rowIndex][1] = aValue;
                this.fireTableCellUpdated(rowIndex, columnIndex);
            }else{
                // On a rejected edit the cell keeps its previous value.
                data[rowIndex][columnIndex] = oldValue;
                JOptionPane.showMessageDialog(null, LangManager.getString("ws_pf_msg_err_value"));
            }
        }
    }
}
