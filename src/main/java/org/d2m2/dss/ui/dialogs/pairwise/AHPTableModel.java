/*
 * Holds the pairwise-comparison matrix for one criterion as integer codes, with one row per
 * compared item, its name in column 0 and item j in column j+1. The constructor reads the stored
 * ratios from the criterion, through getPwWeight for child criteria or getPwScore for alternatives
 * when it is a leaf, and rounds each one to a code. setValueAt keeps each cell and its mirror as
 * codes summing to 16. commitData turns the codes back into ratios, stores them on the criterion
 * and recalculates the model.
 */
package org.d2m2.dss.ui.dialogs.pairwise;

import java.util.ArrayList;
import java.util.HashMap;

import org.d2m2.dss.data.CommandInterpreter;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.ui.dialogs.WeightingTableModel;

public class AHPTableModel extends WeightingTableModel{
    /**
     * Tolerance used when matching a stored ratio to a scale step.
     */
    private final double eps = 0.0005;
    private Criterion crit;
    private ArrayList<Criterion> crits;
    private ArrayList<Alternative> alts;
    private Model dsModel;
    
    /**
     * Empty two-column model; the criterion constructor calls it first to get dsModel, then
     * replaces the names and data.
     */
    public AHPTableModel(){
        dsModel = Model.getInstance();
        columnNames = new String[2];
        columnNames[0] = "";
        columnNames[1] = "";

        data = new Object[0][2];
    }
    
    public AHPTableModel(Criterion crit){
        this();
        int size = 0;
        this.crit = crit;
        
        if(!crit.isLeaf()){
            crits = dsModel.getChildren(crit);
            size = crits.size();
            columnNames = new String[size + 1];
            columnNames[0] = "";
            Criterion child;
            for(int i = 1; i < size + 1; i++){
                child = crits.get(i-1);
                columnNames[i] = child.getName();
            }
        }else{
            alts = dsModel.getAlternatives();
            size = alts.size();
            columnNames = new String[size + 1];
            columnNames[0] = "";
            Alternative alt;
            for(int i = 1; i < size + 1; i++){
                alt = alts.get(i-1);
                columnNames[i] = alt.getName();
            }
        }
        // The loop fills every cell: it walks only the upper triangle j >= i and writes each
        // mirror cell from the same code.
        data = new Object[size][size + 1];
        
        Criterion crit1 = null, crit2 = null;
        Alternative alt1 = null, alt2 = null;
        double rt = 0.0;
        Double dVal = null;
        
        for(int i = 0; i < size; i++){
            if (!crit.isLeaf()){
                crit1 = crits.get(i);
                data[i][0] = crit1.getName();
            }else{
                alt1 = alts.get(i);
                data[i][0] = alt1.getName();
            }
            for(int j = i; j < size; j++){
                // A missing ratio leaves rt at 0.0, which maps to code 333 below; the diagonal is
                // always 1.0.
                rt = 0.0;
                if(i == j){
                    rt = 1.0;
                }else{
                    if(!crit.isLeaf()){
                        crit2 = crits.get(j);
                        dVal = crit.getPwWeight(crit1, crit2);
                    }else{
                        alt2 = alts.get(j);
                        dVal = crit.getPwScore(alt1, alt2);
                    }
                    if (dVal !=null)
                        rt = dVal;
                }
                // Each test picks the first step the ratio does not exceed by eps or more, so a
                // ratio between two steps goes to the higher one. For example, 0.25 gives 0.25-1/4
                // = 0 < eps and code 5, while 2.5 fails against 2 and passes against 3, giving
                // code 10.
                int val = 333;
                if(rt < eps)
                    val = 333;
                else if(rt - 1.0/9.0                 < eps)
                    val = 0;
                else if(rt - 1.0/8                   < eps)
                    val = 1;
                else if(rt - 1.0/7                   < eps)
                    val = 2;
                else if(rt - 1.0/6                   < eps)
                    val = 3;
                else if(rt - 1.0/5                   < eps)
                    val = 4;
                else if(rt - 1.0/4                   < eps)
                    val = 5;
                else if(rt - 1.0/3                   < eps)
                    val = 6;
                else if(rt - 1.0/2                   < eps)
                    val = 7;
                else if(rt - 1.0                     < eps)
                    val = 8;
                else if(rt - 2.0                     < eps)
                    val = 9;
                else if(rt - 3.0                     < eps)
                    val = 10;
                else if(rt - 4.0                     < eps)
                    val = 11;
                else if(rt - 5.0                     < eps)
                    val = 12;
                else if(rt - 6.0                     < eps)
                    val = 13;
                else if(rt - 7.0                     < eps)
                    val = 14;
                else if(rt - 8.0                     < eps)
                    val = 15;
                else if(rt >= 8.9995)
                    val = 16;
                
                // The mirror cell gets the reciprocal code 16-val, e.g. 10 (ratio 3) mirrors to 6
                // (ratio 1/3); 333 is copied unchanged.
                data[i][j+1] = val;
                if(val == 333)
                    data[j][i+1] = val;
                else
                    data[j][i+1] = 16 - val;
            }
        }
    }
    
