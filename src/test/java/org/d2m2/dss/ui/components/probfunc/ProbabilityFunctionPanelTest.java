/*
 * Tests a ProbabilityFunctionPanel for a criterion whose score is a DSMRandom: its FunctionPanel
 * must plot bars across the range and red interval lines inside them, both when built and after
 * optionalChanged sets a new score. plot paints the FunctionPanel into an image and scans it
 * column by column, so the assertions compare pixel columns rather than internal state. The second
 * test builds an OptionPanel and reads its named fields through UiTestSupport.get after
 * setParameters.
 */
package org.d2m2.dss.ui.components.probfunc;

import static org.d2m2.dss.ui.UiTestSupport.get;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import javax.swing.JCheckBox;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.DSMRandom;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.junit.Test;

/**
 * The probability function panel plots a random score's distribution with its confidence interval.
 */
public class ProbabilityFunctionPanelTest {

    /** Columns of the plot's middle row: [first bar, last bar, first CI line, last CI line]. */
    private static int[] plot(FunctionPanel fp) {
        // The fixed 500x300 size keeps the scanned rows, 20 to 266, inside the image.
        fp.setSize(500, 300);
        BufferedImage img = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
        fp.paint(img.getGraphics());
        int[] r = {-1, -1, -1, -1};
        for (int x = 0; x < 500; x++) {
            // Row 266 is the bar row. Pure red 0xff0000 marks an interval line, and a pixel with
            // blue above 150 and red below 120 marks a bar.
            int rgb = img.getRGB(x, 266) & 0xffffff;
            int k = rgb == 0xff0000 ? 2 : (rgb & 0xff) > 150 && (rgb >> 16) < 120 ? 0 : -1;
            // When the bar row shows neither, the column is searched upward from row 20 to row 265
            // for red. The search stops at the first hit, so an interval line that does not reach
            // row 266 still counts.
            for (int y = 20; y < 266 && k < 0; y++) {
                k = (img.getRGB(x, y) & 0xffffff) == 0xff0000 ? 2 : -1;
            }
            // k selects a pair: 0 writes r[0] and r[1], 2 writes r[2] and r[3]. The first hit sets
            // the first column and every hit moves the last. A pair with no hit stays at -1.
            if (k >= 0) {
                r[k] = r[k] < 0 ? x : r[k];
                r[k + 1] = x;
            }
        }
        return r;
    }

    @Test
    public void showsDistributionOfRandomScore() throws Exception {
        LangManager.init(LangManager.LANG_ENG);
        Model m = Model.getInstance(true);
        m.setMethod(Helper.M_MAUT);
        Criterion cr = m.createCriterion(m.getRoot(), "c");
        Alternative alt = m.createAlternative("a");
        cr.setScore(alt, new DSMRandom(1, false, 0, 0, 5, 1, 0));
        final ProbabilityFunctionPanel[] panel = new ProbabilityFunctionPanel[1];
        // A one-element array carries the panel out of the lambda, which cannot assign a local
        // variable.
        SwingUtilities.invokeAndWait(() -> panel[0] = new ProbabilityFunctionPanel(cr, alt));
        // This assumes the panel's first child is a split pane with the FunctionPanel on its left.
        FunctionPanel fp = (FunctionPanel) ((JSplitPane) panel[0].getComponent(0)).getLeftComponent();
        // the constructor's plot: bars over the whole range, the interval lines inside it
        int[] r = plot(fp);
        // The bars start inside the image and span more than 300 of its 500 columns.
        assertTrue(r[0] > 0 && r[1] - r[0] > 300);
        assertTrue(r[0] + 20 < r[2] && r[2] < r[3] && r[3] < r[1] - 20);
        // The interval is centred on the bars: first plus last bar equals first plus last line,
        // within 6 pixels.
        assertEquals(r[0] + r[1], r[2] + r[3], 6);

        // a new uniform score on [2, 8] goes through setParameters: the interval lines sit at the
        // model's alpha from either end
        SwingUtilities.invokeAndWait(() -> panel[0].optionalChanged(0, 0, 2, 0, 8, 0, true, 0.05));
        // The first argument, 0, comes back as the score's probability function type.
        assertEquals(0, ((DSMRandom) cr.getScore(alt)).getProbFuncType());
        r = plot(fp);
        // The line positions are taken as shares of the bar span. For example, with w = 400 and an
        // alpha of 0.05, the first line sits 20 columns after r[0] and the second 380.
        double w = r[1] - r[0];
        assertEquals(m.getParamAlpha(), (r[2] - r[0]) / w, 0.01);
        assertEquals(1 - m.getParamAlpha(), (r[3] - r[0]) / w, 0.01);
    }

    /** setParameters with the bounds switched on opens the bound fields of a normal score. */
    @Test
    public void setParametersTakesBoundSwitch() throws Exception {
        LangManager.init(LangManager.LANG_ENG);
        Model m = Model.getInstance(true);
        Criterion cr = m.createCriterion(m.getRoot(), "c");
        final OptionPanel[] op = new OptionPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            op[0] = new OptionPanel(cr, new DSMRandom(1, false, 0, 0, 5, 1, 0), false);
            // setParameters is called on the event thread right after construction, before any
            // assertion.
            op[0].setParameters(5, 2, 0, 8, 1, 1, 5, 1, 2, 5, 8, true, 0, 3, 7, 0, 10);
        });
        // get fetches the panel's fields by their names, leftText and isLRCheckBox.
        assertTrue(((JTextField) get(op[0], "leftText")).isEditable());
        assertTrue(((JCheckBox) get(op[0], "isLRCheckBox")).isSelected());
    }
}
