/*
 * Carries the element a user selected in the interface; getSelected returns it only when it is a
 * Criterion or an Alternative, otherwise null.
 */
package org.d2m2.dss.data;

import java.util.EventObject;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;

/**
 * Событие - выбор элемента в интерфейсе
 * 
 */
public class ElementSelectedEvent extends EventObject {
	private Object selected = null;

	public ElementSelectedEvent(Object source, Object selected) {
		super(source);
		this.selected = selected;
	}
	
	public Object getSelected() {
		if (selected instanceof Criterion || selected instanceof Alternative) {
			return selected;
		}
		return null;
	}
}
