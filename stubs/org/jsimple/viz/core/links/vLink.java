// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.core.links;

import java.awt.Graphics2D;

import org.jsimple.viz.core.vItem;

/** A connection between two items, painted by their sandbox. */
public abstract class vLink {

    protected vItem from;
    protected vItem to;

    public vLink(vItem from, vItem to) {
        this.from = from;
        this.to = to;
    }

    public vItem getFrom() {
        return from;
    }

    public vItem getTo() {
        return to;
    }

    public abstract void paint(Graphics2D g2);
}
