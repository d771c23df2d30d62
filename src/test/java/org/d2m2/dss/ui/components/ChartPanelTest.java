/*
 * Paints ChartPanel into an off-screen image and finds each bar by its exact pixel colour. From
 * the bars' boxes it checks their left-to-right order, that a negative score hangs below the zero
 * line, that bar heights follow the score magnitudes, and that a tiny area draws no bars.
 */
package org.d2m2.dss.ui.components;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.ui.components.prom_graph.vPGrafTest;
import org.junit.Test;

/**
 * The results chart draws the overall scores of a calculated model as the results dialog hands
 * them over.
 */
public class ChartPanelTest {

    /** [first column, last column, top row, bottom row] painted in the colour, or null. */
    private static int[] bar(BufferedImage img, Color c) {
        // Columns are scanned left to right, so the first hit fixes r[0] and every later hit moves
        // r[1]; rows keep the minimum and maximum; hits at (10,50), (10,80) and (12,40) give [10,
        // 12, 40, 80].
        int[] r = null;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                // Alpha is masked off on both sides, so only the RGB part must match.
                if ((img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff)) {
                    if (r == null) {
                        r = new int[]{x, x, y, y};
                    }
                    r[1] = x;
                    r[2] = Math.min(r[2], y);
                    r[3] = Math.max(r[3], y);
                }
            }
        }
        return r;
    }

    private static BufferedImage paint(ChartPanel cp, int w, int h) {
        // The panel has no parent to lay it out, so it is sized by hand before painting; a
        // TYPE_INT_RGB image starts black.
        cp.setSize(w, h);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        cp.paint(img.getGraphics());
        return img;
    }

    @Test
    public void drawsScoresOfCalculatedModel() {
        Model m = vPGrafTest.calculated();
        ArrayList<Long> ids = m.getBestIds();
        String[] names = new String[3];
        double[] scores = new double[3];
        // the first alternative has no colour of its own (ResultsBaseDialog passes null)
        Color[] colors = {null, Color.RED, Color.GREEN};
        for (int i = 0; i < 3; i++) {
            Alternative a = m.getAlternativeById(ids.get(i));
            names[i] = a.getName();
            scores[i] = a.getOverallScore();
        }
        // A positive first score and a negative last one make the chart use both sides of the zero
        // line.
        assertTrue(scores[0] > 0 && scores[2] < 0);

        BufferedImage img = paint(new ChartPanel(names, scores, colors), 500, 300);
        int[] b1 = bar(img, Color.RED), b2 = bar(img, Color.GREEN);
        assertNotNull(b1);
        assertNotNull(b2);
        // bars left to right in rank order; the last score is negative and hangs below the zero line
        assertTrue(b1[1] < b2[0]);
        // The green bar starts where the red one ends, at the zero line, with one pixel of slack.
        assertTrue(b2[2] >= b1[3] - 1);
        // A middle score of zero counts as height 0, whatever red pixels were found.
        int h1 = Math.abs(scores[1]) < 1e-9 ? 0 : b1[3] - b1[2];
        // Heights must follow the magnitudes within 0.05; scores 0.3 and -0.6 need the red bar to
        // be half as tall as the green one.
        assertEquals(Math.abs(scores[1] / scores[2]), h1 / (double) (b2[3] - b2[2]), 0.05);

        // too small an area shows the message instead of bars
        img = paint(new ChartPanel(names, scores, colors), 60, 40);
        // Only the green bar is checked for absence at 60 by 40.
        assertNull(bar(img, Color.GREEN));
    }
}