    /**
     * Column 0 holds names, and the cell at column row+1 compares an item with itself, so neither
     * is editable.
     */
    public boolean isCellEditable(int rowIndex,int columnIndex){
        return (columnIndex > 0) & (rowIndex != (columnIndex - 1));
    }
    
    /**
     * Only codes up to 16 are stored. The mirror cell at row columnIndex-1, column rowIndex+1 gets
     * 16-value so the pair stays reciprocal, and both cells are announced so the table redraws
     * them and listeners such as the dialog's index label react.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if( (columnIndex > 0) && (aValue != null)){
            int value=(Integer)aValue;
            if(value <= 16){
                data[rowIndex][columnIndex] = value;
                data[columnIndex - 1][rowIndex + 1] = (16 - value);
                fireTableCellUpdated(rowIndex,columnIndex);
                fireTableCellUpdated(columnIndex - 1, rowIndex + 1);
            }
        }
    }
    
    /**
     * buildHashMapForModel runs as an argument, so the current ratios are captured before
     * setPwScores or setPwWeights overwrite them. The new map goes to packPairwise and to the
     * criterion, and then dsModel.calculate runs on the new values.
     */
    public void commitData(){
        // Null when any upper cell still holds 333 or 555.
        HashMap<Long, HashMap<Long, Double>> result = buildHashMapForUI();
        CommandInterpreter.packPairwise(crit, crit.isLeaf(), result, buildHashMapForModel());
        if(crit.isLeaf()){
            crit.setPwScores(result);
        }else{
            crit.setPwWeights(result);
        }
        dsModel.calculate();
    }
    
    /**
     * Builds, for each item i, a map from the id of every later item j to the ratio in cell (i,
     * j+1); only the upper triangle is kept, so the last item's map is empty. Codes convert as in
     * the dialog: 0..7 to 1/(9-code) and 8..16 to code-7.
     */
    private java.util.HashMap<Long, java.util.HashMap<Long, Double>> buildHashMapForUI(){
        int size = 0;
        if (!crit.isLeaf())
            size = crits.size();
        else
            size = alts.size();

        Long id1, id2;
        HashMap<Long, HashMap<Long, Double>> result = new HashMap<Long, HashMap<Long, Double>>();
        for(int i = 0; i < size; i++){
        	HashMap<Long, Double> row = new HashMap<Long, Double>();
            if(!crit.isLeaf()){
                id1 = crits.get(i).getId();
            }else{
                id1 = alts.get(i).getId();
            }
            for(int j = i + 1; j < size; j++){
                if(!crit.isLeaf()){
                    id2 = crits.get(j).getId();
                }else{
                    id2 = alts.get(j).getId();
                }
                int rateValue = (Integer)getValueAt(i, j+1);
                double val = 0.0;
                if( (rateValue >= 0) && (rateValue < 8))
                    val = 1.0/(9-rateValue);
                else if( (rateValue >= 8) && (rateValue < 17) )
                    val = rateValue - 7;
                else if(Math.round(rateValue) == 333||Math.round(rateValue) == 555)
                    return null;
                row.put(id2, val);
            }
            result.put(id1, row);
        }
        return result;
    }

    /**
     * Full square of the ratios currently stored on the criterion, diagonal included, keyed by
     * item id. Entries hold whatever getPwScore or getPwWeight returns, which the constructor
     * shows may be null.
     */
    private java.util.HashMap<Long, java.util.HashMap<Long, Double>> buildHashMapForModel(){
        HashMap<Long, HashMap<Long, Double>> result = new HashMap<Long, HashMap<Long, Double>>();
        if(crit.isLeaf()){
            for(Alternative a1:alts){
                HashMap<Long, Double> row = new HashMap<Long, Double>();
                for(Alternative a2:alts){
                    row.put(a2.getId(), crit.getPwScore(a1, a2));
                }
                result.put(a1.getId(), row);
            }
        }else{
            for(Criterion cr1:crits){
                HashMap<Long, Double> row = new HashMap<Long, Double>();
                for(Criterion cr2:crits){
                    row.put(cr2.getId(), crit.getPwWeight(cr1, cr2));
                }
                result.put(cr1.getId(), row);
            }
        }
        return result;
    }
}
