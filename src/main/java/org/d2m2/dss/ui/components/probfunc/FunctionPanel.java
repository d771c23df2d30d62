/*
 * Stores the distribution parameters via setParameters, which also requests a repaint.
 * paintComponent then maps values linearly onto the area inside fixed pixel margins and draws the
 * axes first. After that it draws either a spike or the density bars, with dashed confidence lines
 * when present, and finally five x-axis ticks. Values are scaled between the smaller and the
 * larger of hist's first and last entries.
 */
package org.d2m2.dss.ui.components.probfunc;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import org.d2m2.dss.dsmlib.base.Helper;

/**
 * Plot of a random score's distribution. hist holds the left bound, the quantiles cutting the
 * distribution into slices of equal probability and the right bound; it is drawn as a density
 * histogram with the confidence interval dashed. For the delta type (4) hist is {min, value, max}
 * and the plot is a single spike. A hist of one value draws empty axes.
 */
public class FunctionPanel extends JPanel {
    /**
     * Pixel margins around the plot area. LEFT and BOTTOM leave room for the axes and the tick
     * labels below.
     */
    private static final int LEFT = 40, RIGHT = 15, TOP = 15, BOTTOM = 30;
    private double[] hist;
    private int type;
    private double confLeft = 0;
    /**
     * Drawn only while isConf is true.
     */
    private double confRight = 0;
    /**
     * Set by the six-argument setParameters and cleared by the two-argument one.
     */
    private boolean isConf = false;

    public FunctionPanel(double[] hist, int type) {
        setParameters(hist, type);
    }

    /**
     * The constructor takes confLeft and confRight before left and right, but setParameters takes
     * them after, so the arguments are reordered here.
     */
    public FunctionPanel(double[] hist, double confLeft, double confRight, double left, double right, int type) {
        setParameters(hist, left, right, confLeft, confRight, type);
    }

    public void setParameters(double[] hist, int type) {
        this.hist = hist;
        this.type = type;
        this.isConf = false;
        repaint();
    }

    /**
     * left and right are the distribution's bounds, the first and last values of hist.
     */
    public void setParameters(double[] hist, double left, double right, double confLeft, double confRight, int type) {
        // left and right are not stored, since the scale is taken from hist itself.
        this.hist = hist;
        this.type = type;
        this.confLeft = confLeft;
        this.confRight = confRight;
        this.isConf = true;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // For example, a 300 by 200 panel gives a plot area 245 wide and 155 high.
        int w = getWidth() - LEFT - RIGHT, h = getHeight() - TOP - BOTTOM;
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setColor(Color.BLACK);
        g2.drawLine(LEFT, TOP, LEFT, TOP + h);
        g2.drawLine(LEFT, TOP + h, LEFT + w, TOP + h);
        // Only the axes are drawn when there are fewer than three values or the panel is too
        // small.
        if (hist == null || hist.length < 3 || w <= 0 || h <= 0) {
            return;
        }
        // Taking min and max of the end values keeps the scale valid even if they are reversed.
        double min = Math.min(hist[0], hist[hist.length - 1]), max = Math.max(hist[0], hist[hist.length - 1]);
        // A zero span, for example hist {2, 2, 2}, becomes 1 to avoid division by zero; every x
        // then maps to the left edge.
        double span = (max > min) ? max - min : 1.0;
        g2.setColor(new Color(70, 110, 190));
        if (type == Helper.PROB_DELTA) {
            // hist[1] is the delta value. The spike is 3 pixels wide and centred on its x.
            int x = LEFT + (int) ((hist[1] - min) / span * w);
            g2.fillRect(x - 1, TOP, 3, h);
        } else {
            // slices of equal probability: the height is proportional to 1 / width
            double top = 0;
            for (int k = 0; k < hist.length - 1; k++) {
                if (hist[k + 1] > hist[k]) {
                    // top is the largest density. For example, hist {0, 1, 2, 4} has widths 1, 1,
                    // 2 and densities 1, 1, 0.5, so top = 1.
                    top = Math.max(top, 1.0 / (hist[k + 1] - hist[k]));
                }
            }
            // If every slice has zero width, top stays 0 and no bar is drawn.
            for (int k = 0; k < hist.length - 1 && top > 0; k++) {
                if (hist[k + 1] > hist[k]) {
                    // Zero-width and reversed slices are skipped, as in the loop above.
                    int x0 = LEFT + (int) ((hist[k] - min) / span * w);
                    int x1 = LEFT + (int) ((hist[k + 1] - min) / span * w);
                    // The tallest bar fills the plot height. With h = 100, the example above gives
                    // bars 100, 100 and 50 pixels high.
                    int bh = (int) (h / (hist[k + 1] - hist[k]) / top);
                    // Each bar is at least one pixel wide, so narrow slices still show.
                    g2.fillRect(x0, TOP + h - bh, Math.max(1, x1 - x0), bh);
                }
            }
            if (isConf) {
                Stroke old = g2.getStroke();
                g2.setColor(Color.RED);
                // Dashed red line: 4 pixels on, 4 pixels off.
                g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[]{4f, 4f}, 0f));
                for (double c : new double[]{confLeft, confRight}) {
                    int x = LEFT + (int) ((c - min) / span * w);
                    g2.drawLine(x, TOP, x, TOP + h);
                }
                // The previous stroke is restored so the tick marks below are drawn solid.
                g2.setStroke(old);
            }
        }
        // x ticks
        g2.setColor(Color.BLACK);
        FontMetrics fm = g2.getFontMetrics();
        DecimalFormat df = new DecimalFormat("0.###");
        // Five ticks at quarter steps. For example, min 0 and span 4 label them 0, 1, 2, 3, 4.
        for (int i = 0; i <= 4; i++) {
            int x = LEFT + w * i / 4;
            String s = df.format(min + span * i / 4);
            g2.drawLine(x, TOP + h, x, TOP + h + 4);
            // Each label is centred under its tick, just below the axis.
            g2.drawString(s, x - fm.stringWidth(s) / 2, TOP + h + 5 + fm.getAscent());
        }
    }
}
