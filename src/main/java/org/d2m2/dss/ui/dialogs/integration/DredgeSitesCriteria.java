/*
 * Creates one criterion per planning period, labelled "Period #1", "Period #2" and so on, and
 * reads a dredge site's volume for a chosen period.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.util.ArrayList;

import org.d2m2.data.DredgeSite;

/**
 * This is a criteria wrapper with one criterion per period.
 */
public class DredgeSitesCriteria {

    /* Inner class objects definition */
    private ArrayList<Criterion> crits = null;

    /**
     * Inner Criterion representation
     */
    public class Criterion {

        private int id;
        private String name;

        public Criterion(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    } /* Inner class Criterion */

    /* Class methods */
    public DredgeSitesCriteria(int numOfPeriods) {
        // Ids are 1-based while positions are 0-based: with numOfPeriods 3 the list holds ids 1,
        // 2, 3 at positions 0, 1, 2. A count of zero or less leaves the list empty.
        crits = new ArrayList<Criterion>();
        for (int i = 0; i < numOfPeriods; i++) {
            crits.add(new Criterion(i + 1, "Period #" + (i + 1)));
        }
    }

    public int getCriteriaCount() {
        return crits.size();
    }

    public Criterion getCriterion(int index) {
        return crits.get(index);
    }

    /**
     * Crit is a 1-based period id mapped to volumes[crit - 1], so crit 2 reads the second period's
     * volume. It must lie between 1 and the volumes array length; a site with null volumes gives
     * 0.0.
     */
    public double getValue(int crit, DredgeSite alt) {
        double[] data = alt.getVolumes();
        if (data != null) {
            return data[(crit - 1)];
        }

        return 0.0;
    }

}
