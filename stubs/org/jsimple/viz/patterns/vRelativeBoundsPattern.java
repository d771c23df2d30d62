// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.patterns;

import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;

import org.jsimple.viz.core.patterns.vBehaviorPattern;
import org.jsimple.viz.core.vItem;

/**
 * Keeps the item's bounds tied to its parent's size: (left, top) to (width + right, height +
 * bottom), so (-1, -1, 1, 1) fills the parent with a 1 px overhang.
 */
public class vRelativeBoundsPattern extends vBehaviorPattern {

    protected double left, top, right, bottom;

    public vRelativeBoundsPattern(vItem item, double left, double top, double right, double bottom) {
        super(item);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        final ComponentAdapter onResize = new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                fit();
            }

            public void componentShown(ComponentEvent e) {
                fit();
            }
        };
        item.addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
                if (e.getChangedParent() != null) {
                    e.getChangedParent().removeComponentListener(onResize);
                }
                if (object.getParent() != null) {
                    object.getParent().addComponentListener(onResize);
                    fit();
                }
            }
        });
    }

    protected void fit() {
        Container p = object.getParent();
        if (p != null) {
            object.setBounds((int) left, (int) top, (int) (p.getWidth() - left + right),
                    (int) (p.getHeight() - top + bottom));
        }
    }
}
