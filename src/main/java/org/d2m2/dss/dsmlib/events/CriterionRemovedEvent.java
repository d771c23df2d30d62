/*
 * Event carrying the removed Criterion; getSource casts the inherited source back to Criterion.
 */
package org.d2m2.dss.dsmlib.events;

import org.d2m2.dss.dsmlib.Criterion;

public class CriterionRemovedEvent extends StructureChangedEvent {

	public CriterionRemovedEvent(Criterion source) {
		super(source);
		
	}
	
	public Criterion getSource() {
		return (Criterion)source;
	}
}
