/*
 * Callback that receives a CriterionAddedEvent when a criterion is added.
 */
package org.d2m2.dss.dsmlib.events;

import java.util.EventListener;

public interface CriterionAddedListener extends EventListener {
	
	public void criterionAdded(CriterionAddedEvent e);

}
