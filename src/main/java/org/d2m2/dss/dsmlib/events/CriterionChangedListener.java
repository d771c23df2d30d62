/*
 * Callback that receives a CriterionChangedEvent describing how a criterion changed.
 */
package org.d2m2.dss.dsmlib.events;

import java.util.EventListener;

public interface CriterionChangedListener extends EventListener {

	public void criterionChanged(CriterionChangedEvent e);
	
}
