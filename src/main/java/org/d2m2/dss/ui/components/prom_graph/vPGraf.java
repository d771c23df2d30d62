/*
 * Paints the flows held by a vPGrafModel. setModel replaces the model and triggers relayout and
 * repaint, and the preferred height grows with the number of alternatives. paintItem chooses the
 * one-scale or two-scale layout from the length of the first alternative's flow array. pos maps a
 * flow value to a pixel row, and drawEntries places the dots and the non-overlapping name labels.
 */
package org.d2m2.dss.ui.components.prom_graph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Comparator;

import org.d2m2.dss.resources.LangManager;
import org.jsimple.viz.core.vSandBox;

/**
 * PROMETHEE graph. Net flows (PROMETHEE II): one scale from +1 at the top to -1, a dot per
 * alternative. Positive and negative flows (PROMETHEE I): the positive flow on a left scale from 1
 * down to 0, the negative flow on a right scale from 0 down to 1, so better is up on both; each
 * alternative's two dots are joined, and crossing lines show incomparability.
 */
public class vPGraf extends vSandBox {
    /**
     * TOP leaves room for the caption and the top label above each scale. ROW is the height each
     * alternative adds to the preferred size.
     */
    private static final int TOP = 40, BOTTOM = 20, ROW = 22;
    private vPGrafModel model = null;

    public vPGraf() {
        super();
    }

    public void setModel(vPGrafModel model) {
        this.model = model;
        revalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        // For example, 5 alternatives give a preferred size of 450 by 170.
        return new Dimension(450, 60 + ROW * (model == null ? 0 : model.getCount()));
    }

    protected void paintItem(Graphics2D g2) {
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());
        // With no model or no alternatives, only the white background is painted.
        if (model == null || model.getCount() == 0) {
            return;
        }
        // One value per alternative means net flows. Otherwise index 0 is read as the positive
        // flow and index 1 as the negative flow.
        boolean net = model.getFlows(0).length == 1;
        int w = getWidth();
        if (net) {
            int x = w / 3;
            drawScale(g2, x, "m_promethee_label_netflow", "+1", "-1");
            // Marks 0 at the middle of the -1..+1 scale.
            g2.drawLine(x - 5, pos(0.0, -1.0, 1.0), x + 5, pos(0.0, -1.0, 1.0));
            g2.drawString("0", x - 15, pos(0.0, -1.0, 1.0) + 4);
            drawEntries(g2, 0, x, -1.0, 1.0, true);
        } else {
            int xl = w / 3, xr = 2 * w / 3;
            drawScale(g2, xl, "m_promethee_label_posflow", "1", "0");
            drawScale(g2, xr, "m_promethee_label_negflow", "0", "1");
            g2.setColor(Color.GRAY);
            for (int i = 0; i < model.getCount(); i++) {
                double[] f = model.getFlows(i);
                // The right end is placed at 1 - negative flow, so a low negative flow sits high.
                // For example, flows {0.6, 0.3} join 0.6 on the left to 0.7 on the right.
                g2.drawLine(xl, pos(f[0], 0.0, 1.0), xr, pos(1.0 - f[1], 0.0, 1.0));
            }
            drawEntries(g2, 0, xl, 0.0, 1.0, false);
            // Names go outside the scales: on the left of the left scale, and on the right of the
            // right scale.
            drawEntries(g2, 1, xr, 0.0, 1.0, true);
        }
    }

    /**
     * Pixel of a value on a scale running from max at the top to min at the bottom.
     */
    private int pos(double v, double min, double max) {
        int h = getHeight() - TOP - BOTTOM;
        // For example, with h = 200, v = 0.5 on -1..1 gives 40 + round(0.25 * 200) = 90.
        return TOP + (int) Math.round((max - v) / (max - min) * h);
    }

    private void drawScale(Graphics2D g2, int x, String key, String top, String bottom) {
        FontMetrics fm = g2.getFontMetrics();
        String caption = LangManager.getString(key);
        g2.setColor(Color.BLACK);
        g2.drawLine(x, TOP, x, getHeight() - BOTTOM);
        // A missing translation leaves the caption out, while the scale and its end labels are
        // still drawn.
        if (caption != null) {
            // The caption sits above the top end label, which is 6 pixels above the scale.
            g2.drawString(caption, x - fm.stringWidth(caption) / 2, TOP - 22);
        }
        g2.drawString(top, x - fm.stringWidth(top) / 2, TOP - 6);
        g2.drawString(bottom, x - fm.stringWidth(bottom) / 2, getHeight() - BOTTOM + fm.getAscent() + 2);
    }

    /**
     * Dots of flow k on the scale at x, names on the right (or left) side, pushed apart so that
     * they do not overlap.
     */
    private void drawEntries(Graphics2D g2, final int k, int x, double min, double max, boolean right) {
        FontMetrics fm = g2.getFontMetrics();
        ArrayList<Integer> order = new ArrayList<Integer>();
        int[] ys = new int[model.getCount()];
        for (int i = 0; i < model.getCount(); i++) {
            double v = model.getFlows(i)[k];
            // Only flow index 1 is inverted, matching the lines drawn in paintItem. Net flows use
            // index 0 and are placed as they are.
            ys[i] = pos(k == 1 ? 1.0 - v : v, min, max);
            order.add(i);
        }
        // Sorting by dot height lets labels be placed from the top down.
        order.sort(Comparator.comparingInt(i -> ys[i]));
        int last = Integer.MIN_VALUE;
        for (int i : order) {
            // Each label is at least one ascent below the previous one. For example, dots at 100
            // and 105 with ascent 12 put labels at 100 and 112.
            int ty = Math.max(ys[i], last + fm.getAscent());
            last = ty;
            String name = model.getName(i);
            int tx = right ? x + 14 : x - 14 - fm.stringWidth(name);
            g2.setColor(Color.LIGHT_GRAY);
            // A grey leader line joins the dot to its label, which may have been pushed down.
            g2.drawLine(x, ys[i], right ? tx - 2 : tx + fm.stringWidth(name) + 2, ty);
            g2.setColor(new Color(40, 90, 200));
            // An 8-pixel dot centred on the scale at the exact flow position.
            g2.fill(new Ellipse2D.Double(x - 4, ys[i] - 4, 8, 8));
            g2.setColor(Color.BLACK);
            g2.drawString(name, tx, ty + fm.getAscent() / 2 - 1);
        }
    }
}
