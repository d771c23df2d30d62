package org.d2m2.data.report;

/**
 * An entry of the material added to or removed from a site in a solution.
 */
public class VolumeVsCost {
}
