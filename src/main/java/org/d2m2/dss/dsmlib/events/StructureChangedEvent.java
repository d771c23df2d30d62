/*
 * Common base for the four add and remove events of alternatives and criteria.
 */
package org.d2m2.dss.dsmlib.events;

import java.util.EventObject;

public class StructureChangedEvent extends EventObject {

	public StructureChangedEvent(Object source) {
		super(source);
		
	}
}
