// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.core.patterns;

import org.jsimple.viz.core.vItem;

/** A behaviour attached to an item: subclasses add their listeners to it in their constructors. */
public abstract class vBehaviorPattern {

    protected vItem object;

    public vBehaviorPattern(vItem object) {
        this.object = object;
    }
}
