/*
 * Builds the read-only flows table as one folder. Its first column holds row labels, and each
 * further column belongs to one alternative from the model's best-id list, in that list's order.
 * The constructor must call initParameters before createFlowsFolder, because the latter reads
 * dsModel for the number format and iterates the alternatives list. The rows are a header of
 * names, then positive, negative and net flow, each value formatted with the model's accuracy
 * pattern.
 */
package org.d2m2.dss.ui.dialogs.promethee;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.perftable.ExtendableTableModel;
import org.d2m2.dss.ui.components.perftable.dsFolderModel;
import org.d2m2.dss.ui.components.perftable.elements.HeaderElement;
import org.d2m2.dss.ui.components.perftable.elements.NumberElement;

/**
 * Модель данных для таблицы результатов РПРОМЕТИ
 */
public class PROMETHEETableModel extends ExtendableTableModel {
    private ArrayList<Alternative> alternatives = new ArrayList<Alternative>();
    /**
     * Stays null until initParameters assigns the shared model instance.
     */
    private Model dsModel = null;

    public PROMETHEETableModel() {
        super();
        initParameters();
        createFlowsFolder();
    }

    private void initParameters() {
        dsModel  = Model.getInstance();
        // Ids are resolved one by one, so the table keeps the order returned by getBestIds. An
        // empty list yields a table with only the label column.
        ArrayList<Long> alts = dsModel.getBestIds();
        int count =  alts.size();
        alternatives = new ArrayList<Alternative>();
        for(int i=0;i<count;i++) {
            Alternative alt = dsModel.getAlternativeById(alts.get(i));
            alternatives.add(alt);
        }
    }

    private void createFlowsFolder() {
        ArrayList<String> colNames = new ArrayList<String>();
        // Raw list paired index by index with colNames: null for the label column, and the
        // Alternative object for each value column.
        ArrayList colObjects = new ArrayList();
        DecimalFormat df = new DecimalFormat(dsModel.getParamAccuracyPattern());

        colNames.add("");
        colObjects.add(null);
        for(int i=0;i<alternatives.size();i++) {
            Alternative alt = alternatives.get(i);
            colNames.add(alt.getName());
            colObjects.add(alt);
        }

        // Holds one cell per alternative plus the label cell at index 0. With three alternatives
        // the array has four slots, and row[1] to row[3] follow list order.
        Object[] row = new Object[alternatives.size()+1];

        dsFolderModel fm = addFolder(null, LangManager.getString("m_promethee_label_flows"));
        fm.addColumns(colNames, colObjects);

        //header row
        row[0] = new HeaderElement("");
        for(int i=0;i<alternatives.size(); i++) {
            row[i+1] = new HeaderElement(alternatives.get(i).getName());
        }
        fm.addRow(null, row);

        //positive flow
        row[0] = new HeaderElement(LangManager.getString("m_promethee_label_posflow"));
        for(int i=0;i<alternatives.size(); i++) {
            Alternative alt = alternatives.get(i);
            double pf = alt.getPositiveFlow();
            NumberElement ne = new NumberElement(Double.valueOf(pf));
            ne.setDecimalFormat(df);
            // Each value cell is marked non-editable, as are the value cells in the next two rows.
            ne.setEditable(false);
            row[i+1] = ne;
        }
        fm.addRow(null, row);

        //n flow
        row[0] = new HeaderElement(LangManager.getString("m_promethee_label_negflow"));
        for(int i=0;i<alternatives.size(); i++) {
            Alternative alt = alternatives.get(i);
            double nf = alt.getNegativeFlow();
            NumberElement ne = new NumberElement(Double.valueOf(nf));
            ne.setDecimalFormat(df);
            ne.setEditable(false);
            row[i+1] = ne;
        }
        fm.addRow(null, row);


        //net flow
        row[0] = new HeaderElement(LangManager.getString("m_promethee_label_netflow"));
        for(int i=0;i<alternatives.size(); i++) {
            Alternative alt = alternatives.get(i);
            double nf = alt.getNetFlow();
            NumberElement ne = new NumberElement(Double.valueOf(nf));
            ne.setDecimalFormat(df);
            ne.setEditable(false);
            row[i+1] = ne;
        }
        fm.addRow(null, row);

    }
}
