/*
 * Event carrying the removed Alternative; getSource casts the inherited source back to
 * Alternative.
 */
package org.d2m2.dss.dsmlib.events;

import org.d2m2.dss.dsmlib.Alternative;

public class AlternativeRemovedEvent extends StructureChangedEvent {

	public AlternativeRemovedEvent(Alternative source) {
		super(source);
		
	}
	
	public Alternative getSource() {
		return (Alternative)source;
	}

}
