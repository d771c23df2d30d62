/*
 * Named equipment whose distance-to-cost table comes from XML; getDistanceVsCostRelations hands
 * out the stored list itself, so edits reach this object, and each entry's costs follow the
 * project's criterion order.
 */
package org.d2m2.data;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

/**
 * Equipment that carries material; its cost depends on the distance. Lists show it by its name.
 */
public class TransportationEquipment extends Equipment {

	@Attribute
	private String name;

	/**
	 * Sorted by ascending distance.
	 */
	@ElementList
	private ArrayList<DistanceVsCostRelation> distanceVsCostRelations;

	public String getName() {
		return name;
	}

	public ArrayList<DistanceVsCostRelation> getDistanceVsCostRelations() {
		return distanceVsCostRelations;
	}

	@Override
	public String toString() {
		return name;
	}
}
