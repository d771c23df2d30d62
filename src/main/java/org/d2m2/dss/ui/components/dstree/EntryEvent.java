/*
 * Event for interactions with tree entries. It carries one of the TYPE_ codes and the mouse
 * position where the interaction happened. The source is the object that raised it, such as the
 * entry itself on hover.
 */
package org.d2m2.dss.ui.components.dstree;

import java.util.EventObject;

public class EntryEvent extends EventObject{

    	public static final int TYPE_DBL_CLICK=0;
    	public static final int TYPE_DBL_CLICK_EXT=1;
    	public static final int TYPE_POPUP=2;
    	public static final int TYPE_POPUP_EXT=3;
    	public static final int TYPE_POPUP_SPACE=4;
    	public static final int TYPE_HOVER=5;
    	public static final int TYPE_SELECT=6;
    	public static final int TYPE_TOUCH=7;

    	/**
    	 * This default is always overwritten by the constructor.
    	 */
    	protected int type=TYPE_DBL_CLICK;
    	protected int mouseX=0;
    	protected int mouseY=0;

    	public EntryEvent(Object source, int type, int x, int y) {
        	super(source);
        	this.type = type;
        	this.setMouseX(x);
        	this.setMouseY(y);
    	}

    	public int getMouseX() {
        	return mouseX;
    	}

    	public void setMouseX(int x) {
        	this.mouseX = x;
    	}

    	public int getMouseY() {
        	return mouseY;
    	}

    	public void setMouseY(int y) {
        	this.mouseY = y;
    	}

    	public int getType(){
        	return type;
    	}
}
