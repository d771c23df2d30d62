/*
 * Tests that vPGraf, fed by a vPGrafPROMETHEEModel, draws one dot per alternative and spaces the
 * dots in proportion to their flows in a calculated PROMETHEE model. calculated is public and
 * static, so other tests can build the same three-alternative model. dots paints the graph off
 * screen and returns the centre row of each run of dot-coloured pixels in one column.
 * assertSpacing compares ratios of gaps with ratios of flow differences, so it holds whatever the
 * graph's offset and scale.
 */
package org.d2m2.dss.ui.components.prom_graph;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.dialogs.promethee.vPGrafPROMETHEEModel;
import org.junit.Test;

/**
 * The PROMETHEE graph draws the flows of a calculated model.
 */
public class vPGrafTest {

    /** Three alternatives on two criteria, calculated with PROMETHEE. */
    public static Model calculated() {
        LangManager.init(LangManager.LANG_ENG);
        Model m = Model.getInstance(true);
        m.setMethod(Helper.M_PROMETHEE);
        Criterion c1 = m.createCriterion(m.getRoot(), "c1"), c2 = m.createCriterion(m.getRoot(), "c2");
        // The weights are keyed by criterion id and set on the root, 1 for c1 and 3 for c2.
        HashMap<Long, Double> w = new HashMap<>();
        w.put(c1.getId(), 1.0);
        w.put(c2.getId(), 3.0);
        m.getRoot().setWeights(w);
        // Each row is one alternative's scores on c1 and c2.
        double[][] s = {{0, 10}, {10, 0}, {6, 6}};
        for (int i = 0; i < 3; i++) {
            Alternative a = m.createAlternative("alt" + i);
            c1.setScore(a, s[i][0]);
            c2.setScore(a, s[i][1]);
        }
        m.calculate();
        // The flows are read only from a successful calculation, so the test stops here if it
        // fails.
        assertEquals(Helper.CALC_SUCCESS, m.getCalcResult());
        return m;
    }

    /** Centres of the dots drawn down the column x. */
    private static ArrayList<Integer> dots(vPGraf g, int x) {
        BufferedImage img = new BufferedImage(g.getWidth(), g.getHeight(), BufferedImage.TYPE_INT_RGB);
        g.paint(img.getGraphics());
        ArrayList<Integer> r = new ArrayList<>();
        int start = -1;
        // The loop runs one row past the image, where dot is false, so a run that touches the
        // bottom edge still ends and is recorded.
        for (int y = 0; y <= g.getHeight(); y++) {
            boolean dot = y < g.getHeight() && (img.getRGB(x, y) & 0xffffff) == 0x285ac8;
            if (dot && start < 0) {
                start = y;
            } else if (!dot && start >= 0) {
                // The centre is the midpoint of the run's first and last rows. For example, rows
                // 100 to 109 give 104.
                r.add((start + y - 1) / 2);
                start = -1;
            }
        }
        return r;
    }

    private static void assertSpacing(ArrayList<Integer> ys, double v0, double v1, double v2) {
        assertEquals(3, ys.size());
        // The middle dot must sit the same share of the way down as the middle flow. For example,
        // flows 0.5, 0.1 and -0.6 give 0.4 / 1.1 = 0.36.
        assertEquals((v0 - v1) / (v0 - v2), (ys.get(1) - ys.get(0)) / (double) (ys.get(2) - ys.get(0)), 0.05);
    }

    @Test
    public void drawsFlowsOfCalculatedModel() {
        Model m = calculated();
        ArrayList<Alternative> best = new ArrayList<>();
        // getBestIds gives the alternatives in the order the expected flows are listed.
        for (long id : m.getBestIds()) {
            best.add(m.getAlternativeById(id));
        }
        vPGraf net = new vPGraf();
        net.setModel(new vPGrafPROMETHEEModel(true));
        // The expected preferred height is written as 60 plus 22 for each of the three
        // alternatives.
        assertEquals(60 + 22 * 3, net.getPreferredSize().height);
        net.setSize(450, 400);
        // best first, from the top, spaced by net flow
        assertSpacing(dots(net, 150), best.get(0).getNetFlow(), best.get(1).getNetFlow(), best.get(2).getNetFlow());

        vPGraf two = new vPGraf();
        two.setModel(new vPGrafPROMETHEEModel(false));
        two.setSize(450, 400);
        // positive flows on the left scale, largest at the top
        ArrayList<Double> pos = new ArrayList<>();
        for (Alternative a : best) {
            pos.add(a.getPositiveFlow());
        }
        // Sorted from largest to smallest, so pos.get(0) matches the top dot.
        pos.sort((a, b) -> Double.compare(b, a));
        assertSpacing(dots(two, 150), pos.get(0), pos.get(1), pos.get(2));
        // Column 300 must show three dots as well.
        assertEquals(3, dots(two, 300).size());
    }
}
