/*
 * Tree-level callbacks, with treePopupSpace for popups on empty space and entrySelected for
 * selection.
 */
package org.d2m2.dss.ui.components.dstree;

import java.util.EventListener;

public interface TreeEventListener extends EventListener{

    	public void entryPopup(EntryEvent evt);
    	public void entryPopupExt(EntryEvent evt);
    	public void treePopupSpace(EntryEvent evt);
    	public void entryDblClick(EntryEvent evt);
    	public void entryDblClickExt(EntryEvent evt);
    	public void entrySelected(EntryEvent evt);
}
