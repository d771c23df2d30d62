/*
 * Computes target positions for the entries of a DSTree and moves the entries there, either at
 * once or with animation. reArrangeTree reads the model and groups entries into levels. Level 0
 * holds the alternatives, and each criterion is placed by the height of its subtree. It then
 * assigns x column by column, optionally assigns y, and centres the whole box in the tree's
 * current size. All results go into newPoints, keyed by entry. animate then moves entries from
 * their current locations to newPoints, so a layout must run first. The public methods are
 * synchronized on the layout, so a layout and an animation never run at the same time.
 */
package org.d2m2.dss.ui.components.dstree;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DSTreeLayout{

    /**
     * Gap added before each level's column when x positions are assigned.
     */
    protected int 						xSeparation;
    /**
     * Gap between consecutive entries when walkByY stacks the longer of the two lowest levels.
     */
    protected int 						ySeparation;
    protected DSTree 			        tree;
    // data arrays
    protected DSTreeModel model;
    /**
     * Index 0 holds the alternatives and index k holds criteria whose subtree is k entries tall,
     * so leaf criteria sit at 1 and the root sits at the last index.
     */
    protected ArrayList<ArrayList<DSTreeEntry>>     levels;
    /**
     * Entries that get a target in newPoints and that animate moves: criteria reachable from the
     * root in post-order, then the alternatives.
     */
    protected ArrayList<DSTreeEntry> 	entries;
    /**
     * Target location per entry; the layout steps change the x and y of these points in place
     * before animate applies them.
     */
    protected volatile HashMap<DSTreeEntry, Point>  newPoints;

    public DSTreeLayout(DSTree tree, int xSeparation, int ySeparation){

    	this.tree = null;
    	this.model = null;
    	this.levels = new ArrayList<>();
    	this.entries = new ArrayList<>();
    	this.newPoints = null;
    	
    	this.xSeparation = xSeparation;
    	this.ySeparation = ySeparation;
    	this.tree = tree;
    }

    /**
     * Returns false without computing anything when the tree has no model. Otherwise it fills
     * newPoints and returns true, and entries stay where they are until animate runs.
     */
    public synchronized boolean reArrangeTree(boolean isXY){
    	
    	model = tree.getModel();
        if(model==null)
            return false;

        initialize();

        int cX = 0;
        int lev_n = levels.size();
        // Walks from the root's level down to the alternatives, so the root column is leftmost.
        // With xSeparation 20 and a root column 100 wide, the root starts at 20 and the next level
        // starts at 140.
        for(int i=lev_n-1;i>=0;i--){
            ArrayList<DSTreeEntry> level = levels.get(i);
            cX = arrangeLevelByX(level, cX+xSeparation);
        }

        // Without isXY, each y keeps the entry's current location and only x and centering change.
        if(isXY){
    		walkByY();
        }

        centerEntries(tree.getWidth(), tree.getHeight());
        return true;
    }

    /**
     * State 3 marks a new alternative; otherwise parent must be non-null. The entries list that
     * animate walks is left as it is.
     */
    public synchronized Point getNewEntryPosition(
    		DSTreeEntry parent, int state){
    		
        model = tree.getModel();
        ArrayList<DSTreeEntry> entries = model.getEntriesList();

        // The fallback is the tree's centre, or (-100,-100) when the tree is under 100 wide or
        // high. The same fallback is returned when parent is null and state is not STATE_ALT.
        Point rez = new Point(
        		tree.getWidth()/2, tree.getHeight()/2);
        if(tree.getWidth()<100 || tree.getHeight()<100)
            rez = new Point(-100, -100);

        // check for new entry
        if( (state==DSTreeEntry.STATE_ALT) || (parent!=null) ){

            // for new alternative's need more accurate calculation
            if(state==DSTreeEntry.STATE_ALT){

            	int x=0, y=99999;
            	ArrayList<DSTreeEntry> alts = model.getAlternativesList();
            	// The first alternative goes 30 to the right of the rightmost criterion edge, at
            	// the top-most criterion's y. With no criteria, x is 30 and y stays 99999.
            	if(alts.size()==1){

            			DSTreeEntry ent;
            			Iterator<DSTreeEntry> it0 = entries.iterator();
            			while(it0.hasNext()){
             
            				ent = it0.next();
    						if(ent.state<DSTreeEntry.STATE_ALT){
							
            					if(ent.getX()+ent.getWidth()>x)
    								x = (ent.getX() + ent.getWidth());
            					if(ent.getY()<y)
            						y = ent.getY();
    					}
    					
            			}	// while
            			x += 30;
            	}	// if
            	else{
            		// Later alternatives go 10 below the second-to-last list element, so the new
            		// alternative must already be last in the list.
            		DSTreeEntry ent = alts.get(alts.size()-2);
            		x = ent.getX();
                    y = ent.getY() + ent.getHeight() + 10;
            	}
            	
                rez.x = x;
                rez.y = y;
            }	// if alternative
            else{
                // calculate new position
                int x = parent.getX() + parent.getWidth() + 30;
                // A first child goes 30 right of the parent and 30 above it. Later children go 40
                // below the sibling at index count-2, so the new child must already be attached.
                int y = parent.getY() - 30;
                    if(parent.getChildrenCount()>1)
                        y = parent.getChild(parent.getChildrenCount()-2)
                                                   .getY() + 40;

                    rez.x = x;
                    rez.y = y;
            }
        }

        return rez;
    }

    /**
     * Interpolates from current locations to newPoints over animationTimeMilliSec milliseconds;
     * zero or less jumps straight to the targets. Blocks the caller, stepping about every 10 ms.
     */
    public synchronized void animate(int animationTimeMilliSec){
    	
    	// Returns at once while model is still null.
    	if(model==null)	return;
        // For an int argument this is true exactly when it is zero or negative.
        if( (animationTimeMilliSec-0.5) < 0 ){
            setFinishPosition();
            return;
        }

        // prepare data
        int n = entries.size();
        // Start and finish points are captured once, so moving entries inside the loop does not
        // change their paths.
        Point startPos[] = new Point[n];
        Point finishPos[] = new Point[n];
        for(int i=0;i<n;i++){
            DSTreeEntry entry = entries.get(i);
            startPos[i] = entry.getLocation();
            finishPos[i] = newPoints.get(entry);
        }

        // animate entries
        try{

            long time = animationTimeMilliSec;    // time in millisec

            long beginTime = System.currentTimeMillis();
            long endTime = beginTime + time;
            long remainTime = endTime - beginTime;

            int counter = 0;
            // Each step places an entry at finish - (finish - start) / time * remain, computed in
            // double. With start x 0, finish x 100, time 500 and 200 ms left, x is 60.
            while(remainTime>0){
                for(int i=0;i<n;i++){
                    // calculate new point
                    DSTreeEntry entry = entries.get(i);
                    int x_cur = 
                        (int)(
                        finishPos[i].getX()-(finishPos[i].getX()-startPos[i].getX())/
                                             time*remainTime
                              );
                    int y_cur = 
                    	(int)(
                        finishPos[i].getY()-(finishPos[i].getY()-startPos[i].getY())/
                                             time*remainTime
                              );
                    // set entry position
                    entry.setLocation(x_cur, y_cur);
                }
                // count remain time
                remainTime = endTime - System.currentTimeMillis();
                counter++;

                Thread.sleep(10);
                Thread.yield();
            }

            // Snaps every entry to its exact target, since the last step stops short of it.
            setFinishPosition();
        }
        catch (Exception e) {
            // An interruption during sleep ends here, leaving entries at the last step's positions
            // without the final snap.
            e.printStackTrace();
        }
    }
    
    /**
     * Rebuilds levels, entries and newPoints from the model on every layout.
     */
    private void initialize(){  
   	
    	ArrayList<DSTreeEntry> alts = model.getAlternativesList();
        // clear entry list
        entries = new ArrayList<>();

        // prepare data arrays
        levels = new ArrayList<>();
        levels.add(alts);
        DSTreeEntry root = model.getRoot();
        // The root is always visited, so levels has at least two lists afterwards, which walkByY
        // relies on.
        levelsMapRecursion(root);

        // add alternatives to entries
    	Iterator<DSTreeEntry> it = alts.iterator();
    	while(it.hasNext()){
        	    DSTreeEntry entry = it.next();
        	    entries.add(entry);
       }
        
        // store current positions of all entries
        newPoints = new HashMap<>();
        it = entries.iterator();
        while(it.hasNext()){
            DSTreeEntry  entry = it.next();
            newPoints.put(entry, entry.getLocation());
        }
    }

    /**
     * Children are placed before their parent. The return value is the subtree height: 1 for a
     * leaf, one more than the tallest child otherwise. A root with two leaf children is level 2.
     */
    private int levelsMapRecursion(DSTreeEntry crit){

        int rez = 1;
        int n = crit.getChildrenCount();
        for(int i=0;i<n;i++){
            DSTreeEntry e = crit.getChild(i);
            int lev = levelsMapRecursion(e);
            if(lev>rez)
                rez = lev;
        }

        if(n==0){
            criterionToMap(crit, 1);
            return(1);
        }
        else{
            criterionToMap(crit, rez+1);
            return(rez+1);
        }
    }

    private void criterionToMap(DSTreeEntry entry, int level){

        entries.add(entry);

        ArrayList<DSTreeEntry> lev; 
        // Because children are placed first, every lower level already exists, so the new list
        // lands at index level.
        if(levels.size()<=level){	        
            lev = new ArrayList<>();
            lev.add(entry);
            levels.add(lev);        
        }
        else{
            lev = levels.get(level);
            lev.add(entry);        
        }
    }

    /**
     * Lays out one level as a column as wide as its widest entry, starting at cX, and returns the
     * column's right edge.
     */
    private int arrangeLevelByX(ArrayList levelEntries, int cX){

        // calculate width of the level
        int maxWidthInVector = 0;
        Iterator<DSTreeEntry> it = levelEntries.iterator();
        while(it.hasNext()){
            DSTreeEntry entry = it.next();
            if(entry.getWidth()>maxWidthInVector)
                maxWidthInVector = entry.getWidth();
        }
        // set x coordinates
        it = levelEntries.iterator();
        while(it.hasNext()){
            DSTreeEntry entry = it.next();
            // Inner criteria are centred in the column, alternatives are left-aligned and leaves
            // are right-aligned. In a column 100 wide, an entry 60 wide gets cX+20, cX and cX+40
            // respectively.
            int x = cX + (maxWidthInVector-entry.getWidth())/2;

            if(entry.getState()==DSTreeEntry.STATE_ALT)
                x =  cX;
            else if(entry.getChildrenCount()==0)
                x = cX + (maxWidthInVector-entry.getWidth());
            newPoints.get(entry).x = x;
        }

        return cX + maxWidthInVector;
    }

    private void walkByY(){

        int cY = 0;
        int n = 0;

        // set y to the zero level (alternatives)
        ArrayList<DSTreeEntry> alt = levels.get(0);
        ArrayList<DSTreeEntry> crit = levels.get(1);

        // The longer of the two lowest levels is stacked from 0 downward. cY ends at the top of
        // its last entry, because height and gap are added only between entries.
        if(alt.size()>crit.size()){
            		ArrayList<DSTreeEntry> lev = alt;
            		n = lev.size();
            		// zero on level objects
            		for(int i=0; i<n; i++){
                		DSTreeEntry entry = lev.get(i);
                		newPoints.get(entry).y = cY;
                		if(i+1<n)
                    		cY += entry.getHeight()+ySeparation;
            		}
            		lev = crit;
            		n = lev.size();
            		// girl-on-ball technique
            		for(int i=0;i<n;i++){
                		DSTreeEntry entry = lev.get(i);
                		// The shorter level is spread over 0..cY at slot midpoints: with cY 200
                		// and two entries, y is 50 and 150.
                		newPoints.get(entry).y = (int)( (double)cY/n*(i+0.5) );
            		}
        }
        else{
            ArrayList<DSTreeEntry> lev = crit;
            n = lev.size();
            // zero on level objects
            for(int i=0;i<n;i++){
                        DSTreeEntry entry = lev.get(i);
                        newPoints.get(entry).y = cY;
                        if(i+1<n)
                            cY += entry.getHeight()+ySeparation;
            }

            // crit level smoothly
            boolean isEq = (crit.size()==alt.size()) ? true : false;
            lev = alt;
	        n = lev.size();
	        // girl-on-ball technique
	        for(int i=0;i<n;i++){
		            DSTreeEntry entry = lev.get(i);
		            newPoints.get(entry).y = 
		            	(int)( (double)cY/n*(i+0.5) );
		            if(isEq)
		                newPoints.get(entry).y = 
		                	(int)( (double)cY/(n-1)*(i) );
	        }
        }

        // arrange objects relativily theirs children
        n = levels.size();
        // Goes upward from level 1, so each parent is placed after its children have their final
        // y.
        for(int i=1;i<n;i++){
            ArrayList<DSTreeEntry> level = levels.get(i);
            reArrangeEntriesByY(level);
        }
    }

    /**
     * Centres the bounding box of all targets in width by height. With width 800 and a box from x
     * 20 to 620, tx is (800-600)/2-20 = 80.
     */
    private void centerEntries(int width, int height){

        // define bounds of all entries
        int x0 = 999999;
        int y0 = 999999;
        int x1 = 0;
        int y1 = 0;
        
        // get max 
        Iterator<DSTreeEntry> it1 = entries.iterator();
        while(it1.hasNext()){
            DSTreeEntry entry = it1.next();
            
            int cx = newPoints.get(entry).x;
            int cy = newPoints.get(entry).y;
            if(cx<x0) x0 = cx;
            if((cx+entry.getWidth())>x1) x1 = cx+entry.getWidth();
            if(cy<y0) y0 = cy;
            if((cy+entry.getHeight())>y1) y1 = cy+entry.getHeight();
        }

        Rectangle rect = new Rectangle(x0,y0,x1-x0,y1-y0);

        // calculate translation
        int tx = (width-(int)rect.getWidth())/2-(int)rect.getX();
        int ty = (height-(int)rect.getHeight())/2-(int)rect.getY();

        // translate all points
        Iterator<DSTreeEntry> it2 = entries.iterator();
        while(it2.hasNext()){
            DSTreeEntry entry = it2.next();
            newPoints.get(entry).x += tx;
            newPoints.get(entry).y += ty;
        }
    }

     /**
      * Centres each parent on the span from its first child's top to its last child's bottom. With
      * children at y 0 and 100, the last 40 high, and a parent 20 high, the parent's y is 60.
      */
     private void reArrangeEntriesByY(ArrayList<DSTreeEntry> entries){
    	
    	    int n; 
    	    DSTreeEntry left, right;
    	       	
    	    Iterator<DSTreeEntry> it = entries.iterator();
    	    while(it.hasNext()){
    	    	
    	    	DSTreeEntry entry = it.next();
        		n = (entry instanceof DSTreeEntry) ? entry.getChildrenCount() : 0;
        		if(n>0){
        			left = entry.getChild(0);
        			right = entry.getChild(n-1);
        			int ry = newPoints.get(right).y;
        			int ly = newPoints.get(left).y;    			
        			newPoints.get(entry).y = 
        				ly+(ry+right.getHeight()-ly-entry.getHeight())/2;
        		}
        	}
    	}
 
    /**
     * Applies newPoints to the entries without interpolation.
     */
    private void setFinishPosition(){
    	
        Iterator<DSTreeEntry> it = entries.iterator();
        while(it.hasNext()){
            DSTreeEntry entry = it.next();
            entry.setLocation( newPoints.get(entry) );
        }
      }

}
