/*
 * Extends dragging of a criterion so it can be reattached while the tree is in restructuring mode.
 * During the drag it finds the nearest overlapping criterion and swaps the entry's parent link for
 * a dashed preview line to it. On release it draws a curved link and reparents the entry in the
 * model. If no candidate is found or restructuring is off, the old link comes back. newParent,
 * oldLink and newLink carry this state between mouse events.
 */
package org.d2m2.dss.ui.components.dstree;

import java.awt.BasicStroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Iterator;

import org.jsimple.viz.core.links.vLink;
import org.jsimple.viz.links.vCurveLinkBorder;
import org.jsimple.viz.links.vLineLink;
import org.jsimple.viz.patterns.vDragPattern;

public class vRestructDragPattern extends vDragPattern{

		/**
		 * The tree whose links and model are changed.
		 */
		protected DSTree tree = null;
		/**
		 * The candidate chosen during the drag; null when there is none.
		 */
		protected DSTreeEntry newParent = null;
		/**
		 * The removed link to the current parent, restored if no candidate remains.
		 */
		protected vLink oldLink = null;
		/**
		 * The dashed preview link to the candidate.
		 */
		protected vLineLink newLink = null;
		
		// pen schemes 
		protected BasicStroke stroke = new BasicStroke(
				2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 
					0.0f, new float[]{3.0f, 3.0f}, 0.0f);		

		public vRestructDragPattern(DSTreeEntry crit, DSTree tree){

			super(crit, true, true);
			this.tree = tree;
		
			object.addMouseMotionListener(new MouseMotionAdapter(){
				public void mouseDragged(MouseEvent e){rDragRoutine();}
			});
			object.addMouseListener(new MouseAdapter(){
				public void mouseReleased(MouseEvent e){rRestructRoutine();}
			});	
		}
	
		private void rRestructRoutine(){
	
			// Release changes nothing here unless a candidate was chosen during the drag.
			if(newParent!=null){
		
				// The preview is replaced by a solid curve. The old link was already removed when
				// the candidate was chosen.
				tree.removeLink(newLink);
				DSTreeEntry current = (DSTreeEntry)object;
		
				// draw curve link
				vCurveLinkBorder link = new vCurveLinkBorder(newParent, current);
				link.setColor(Settings.COLOR_LINK_CRITS);
				tree.addLink(link);
				// The model notifies its observers of the new parent.
				tree.getModel().changeCriterionParent(current, newParent);
			
				newParent = null;
				oldLink = null;
				newLink = null;
			}
		}
	
		private void rStopRoutine(){
	
			// Hides the preview, restores the original link and repaints; oldLink and newLink keep
			// their values.
			if(newParent!=null){
				tree.removeLink(newLink);
				tree.addLink(oldLink);
				newParent = null;
				tree.repaint();
			}
		}
	
		private void rDragRoutine(){
	
			if(tree.isRestruction()){
		
				DSTreeEntry current = (DSTreeEntry)object;
				DSTreeEntry crit = getNearestCriterion(current);
		
				if(crit!=null){

					// check for new nearest crit
					if( (newParent!=null) && (!newParent.equals(crit)) ){
						rStopRoutine();
						newParent = null;
					}
					// make new parent if needed 
					if(newParent==null){
						
						// remove old link		
						oldLink = tree.getLinkForItems(
								current, current.getParentEntry());
						if(oldLink!=null)
							tree.removeLink(oldLink);
				
						// draw dashed line
						newLink = new vLineLink(current, crit);
						newLink.setStroke(stroke);
						newLink.setColor(Settings.COLOR_LINK_CRITS);
						tree.addLink(newLink);
						newParent = crit;
					}
				}
				else rStopRoutine();
			}
			else rStopRoutine();
		}
	
		/**
		 * Skips the entry itself and any criterion for which isOffspring(current) is true. It
		 * picks the overlapping criterion with the smallest positive centre distance, and on a tie
		 * the earlier one in the list wins. Returns null when none overlaps.
		 */
		private DSTreeEntry getNearestCriterion(DSTreeEntry current){
		
			DSTreeEntry rez = null;
			Integer minDist = Integer.MAX_VALUE;
			int d = 0;
		
			ArrayList<DSTreeEntry> crits =  tree.getModel().getCriteriaList();
			Iterator<DSTreeEntry> it = crits.iterator();
			while(it.hasNext()){
			
				DSTreeEntry crit = it.next();
				if( (!crit.equals(current)) && (!crit.isOffspring(current)) ){
					d = isIntersect(current.getAreaShape(), crit.getAreaShape());
					if( (d>0) && (d<minDist) ){
						minDist = d;
						rez = crit;
					}
				}
			}
		
			return rez;
		}
	
		/**
		 * Returns -1 when the current ellipse misses the other's bounding box; otherwise returns
		 * the rounded distance between centres. Centres at (0,0) and (30,40) give 50, while
		 * identical centres give 0, which getNearestCriterion rejects.
		 */
		private static int isIntersect(Ellipse2D currentArea, Ellipse2D critArea){
		
			int rez = (currentArea.intersects(critArea.getBounds2D())) ? 1 : -1;
		
			double x1 = currentArea.getCenterX();
			double y1 = currentArea.getCenterY();
			double x2 = critArea.getCenterX();
			double y2 = critArea.getCenterY();
		
			if(rez>0)
				rez = (int)Math.round(Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1)));
		
			return rez;
		}
}
