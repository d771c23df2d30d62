/*
 * Callback that receives an AlternativeAddedEvent when an alternative is added.
 */
package org.d2m2.dss.dsmlib.events;

import java.util.EventListener;

public interface AlternativeAddedListener extends EventListener {
	
	public void alternativeAdded(AlternativeAddedEvent e);

}
