/*
 * Event whose source is a method code, boxed to Integer and read back by getSource.
 */
package org.d2m2.dss.dsmlib.events;

import java.util.EventObject;

public class MethodChangedEvent extends EventObject {
	
	public MethodChangedEvent(int method) {
		super(method);		
	}	
	
	public Integer getSource() {
		return (Integer)source;
	}
}
