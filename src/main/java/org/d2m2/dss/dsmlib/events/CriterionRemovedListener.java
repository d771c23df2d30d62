/*
 * Callback that receives a CriterionRemovedEvent when a criterion is removed.
 */
package org.d2m2.dss.dsmlib.events;

import java.util.EventListener;

public interface CriterionRemovedListener extends EventListener {
	
	public void criterionRemoved(CriterionRemovedEvent e);

}
