// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.links;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import org.jsimple.viz.core.links.vPresentationLink;
import org.jsimple.viz.core.vItem;

/** A straight segment between the centres of the two items. */
public class vLineLink extends vPresentationLink {

    public vLineLink(vItem from, vItem to) {
        super(from, to);
    }

    public void paint(Graphics2D g2) {
        g2.setColor(color);
        g2.setStroke(stroke);
        g2.draw(new Line2D.Double(from.getX() + from.getWidth() / 2, from.getY() + from.getHeight() / 2,
                to.getX() + to.getWidth() / 2, to.getY() + to.getHeight() / 2));
    }
}
