package org.d2m2.data.report;

/**
 * A line of a solution's summary.
 */
public class SummaryItem {
}
