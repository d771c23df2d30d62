/*
 * Hover behaviour for a DSTreeEntry. After the base class handles the mouse entering, it fires a
 * TYPE_HOVER EntryEvent from the entry with the event's coordinates.
 */
package org.d2m2.dss.ui.components.dstree;

import java.awt.event.MouseEvent;

import org.jsimple.viz.patterns.vHoverPattern;

public class vEntryHoverPattern extends vHoverPattern{
	
	public vEntryHoverPattern(DSTreeEntry object){
		
		super(object);
	}
	
	protected void enteredRoutine(MouseEvent evt){
		
		super.enteredRoutine(evt);
		
		((DSTreeEntry)object).fireEntryEvent(
        		new EntryEvent(
        				(DSTreeEntry)object, EntryEvent.TYPE_HOVER, 
        					evt.getX(), evt.getY()));
	}
}
