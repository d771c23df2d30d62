/*
 * Callback that receives an AlternativeRemovedEvent when an alternative is removed.
 */
package org.d2m2.dss.dsmlib.events;

import java.util.EventListener;

public interface AlternativeRemovedListener extends EventListener {
	
	public void alternativeRemoved(AlternativeRemovedEvent e);

}
