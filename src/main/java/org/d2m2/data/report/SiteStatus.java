package org.d2m2.data.report;

/**
 * The status of a site in a period of a solution.
 */
public class SiteStatus {
}
