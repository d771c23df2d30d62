/*
 * Drag-to-pan for a vSandBox. A press records the pointer and shows the move cursor, and each drag
 * moves every vItem child by the delta since the previous event. A release restores the default
 * cursor. The horizontal and vertical flags pick which axes move.
 */
package org.d2m2.dss.ui.components.dstree;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jsimple.viz.core.patterns.vBehaviorPattern;
import org.jsimple.viz.core.vItem;
import org.jsimple.viz.core.vSandBox;

public class vPanPattern extends vBehaviorPattern{

		protected boolean vertical = true;
	 	protected boolean horizontal = true;

		/**
		 * The last pointer position, updated after each drag so deltas are incremental.
		 */
		protected int x_old = 0;
		protected int y_old = 0;
	
		public vPanPattern(vSandBox object){
			
			super(object);
			
			object.addMouseListener(new MouseAdapter(){
				public void mousePressed(MouseEvent e){
					x_old = e.getX();
					y_old = e.getY();
					e.getComponent().setCursor(new Cursor(Cursor.MOVE_CURSOR));
				}
				public void mouseReleased(MouseEvent e){
					e.getComponent().setCursor(Cursor.getDefaultCursor());
				}
			});
			// MouseAdapter implements MouseMotionListener, so it can serve as the motion listener
			// here.
			object.addMouseMotionListener(new MouseAdapter(){
				public void mouseDragged(MouseEvent e){scrollRoutine(e);}
			});
		}
		
		public vPanPattern(vSandBox object, boolean horizontal, boolean vertical){
			
			// Delegating first registers the listeners; the axis flags are applied afterwards.
			this(object);
			setVertical(vertical);
			setHorizontal(horizontal);
		}
		
		protected void scrollRoutine(MouseEvent evt){
			
			Component comps[] = object.getComponents();
			  for(int i=0;i<comps.length;i++){
			  	
				Component comp = comps[i];
				if(comp instanceof vItem){
						int x = comp.getX();
						int y = comp.getY();
						// With a press at x 50 and a drag to 58, each item moves 8 to the right.
						// Components that are not vItem stay put.
						int ox = x + evt.getX()-x_old;
						int oy = y + evt.getY()-y_old;
						if(horizontal)	x = ox;
						if(vertical)	y = oy;
						comp.setLocation(x, y);
				}
			}
			// Stored after moving, so the next drag measures from here rather than from the press.
			x_old = evt.getX();
			y_old = evt.getY();
		}

		public void setHorizontal(boolean horizontal){
			this.horizontal = horizontal;
		}

		public void setVertical(boolean vertical){
			this.vertical = vertical;
		}
}
