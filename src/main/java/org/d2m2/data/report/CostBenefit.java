package org.d2m2.data.report;

/**
 * A cost/benefit entry of a solution.
 */
public class CostBenefit {
}
