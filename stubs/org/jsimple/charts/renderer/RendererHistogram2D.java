// Stand-in for the jsimple library (org.jsimple.charts), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.charts.renderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import org.jsimple.charts.axis.FixedZeroAxis;

/** A histogram with flat bars. */
public class RendererHistogram2D extends RendererHistogram {

    public RendererHistogram2D(FixedZeroAxis axis) {
        super(axis);
    }

    protected void paintBar(Graphics2D g2, Rectangle bar, Color color) {
        g2.setColor(color);
        g2.fill(bar);
        g2.setColor(color.darker());
        g2.draw(bar);
    }
}
