/*
 * Holds one distance and its cost array, both read from XML; getCosts returns the stored array
 * itself, so writes to it change this relation.
 */
package org.d2m2.data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementArray;

/**
 * The costs of carrying material over a distance, one per optimization criterion of the project,
 * in the same order.
 */
public class DistanceVsCostRelation {

	@Attribute
	private double distance;

	@ElementArray(entry = "cost")
	private double[] costs;

	public double getDistance() {
		return distance;
	}

	public double[] getCosts() {
		return costs;
	}
}
