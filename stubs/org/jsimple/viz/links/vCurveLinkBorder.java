// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.links;

import java.awt.Graphics2D;
import java.awt.geom.CubicCurve2D;

import org.jsimple.viz.core.links.vPresentationLink;
import org.jsimple.viz.core.vItem;

/** A curve from the middle of the first item's right edge to the middle of the second's left edge. */
public class vCurveLinkBorder extends vPresentationLink {

    public vCurveLinkBorder(vItem from, vItem to) {
        super(from, to);
    }

    public void paint(Graphics2D g2) {
        double x1 = from.getX() + from.getWidth(), y1 = from.getY() + from.getHeight() / 2.0;
        double x2 = to.getX(), y2 = to.getY() + to.getHeight() / 2.0;
        double cx = (x1 + x2) / 2.0;
        g2.setColor(color);
        g2.setStroke(stroke);
        g2.draw(new CubicCurve2D.Double(x1, y1, cx, y1, cx, y2, x2, y2));
    }
}
