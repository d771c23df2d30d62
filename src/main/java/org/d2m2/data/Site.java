/*
 * Base of every site kind, with a required name and an optional first-screening flag, both XML
 * attributes; getFirstScreened returns a Boolean that may be null, so callers must test it before
 * unboxing.
 */
package org.d2m2.data;

import org.simpleframework.xml.Attribute;

/**
 * A site of the network diagram. Lists show it by its name.
 */
public class Site {

	@Attribute
	private String name;

	/**
	 * Set by the primary screening export; null until a site has been screened.
	 */
	@Attribute(required = false)
	private Boolean firstScreened;

	public String getName() {
		return name;
	}

	public Boolean getFirstScreened() {
		return firstScreened;
	}

	public void setFirstScreened(Boolean firstScreened) {
		this.firstScreened = firstScreened;
	}

	@Override
	public String toString() {
		return name;
	}
}
