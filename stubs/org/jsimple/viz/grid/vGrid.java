// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;

import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.items.vPoint;

/**
 * A plot area with a horizontal and a vertical axis. Its points are vPoints placed by value; they
 * are placed again whenever the grid's size or an axis range changes.
 */
public class vGrid extends vSandBox {

    static final int LEFT = 45, TOP = 12, RIGHT = 15, BOTTOM = 35;

    protected vAxis hAxis, vAxis;
    protected boolean crossed;
    protected String xLabel = "", yLabel = "";

    /** crossed draws a mesh of grid lines at the ticks. */
    public vGrid(double xmin, double ymin, double xmax, double ymax, boolean crossed) {
        hAxis = new vAxis(this, true, xmin, xmax);
        vAxis = new vAxis(this, false, ymin, ymax);
        this.crossed = crossed;
    }

    public void setXLabel(String label) {
        xLabel = label;
        repaint();
    }

    public void setYLabel(String label) {
        yLabel = label;
        repaint();
    }

    public vAxis getHAxis() {
        return hAxis;
    }

    public vAxis getVAxis() {
        return vAxis;
    }

    public void clearGrid() {
        clearSandBox();
    }

    /** Adds a point of the given diameter bound to p; the label and showValue are not shown. */
    public vPoint addPoint(Point p, String label, int size, boolean showValue) {
        vPoint vp = new vPoint(p, size);
        add(vp);
        place(vp);
        return vp;
    }

    int plotWidth() {
        return getWidth() - LEFT - RIGHT;
    }

    int plotHeight() {
        return getHeight() - TOP - BOTTOM;
    }

    protected void place(vPoint vp) {
        vp.setLocation(hAxis.pos(vp.getPoint().x) - vp.getWidth() / 2, vAxis.pos(vp.getPoint().y) - vp.getHeight() / 2);
    }

    void relayout() {
        for (Component c : getComponents()) {
            if (c instanceof vPoint) {
                place((vPoint) c);
            }
        }
        repaint();
    }

    public void setBounds(int x, int y, int w, int h) {
        boolean resized = (w != getWidth() || h != getHeight());
        super.setBounds(x, y, w, h);
        if (resized) {
            relayout();
        }
    }

    protected void paintItem(Graphics2D g2) {
        int pw = plotWidth(), ph = plotHeight();
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());
        FontMetrics fm = g2.getFontMetrics();
        for (int a = 0; a < 2; a++) {
            vAxis ax = (a == 0) ? hAxis : vAxis;
            double step = niceStep(ax.span() / 6);
            DecimalFormat df = new DecimalFormat(step >= 1 ? "0" : step >= 0.1 ? "0.0" : step >= 0.01 ? "0.00" : "0.###");
            for (double v = Math.ceil(Math.min(ax.min, ax.max) / step) * step; v <= Math.max(ax.min, ax.max) + step * 1e-6; v += step) {
                int px = ax.pos(v);
                String s = df.format(Math.abs(v) < step * 1e-6 ? 0 : v);
                if (crossed) {
                    g2.setColor(new Color(225, 225, 225));
                    if (a == 0) {
                        g2.drawLine(px, TOP, px, TOP + ph);
                    } else {
                        g2.drawLine(LEFT, px, LEFT + pw, px);
                    }
                }
                g2.setColor(Color.DARK_GRAY);
                if (a == 0) {
                    g2.drawLine(px, TOP + ph, px, TOP + ph + 4);
                    g2.drawString(s, px - fm.stringWidth(s) / 2, TOP + ph + 5 + fm.getAscent());
                } else {
                    g2.drawLine(LEFT - 4, px, LEFT, px);
                    g2.drawString(s, LEFT - 6 - fm.stringWidth(s), px + fm.getAscent() / 2 - 1);
                }
            }
        }
        g2.setColor(Color.BLACK);
        g2.drawLine(LEFT, TOP, LEFT, TOP + ph);
        g2.drawLine(LEFT, TOP + ph, LEFT + pw, TOP + ph);
        if (xLabel != null) {
            g2.drawString(xLabel, LEFT + (pw - fm.stringWidth(xLabel)) / 2, getHeight() - 4);
        }
        if (yLabel != null) {
            AffineTransform old = g2.getTransform();
            g2.rotate(-Math.PI / 2);
            g2.drawString(yLabel, -(TOP + (ph + fm.stringWidth(yLabel)) / 2), fm.getAscent());
            g2.setTransform(old);
        }
        super.paintItem(g2);
    }

    /** 1, 2 or 5 times a power of ten, at least raw. */
    static double niceStep(double raw) {
        double p = Math.pow(10, Math.floor(Math.log10(raw)));
        double m = raw / p;
        return (m <= 1 ? 1 : m <= 2 ? 2 : m <= 5 ? 5 : 10) * p;
    }
}
