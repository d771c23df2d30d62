/*
 * Wraps the project's sites in one XML element and keeps them in the order the file lists them.
 */
package org.d2m2.data;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

/**
 * The sites of the project; each entry carries its own class (dredge, transfer or disposal site).
 */
public class NetworkDiagram {

	@ElementList
	private ArrayList<Site> sites;

	public ArrayList<Site> getSites() {
		return sites;
	}
}
