/*
 * Callback that receives a MethodChangedEvent carrying a method code.
 */
package org.d2m2.dss.dsmlib.events;

import java.util.EventListener;

public interface MethodChangedListener extends EventListener {

	public void methodChanged(MethodChangedEvent e);
	
}
