// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.core;

import java.awt.Graphics2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jsimple.viz.core.links.vLink;

/** Holds items as child components and draws the links between them beneath the items. */
public class vSandBox extends vItem {

    protected List<vLink> links = new CopyOnWriteArrayList<vLink>();

    public vSandBox() {
        setLayout(null);
    }

    public void addLink(vLink link) {
        if (link != null) {
            links.add(link);
            repaint();
        }
    }

    public void removeLink(vLink link) {
        links.remove(link);
        repaint();
    }

    public void removeLinks() {
        links.clear();
        repaint();
    }

    public void removeLinksForItem(vItem item) {
        for (vLink l : links) {
            if (l.getFrom() == item || l.getTo() == item) {
                links.remove(l);
            }
        }
        repaint();
    }

    /** The link joining the two items, in either order, or null. */
    public vLink getLinkForItems(vItem a, vItem b) {
        for (vLink l : links) {
            if ((l.getFrom() == a && l.getTo() == b) || (l.getFrom() == b && l.getTo() == a)) {
                return l;
            }
        }
        return null;
    }

    public void clearSandBox() {
        removeAll();
        links.clear();
        repaint();
    }

    protected void paintItem(Graphics2D g2) {
        for (vLink l : links) {
            l.paint(g2);
        }
    }
}
