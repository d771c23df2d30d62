// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.patterns;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jsimple.viz.core.patterns.vBehaviorPattern;
import org.jsimple.viz.core.vItem;

/** Marks the item hovered while the pointer is over it. */
public class vHoverPattern extends vBehaviorPattern {

    public vHoverPattern(vItem object) {
        super(object);
        object.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                enteredRoutine(e);
            }

            public void mouseExited(MouseEvent e) {
                exitedRoutine(e);
            }
        });
    }

    protected void enteredRoutine(MouseEvent e) {
        object.setHovered(true);
    }

    protected void exitedRoutine(MouseEvent e) {
        object.setHovered(false);
    }
}
