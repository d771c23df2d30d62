/*
 * Feeds a graph model with one entry per alternative from the model's best-id list, in that order,
 * reading the flows stored on each alternative. With isNetFlow true, each entry carries only the
 * net flow; otherwise it carries the positive flow and then the negative flow.
 */
package org.d2m2.dss.ui.dialogs.promethee;

import java.util.ArrayList;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.ui.components.prom_graph.vPGrafModel;

public class vPGrafPROMETHEEModel extends vPGrafModel {
    boolean isNetFlow = false;

    public vPGrafPROMETHEEModel(boolean isNetFlow) {
        super();
        this.isNetFlow = isNetFlow;
        init();
    }

    private void init() {
        Model model = Model.getInstance();

        ArrayList<Long> alts = model.getBestIds();
        int count =  alts.size();
        for(int i=0;i<count;i++) {
            Alternative alt = model.getAlternativeById(alts.get(i));
            if(isNetFlow)
                addEntry(alt.getName(), alt.getNetFlow().doubleValue());
            else
                addEntry(alt.getName(), alt.getPositiveFlow().doubleValue(), alt.getNegativeFlow().doubleValue());
        }

    }
}
