/*
 * Holds one category name as a required XML attribute.
 */
package org.d2m2.data;

import org.simpleframework.xml.Attribute;

/**
 * A named category of the project file.
 */
public class Category {

	@Attribute
	private String name;

	public Category(String name) {
		this.name = name;
	}
}
