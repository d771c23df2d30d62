/*
 * Tracks on every mouse move whether the pointer is over the rightmost 30 pixels of a criterion,
 * storing the result with setOverExt.
 */
package org.d2m2.dss.ui.components.dstree;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import org.jsimple.viz.core.patterns.vBehaviorPattern;

public class vOnExtPattern extends vBehaviorPattern{

		public vOnExtPattern(DSTreeEntry crit){

			super(crit);
			object.addMouseMotionListener(new MouseMotionAdapter(){
				public void mouseMoved(MouseEvent e){oMoveRoutine(e);}
			});
		}
		private void oMoveRoutine(MouseEvent e){
	
			DSTreeEntry crit = (DSTreeEntry)object;
			boolean overExt = false;
				
			// define status
			boolean isExtended = (crit.getState()<DSTreeEntry.STATE_CRIT_DIS) && !crit.isDisabled();
			if(isExtended){
				// apply condition
				overExt = (e.getX()>=(crit.getWidth()-30));
			}
			boolean changing = (overExt!=crit.isOverExt());
			
			// make changes
			crit.setOverExt(overExt);
			// Repaints only when the flag flips, not on every move.
			if(changing)
				crit.repaint();
		}
}
