// Stand-in for the jsimple library (org.jsimple.charts), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.charts.renderer;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;

import org.jsimple.charts.axis.FixedZeroAxis;
import org.jsimple.charts.data.DataSet;
import org.jsimple.charts.util.Settings;
import org.jsimple.charts.util.exception.TooManyItemsException;

/**
 * A bar chart: one bar per value on a value axis, names under the bars, optional value labels over
 * them, and axis titles. Subclasses paint the bars.
 */
public abstract class RendererHistogram extends Renderer {

    protected FixedZeroAxis axis;
    protected boolean labels = false;
    protected String xTitle = "", yTitle = "";

    public RendererHistogram(FixedZeroAxis axis) {
        this.axis = axis;
    }

    public void setLabels(boolean labels) {
        this.labels = labels;
    }

    public void setAxisTitles(String xTitle, String yTitle) {
        this.xTitle = xTitle;
        this.yTitle = yTitle;
    }

    protected abstract void paintBar(Graphics2D g2, Rectangle bar, Color color);

    public void render(Graphics2D g2, Rectangle area, DataSet ds, Settings st) throws TooManyItemsException {
        g2.setFont(st.font);
        FontMetrics fm = g2.getFontMetrics();
        int fh = fm.getHeight();
        double[] vals = new double[ds.size()];
        for (int i = 0; i < vals.length; i++) {
            vals[i] = ds.getValue(i);
        }
        axis.fit(vals);
        DecimalFormat df = new DecimalFormat("0.###");
        int left = area.x + fh + 8 + Math.max(fm.stringWidth(df.format(axis.getMax())), fm.stringWidth(df.format(axis.getMin())));
        int top = area.y + fh;
        int bottom = area.y + area.height - 2 * fh - 6;
        int width = area.x + area.width - 10 - left;
        int height = bottom - top;
        if (height < 20 || width / vals.length < 6) {
            throw new TooManyItemsException(vals.length + " items do not fit in " + area.width + "x" + area.height);
        }
        double span = axis.getMax() - axis.getMin();
        int zero = bottom - (int) Math.round(-axis.getMin() / span * height);
        // ticks
        for (int k = (int) Math.ceil(axis.getMin() / axis.getTick() - 1e-9); k * axis.getTick() <= axis.getMax() + 1e-9; k++) {
            double v = k * axis.getTick();
            int y = bottom - (int) Math.round((v - axis.getMin()) / span * height);
            g2.setColor(new Color(230, 230, 230));
            g2.drawLine(left, y, left + width, y);
            g2.setColor(st.foreground);
            String s = df.format(v);
            g2.drawString(s, left - 4 - fm.stringWidth(s), y + fm.getAscent() / 2);
        }
        // bars
        int slot = width / vals.length;
        int bw = Math.max(2, slot * 2 / 3);
        for (int i = 0; i < vals.length; i++) {
            int x = left + i * slot + (slot - bw) / 2;
            int y = bottom - (int) Math.round((vals[i] - axis.getMin()) / span * height);
            Color c = ds.getColor(i) != null ? ds.getColor(i) : st.barColor;
            paintBar(g2, new Rectangle(x, Math.min(y, zero), bw, Math.abs(zero - y)), c);
            g2.setColor(st.foreground);
            String name = ds.getName(i);
            while (fm.stringWidth(name) > slot && name.length() > 1) {
                name = name.substring(0, name.length() - 1);
            }
            g2.drawString(name, x + (bw - fm.stringWidth(name)) / 2, bottom + fh);
            if (labels) {
                String s = df.format(vals[i]);
                g2.drawString(s, x + (bw - fm.stringWidth(s)) / 2, Math.min(y, zero) - 3);
            }
        }
        // axes and titles
        g2.setColor(st.foreground);
        g2.drawLine(left, top, left, bottom);
        g2.drawLine(left, zero, left + width, zero);
        g2.drawString(xTitle, left + (width - fm.stringWidth(xTitle)) / 2, bottom + 2 * fh + 2);
        AffineTransform old = g2.getTransform();
        g2.rotate(-Math.PI / 2);
        g2.drawString(yTitle, -(top + (height + fm.stringWidth(yTitle)) / 2), area.x + fm.getAscent());
        g2.setTransform(old);
    }
}
