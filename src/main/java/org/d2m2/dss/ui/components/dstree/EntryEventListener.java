/*
 * Callbacks for interactions on a single entry, one per kind, each receiving an EntryEvent.
 */
package org.d2m2.dss.ui.components.dstree;

import java.util.EventListener;

public interface EntryEventListener extends EventListener{

    	public void entryPopup(EntryEvent evt);
    	public void entryPopupExt(EntryEvent evt);
    	public void entryDblClick(EntryEvent evt);
    	public void entryDblClickExt(EntryEvent evt);
    	public void entryHover(EntryEvent evt);
    	public void entrySelect(EntryEvent evt);
    	public void entryTouch(EntryEvent evt);  	
}
