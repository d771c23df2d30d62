/*
 * Holds a root criterion, the criteria beneath it and a separate list of alternatives, and
 * notifies its Observers after each mutation through modelChanged. The hierarchy lives in the
 * entries' parent and child links, while criteria is a flat list with the root first.
 * getCriteriaList and getAlternativesList return these live lists. getEntriesList and
 * getLeafCriteriaList build new lists on each call.
 */
package org.d2m2.dss.ui.components.dstree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;

public class DSTreeModel extends Observable{

        protected DSTreeEntry root = null;
        protected ArrayList<DSTreeEntry> criteria = new ArrayList<>();
        protected ArrayList<DSTreeEntry> alternatives = new ArrayList<>();

    	public DSTreeModel(String name){

        	root = new DSTreeEntry(name);
        	root.setParentEntry(null);
        	alternatives = new ArrayList<>();
        	criteria = new ArrayList<>();
        	criteria.add(root);
    	}

    	// ****** alternatives ********************************************************//

    	public DSTreeEntry addAlternative(DSTreeEntry entry){

        	// Forces STATE_ALT so that removeEntry and the layout treat the entry as an
        	// alternative.
        	entry.setState(DSTreeEntry.STATE_ALT);
        	alternatives.add(entry);
        	modelChanged();
        	return entry;
    	}
	
    	public void removeAlternative(DSTreeEntry entry){
        	alternatives.remove(entry);
        	modelChanged();
    	}

    	public void removeEntry(DSTreeEntry entry){
    			
    		if(entry==null) return;
    		
        	// States below STATE_ALT are criteria.
        	if(entry.getState()<DSTreeEntry.STATE_ALT)
            	removeCriterion(entry);
        	else
            	removeAlternative(entry);
    	}

    	// ****** criteria ************************************************************//

    	public DSTreeEntry addCriterion(DSTreeEntry parent, DSTreeEntry entry){

            // A null entry is replaced by a new one named "noname". Every added criterion starts
            // in STATE_CRIT_UD.
            if(entry==null) entry = new DSTreeEntry("noname");
            entry.setParentEntry(parent);
            entry.setState(DSTreeEntry.STATE_CRIT_UD);
            criteria.add(entry);
            modelChanged();
        	return entry;
        }

    	public void removeCriterion(DSTreeEntry entry){

            // The root, having no parent entry, is never removed.
            if(entry.getParentEntry()==null)
            	return;

        	// The whole subtree leaves the flat list before the entry is detached from its parent.
        	// The subtree's own child links are not touched.
        	removeRecursion(entry);

            DSTreeEntry parent = entry.getParentEntry();
            parent.removeChild(entry);

        	modelChanged();
    	}

        private void removeRecursion(DSTreeEntry entry){

        	criteria.remove(entry);
        	Iterator it = entry.getChildren().iterator();
        	while(it.hasNext()){
            	DSTreeEntry e = (DSTreeEntry)it.next();
            	removeRecursion(e);
        	}
        	entry = null;
    	}

        /**
         * Only reparents and notifies; the criteria list stays as it is.
         */
        public void changeCriterionParent(
        		DSTreeEntry criterion, DSTreeEntry newParent){

        	criterion.setParentEntry(newParent);
        	modelChanged();
    	}

    	// ******* other ***************************************************************//

    	public DSTreeEntry getRoot(){
        	return root;
    	}

    	public ArrayList<DSTreeEntry> getCriteriaList(){
        	return criteria;
    	}

    	public ArrayList<DSTreeEntry> getAlternativesList(){
        	return alternatives;
    	}

    	public ArrayList<DSTreeEntry> getLeafCriteriaList(){

        	ArrayList<DSTreeEntry> entries = new ArrayList<>();

        	// get list of all entries
        	Iterator<DSTreeEntry> it = criteria.iterator();
        	while(it.hasNext()){
             	DSTreeEntry entry =  it.next();
            	if(entry.isLeaf())
                	entries.add(entry);
        	}

        	return entries;
    	}

    	/**
    	 * Criteria come first, with the root leading, then the alternatives.
    	 */
    	public ArrayList<DSTreeEntry> getEntriesList(){

        	ArrayList<DSTreeEntry> entries = new ArrayList<>();

        	Iterator<DSTreeEntry> it = criteria.iterator();
        	while(it.hasNext()){
             	DSTreeEntry entry =  it.next();
            	entries.add(entry);
        	}

        	it = alternatives.iterator();
        	while(it.hasNext()){
             	DSTreeEntry entry =  it.next();
            	entries.add(entry);
        	}

        	return entries;
    	}

    	/**
    	 * setChanged must come first, since Observable.notifyObservers does nothing unless the
    	 * changed flag is set.
    	 */
    	protected void modelChanged(){
        	super.setChanged();
        	super.notifyObservers();
    	}
}
