/*
 * Event reporting a change to a Criterion, classified as DESCRIPTIVE or RATABLE; unlike the
 * alternative event, it has no RENAMED type and no payload.
 */
package org.d2m2.dss.dsmlib.events;

import java.util.EventObject;

import org.d2m2.dss.dsmlib.Criterion;

public class CriterionChangedEvent extends EventObject {

	public enum ChangeType {DESCRIPTIVE, RATABLE};
	
	private ChangeType type = ChangeType.DESCRIPTIVE;
	
	public CriterionChangedEvent(Criterion source, ChangeType type) {
		super(source);
		this.type = type;
	}
	
	public Criterion getSource() {
		return (Criterion)source;
	}
	
	public ChangeType getType() {
		return type;
	}
}
