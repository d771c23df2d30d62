// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.core.links;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

import org.jsimple.viz.core.vItem;

/** A link with a colour (black by default) and a stroke (1 px by default). */
public abstract class vPresentationLink extends vLink {

    protected Color color = Color.BLACK;
    protected Stroke stroke = new BasicStroke(1f);

    public vPresentationLink(vItem from, vItem to) {
        super(from, to);
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }
}
