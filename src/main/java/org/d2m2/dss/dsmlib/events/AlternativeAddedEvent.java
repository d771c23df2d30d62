/*
 * Event carrying the added Alternative; getSource casts the inherited source back to Alternative.
 */
package org.d2m2.dss.dsmlib.events;

import org.d2m2.dss.dsmlib.Alternative;

public class AlternativeAddedEvent extends StructureChangedEvent {

	public AlternativeAddedEvent(Alternative source) {
		super(source);
	}
	
	public Alternative getSource() {
		return (Alternative)source;
	}
}
