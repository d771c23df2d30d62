/*
 * Event reporting a change to an Alternative, classified by ChangeType, with an optional payload
 * of any type.
 */
package org.d2m2.dss.dsmlib.events;

import java.util.EventObject;

import org.d2m2.dss.dsmlib.Alternative;

public class AlternativeChangedEvent extends EventObject {

	public enum ChangeType {RENAMED, DESCRIPTIVE, RATABLE};
	
	private ChangeType type = ChangeType.DESCRIPTIVE;
	/**
	 * This stays null with the two-argument constructor, but setAdditionalInfo can attach it
	 * later, so the event is mutable.
	 */
	private Object additionalInfo = null;
	
	public AlternativeChangedEvent(Alternative source, ChangeType type) {
		super(source);
		this.type = type;
	}
	
	public AlternativeChangedEvent(Alternative source, ChangeType type, Object additionalInfo) {
		super(source);
		this.type = type;
		this.additionalInfo = additionalInfo;
	}
	
	public Alternative getSource() {
		return (Alternative)source;
	}
	
	public ChangeType getType() {
		return type;
	}
	
	public void setAdditionalInfo(Object additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	
	public Object getAdditionalInfo() {
		return additionalInfo;
	}
}
