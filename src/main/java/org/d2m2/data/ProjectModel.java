/*
 * Root of the XML tree that the LPS structuring dialogs receive. Every field is required, so a
 * file missing any part fails to read, and readXml then shows its error instead. The getters
 * return the stored lists and diagram themselves, not copies, so changes made through them reach
 * this model.
 */
package org.d2m2.data;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The LPS project: its periods, optimization criteria, equipment and the network diagram of sites.
 * It is read and written with a Persister on AnnotationStrategy(CycleStrategy("id", "ref")), so no
 * class here holds an XML attribute named "id" or "ref".
 */
@Root
public class ProjectModel {

	@Attribute
	private int numberOfPeriods;

	/**
	 * Equipment cost arrays (DistanceVsCostRelation.getCosts) are indexed in this order.
	 */
	@ElementList
	private ArrayList<OptimizationCriterion> optimizationCriteria;

	@ElementList
	private ArrayList<Equipment> equipmentList;

	@Element
	private NetworkDiagram networkDiagram;

	public int getNumberOfPeriods() {
		return numberOfPeriods;
	}

	public ArrayList<OptimizationCriterion> getOptimizationCriteria() {
		return optimizationCriteria;
	}

	public ArrayList<Equipment> getEquipmentList() {
		return equipmentList;
	}

	public NetworkDiagram getNetworkDiagram() {
		return networkDiagram;
	}
}
