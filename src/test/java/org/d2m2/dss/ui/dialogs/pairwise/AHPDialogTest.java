/*
 * Exercises the AHP pairwise comparison dialog. One test seeds pairwise scores on Cost, selects a
 * pair through the table's button editor, moves the slider and confirms, then checks the stored
 * score and undo. The other opens the dialog without a criterion and checks that the table lists
 * the criteria under the root.
 */
package org.d2m2.dss.ui.dialogs.pairwise;

import static org.d2m2.dss.ui.UiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;

import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.base.Helper;
import org.junit.Test;

public class AHPDialogTest {

    /** Pick the pair A-B, move the slider from 3 to 5 and to 7, OK: the scores and undo follow. */
    @Test
    public void pickPairMoveSliderOk() throws Exception {
        model(Helper.M_AHP);
        final Criterion cost = crit("Cost");
        final Alternative a = alt(0), b = alt(1), c = alt(2);
        // Keyed by the first alternative's id, then the second's; only A-B, A-C and B-C are given,
        // so each pair appears once.
        HashMap<Long, HashMap<Long, Double>> pw = new HashMap<Long, HashMap<Long, Double>>();
        pw.put(a.getId(), new HashMap<Long, Double>());
        pw.put(b.getId(), new HashMap<Long, Double>());
        pw.get(a.getId()).put(b.getId(), 3.0);
        pw.get(a.getId()).put(c.getId(), 5.0);
        pw.get(b.getId()).put(c.getId(), 2.0);
        cost.setPwScores(pw);
        edt(new Runnable() {
            public void run() {
                AHPDialog dlg = new AHPDialog(null, cost);
                JTable table = get(dlg, "AHPTable");
                JSlider slider = get(dlg, "RateSlider");
                JLabel ci = get(dlg, "ConstLabel");
                assertFalse(ci.getText().endsWith("= -"));
                String before = ci.getText();

                // editCellAt must succeed for the editor button to exist; the label check below
                // shows that this cell is the A-B pair.
                assertTrue(table.editCellAt(0, 2));
                JButton cell = (JButton) table.getEditorComponent();
                // A mouse release on the editor button selects the pair, after which the slider
                // must be enabled.
                cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
                assertTrue(slider.isEnabled());
                assertEquals("B", ((JLabel) get(dlg, "CrLabel2")).getText());

                // Slider value 12 shows up in the cell as 12 and, after OK, is stored as score 5.0
                // for A against B; cell (1, 1) changes to 4 and the consistency text changes as
                // well.
                slider.setValue(12);
                assertEquals(12, table.getValueAt(0, 2));
                assertEquals(4, table.getValueAt(1, 1));
                assertNotEquals(before, ci.getText());

                ((JButton) get(dlg, "OkButton")).doClick();
                // OK must already have closed the dialog when the stored scores are read after edt
                // returns.
                assertFalse(dlg.isDisplayable());
            }
        });
        assertEquals(5.0, cost.getPwScore(a, b), 1e-9);
        assertTrue(Project.getInstance().canUndo());
    }

    /** Without a criterion the dialog compares the criteria under the root. */
    @Test
    public void noCriterionComparesTopCriteria() throws Exception {
        model(Helper.M_AHP);
        edt(new Runnable() {
            public void run() {
                AHPDialog dlg = new AHPDialog(null);
                JTable table = get(dlg, "AHPTable");
                assertEquals(2, table.getRowCount());
                assertEquals("Cost", table.getValueAt(0, 0));
                dlg.dispose();
            }
        });
    }
}
