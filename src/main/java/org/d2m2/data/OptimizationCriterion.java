/*
 * Holds only a criterion name, read from a required XML attribute.
 */
package org.d2m2.data;

import org.simpleframework.xml.Attribute;

/**
 * A criterion the LPS optimization weighs costs by.
 */
public class OptimizationCriterion {

	@Attribute
	private String name;

	public String getName() {
		return name;
	}
}
