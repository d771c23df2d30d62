/*
 * Adds a per-period volume array, read as "volume" entries, to the common site fields.
 */
package org.d2m2.data;

import org.simpleframework.xml.ElementArray;

/**
 * A site material is dredged from.
 */
public class DredgeSite extends Site {

	/**
	 * One volume per period; index 0 is period 1.
	 */
	@ElementArray(entry = "volume")
	private double[] volumes;

	public double[] getVolumes() {
		return volumes;
	}
}
