// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.patterns;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jsimple.viz.core.patterns.vBehaviorPattern;
import org.jsimple.viz.core.vItem;

/** Moves the item with the pointer along the enabled axes. */
public class vDragPattern extends vBehaviorPattern {

    protected boolean horizontal = true;
    protected boolean vertical = true;
    protected int grabX = 0;
    protected int grabY = 0;

    public vDragPattern(vItem object) {
        this(object, true, true);
    }

    public vDragPattern(vItem object, boolean horizontal, boolean vertical) {
        super(object);
        this.horizontal = horizontal;
        this.vertical = vertical;
        MouseAdapter ma = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                grabX = e.getX();
                grabY = e.getY();
            }

            public void mouseDragged(MouseEvent e) {
                moveTo(horizontal ? object.getX() + e.getX() - grabX : object.getX(),
                        vertical ? object.getY() + e.getY() - grabY : object.getY());
            }
        };
        object.addMouseListener(ma);
        object.addMouseMotionListener(ma);
    }

    /** Places the item's top-left corner; subclasses limit the position. */
    protected void moveTo(int x, int y) {
        object.setLocation(x, y);
    }
}
