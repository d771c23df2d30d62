/*
 * Keeps entries in two parallel lists that share an index, so name i goes with flow array i, and
 * entries stay in the order they were added. A flow array of length one holds a net flow and one
 * of length two holds positive then negative flow, so a reader tells the two kinds apart by
 * length.
 */
package org.d2m2.dss.ui.components.prom_graph;

import java.util.ArrayList;

/**
 * Entries of a PROMETHEE graph in ranked order: each is a name with either its net flow or its
 * positive and negative flows.
 */
public class vPGrafModel {
    private ArrayList<String> names = new ArrayList<String>();
    private ArrayList<double[]> flows = new ArrayList<double[]>();

    public vPGrafModel() {
    }

    protected void addEntry(String name, double netFlow) {
        names.add(name);
        flows.add(new double[]{netFlow});
    }

    protected void addEntry(String name, double posFlow, double negFlow) {
        names.add(name);
        flows.add(new double[]{posFlow, negFlow});
    }

    public int getCount() {
        return names.size();
    }

    public String getName(int i) {
        return names.get(i);
    }

    /**
     * {net flow} or {positive flow, negative flow}.
     */
    public double[] getFlows(int i) {
        // Returns the stored array itself, so writing into it changes the model.
        return flows.get(i);
    }
}
