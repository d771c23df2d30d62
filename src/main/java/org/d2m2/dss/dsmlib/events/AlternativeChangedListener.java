/*
 * Callback that receives an AlternativeChangedEvent describing how an alternative changed.
 */
package org.d2m2.dss.dsmlib.events;

import java.util.EventListener;

public interface AlternativeChangedListener extends EventListener {

	public void alternativeChanged(AlternativeChangedEvent e);
	
}
