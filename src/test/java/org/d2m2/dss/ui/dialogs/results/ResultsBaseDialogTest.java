/*
 * Calculates an MAVT model and checks the results dialog. The text pane must hold one line per
 * alternative, highest score first. The chart in jGraphPanel must name the alternatives in the
 * same order and be able to paint.
 */
package org.d2m2.dss.ui.dialogs.results;

import static org.d2m2.dss.ui.UiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextPane;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.ui.components.ChartPanel;
import org.junit.Test;

public class ResultsBaseDialogTest {

    /** A calculated MAVT model: one line per alternative, best first, and a bar per alternative. */
    @Test
    public void rankingAndChart() throws Exception {
        final Model m = model(Helper.M_MAVT);
        HashMap<Long, Color> colors = new HashMap<Long, Color>();
        for (Alternative a : m.getAlternatives()) colors.put(a.getId(), Color.BLUE);
        m.setParamColors(colors);
        m.calculate();
        // A result of 1 is required before the dialog opens, so a failed calculation stops the
        // test here.
        assertEquals(1, m.getCalcResult());
        edt(new Runnable() {
            public void run() {
                ResultsBaseDialog dlg = new ResultsBaseDialog(null);
                assertEquals("m_mavt_title_results", dlg.getTitle());
                String[] lines = ((JTextPane) get(dlg, "jResultsTextPane")).getText().split("\n");
                // C: 0.6*0.8+0.4*0.1 = 0.52, A: 0.48, B: 0.46
                assertEquals(3, lines.length);
                // The pattern accepts either decimal separator and trailing zeros, so "0.52" and
                // "0,5200" both match.
                assertTrue(lines[0], lines[0].matches("C m_mavt_label_score = 0[.,]520*"));
                assertTrue(lines[2], lines[2].startsWith("B "));
                ChartPanel chart = (ChartPanel) ((JPanel) get(dlg, "jGraphPanel")).getComponent(0);
                assertArrayEquals(new String[] {"C", "A", "B"}, (String[]) get(chart, "names"));
                // Showing the dialog lays the chart out; a BufferedImage with zero width or height
                // would throw.
                dlg.setVisible(true);
                BufferedImage img = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
                chart.paint(img.getGraphics());
                dlg.dispose();
            }
        });
    }
}
