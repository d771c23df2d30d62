/*
 * Defines the three cost criteria that solution alternatives are compared on, and reads each
 * criterion's value from a SolutionReport. The constructor fills a list with Criterion entries
 * whose names come from LangManager. getCriterion indexes that list by position, while getValue
 * switches on the criterion id. Criterion and Alternative are inner classes whose toString gives
 * their display text.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.util.ArrayList;

import org.d2m2.data.report.SolutionReport;
import org.d2m2.dss.resources.LangManager;

public class SolutionsCriteria {

    /**
     * Ids start at 1 while list positions start at 0, so getCriterion(0) returns the entry with id
     * CRIT_FIXED_COST.
     */
    public static final int CRIT_FIXED_COST = 1;
    public static final int CRIT_OBJECTIVE_COST = 2;
    public static final int CRIT_TOTAL_COST = 3;
    private ArrayList<Criterion> crits = null;

    public SolutionsCriteria() {
        crits = new ArrayList<Criterion>();

        crits.add(new Criterion(CRIT_FIXED_COST, LangManager.getString("integration_lps_crit_fixed_cost")));
        crits.add(new Criterion(CRIT_OBJECTIVE_COST, LangManager.getString("integration_lps_crit_objective_cost")));
        crits.add(new Criterion(CRIT_TOTAL_COST, LangManager.getString("integration_lps_crit_total_cost")));
    }

    public int getCriteriaCount() {
        return crits.size();
    }

    public Criterion getCriterion(int index) {
        return crits.get(index);
    }

    /**
     * Takes a criterion id, not a list position. Example: getValue(3, alt) returns the report's
     * total cost, while an unknown id such as 0 returns 0.
     */
    public double getValue(int crit, Alternative alt) {
        SolutionReport sol = alt.getReport();

        switch (crit) {
            case CRIT_FIXED_COST:
                return sol.getFixedCost();
            case CRIT_OBJECTIVE_COST:
                return sol.getObjectiveCost();
            case CRIT_TOTAL_COST:
                return sol.getTotalCost();

            default:
                return 0;
        }
    }

    public class Criterion {

        private int id;
        private String name;

        public Criterion(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Non-static inner class, so creating one needs an enclosing SolutionsCriteria instance.
     */
    public class Alternative {

        private SolutionReport report;

        public Alternative(SolutionReport report) {
            this.report = report;
        }

        public SolutionReport getReport() {
            return report;
        }

        @Override
        public String toString() {
            return this.report.getSolutionName();
        }
    }
}
