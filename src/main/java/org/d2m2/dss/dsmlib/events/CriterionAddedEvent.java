/*
 * Event for an added criterion, carrying the new Criterion as its source and the parent Criterion
 * it was attached under.
 */
package org.d2m2.dss.dsmlib.events;

import org.d2m2.dss.dsmlib.Criterion;

public class CriterionAddedEvent extends StructureChangedEvent {
	
	private Criterion parent = null;
	
	public CriterionAddedEvent(Criterion source, Criterion parent) {
		super(source);
		this.parent = parent;
	}
	
	public Criterion getSource() {
		return (Criterion)source;
	}
	
	public Criterion getParent() {
		return parent;
	}
}
