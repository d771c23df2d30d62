/*
 * Tests the value function editors on a criterion scored 2 and 12 on a local scale: the linear and
 * exponential models, the piecewise points and how cue point drags change them, and the default
 * piecewise line that ScoringDialog sets up. show fills the shared fields cr, vf, grid and frame,
 * and the helpers read them. tearDown disposes the last frame, while a test that calls show twice
 * disposes the first frame itself. Drawn values are read back from pixel positions through the
 * vertical axis and compared with the model and with CalcUtils.dvf, so the drawing and the
 * calculation must agree.
 */
package org.d2m2.dss.ui.components.valfunc;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.CalcUtils;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.ui.UiTestSupport;
import org.d2m2.dss.ui.dialogs.valuefunc.ScoringDialog;
import org.d2m2.dss.ui.dialogs.valuefunc.VFPanel;
import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;
import org.junit.After;
import org.junit.Test;

/**
 * The value function editors (linear, exponential, piecewise) as VFPanel drives them.
 */
public class ValueFunctionTest {
    /**
     * Replaced by every call to show, written on the event thread and read after invokeAndWait
     * returns.
     */
    private Criterion cr;
    private ValueFunction vf;
    private vGrid grid;
    private JFrame frame;

    /** A criterion scored 2 and 12 on its local scale, shown in a ValueFunction. */
    private void show(int type, boolean positive) throws Exception {
        Model m = Model.getInstance(true);
        cr = m.createCriterion(m.getRoot(), "c");
        Alternative a1 = m.createAlternative("a1"), a2 = m.createAlternative("a2");
        m.setScore(cr, a1, 2.0);
        m.setScore(cr, a2, 12.0);
        // The scale is local to the scores 2 to 12, and positive decides its direction; the
        // piecewise test shows 0.7 as 0.3 when it is false.
        cr.setScaleIsLocal(true);
        cr.setScaleIsPositive(positive);
        cr.setValueFuncType(type);
        cr.setValueFuncExpK(-0.3);
        // These piecewise points run from the lowest score to the highest, with x ascending.
        ArrayList<Point2D> pw = new ArrayList<>();
        pw.add(new Point2D.Double(2, 0));
        pw.add(new Point2D.Double(5, 0.7));
        pw.add(new Point2D.Double(12, 1));
        cr.setValueFuncPwPoints(pw);
        // The editor is built and shown on the event thread, and the call blocks until the fields
        // are set.
        SwingUtilities.invokeAndWait(() -> {
            vf = new ValueFunction(cr, false);
            grid = (vGrid) vf.getComponent(0);
            frame = new JFrame();
            frame.add(vf);
            frame.setSize(420, 320);
            frame.setVisible(true);
        });
        // This empty task runs after the events queued by setVisible, so the editor is laid out
        // before the assertions.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @After
    public void tearDown() {
        // frame is null when a test fails before any show, so the guard avoids a
        // NullPointerException that would hide the real failure.
        if (frame != null) frame.dispose();
    }

    /**
     * Only vPoint children of nonzero width count, in child order, so i indexes the cue points
     * alone.
     */
    private vPoint cuePoint(int i) {
        ArrayList<vPoint> cues = new ArrayList<>();
        for (Component c : grid.getComponents()) {
            if (c instanceof vPoint && c.getWidth() > 0) {
                cues.add((vPoint) c);
            }
        }
        return cues.get(i);
    }

    private void drag(vPoint p, int dx, int dy) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 3, 3, 1, false, MouseEvent.BUTTON1));
            // The drag moves dx and dy pixels from the press point; a positive dy goes down the
            // screen.
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 3 + dx, 3 + dy, 0, false, MouseEvent.BUTTON1));
        });
    }

    /** The drawn point's value, read back from its pixel position. */
    private double shownY(vPoint p) {
        // The pixel position is turned back into a value, so assertions check what is drawn rather
        // than what the model holds.
        return grid.getVAxis().pointValueByPos(p);
    }

    @Test
    public void linearAndExponentialEditors() throws Exception {
        show(1, false);
        LinearModel lm = (LinearModel) vf.getModel();
        // On a scale with positive false the line starts at value 1 at the lowest score, 2.
        assertEquals(2, lm.getP1().getX(), 1e-9);
        assertEquals(12, lm.getP2().getX(), 1e-9);
        assertEquals(1, lm.getP1().getY(), 1e-9);
        // Child 1 is the far end, placed at the pixel for 12.
        assertEquals(grid.getHAxis().pos(12), grid.getComponent(1).getX());
        frame.dispose();

        show(2, true);
        ExponentialModel em = (ExponentialModel) vf.getModel();
        assertEquals(-0.3, em.getLambda(), 1e-9);
        // the curve drawn is the one the calculation uses
        ArrayList<Point> pts = em.getPoints();
        // The last child is skipped. Child i is checked against model point i, which relies on the
        // grid's first children following the model's point order.
        for (int i = 0; i < grid.getComponentCount() - 1; i++) {
            vPoint vp = (vPoint) grid.getComponent(i);
            // The same bounds, 2 and 12, are passed to the calculation as the criterion's scores.
            assertEquals(CalcUtils.dvf(pts.get(i).getX(), cr, 2, 12), shownY(vp), 0.01);
        }
        // dragging the cue point down straightens the curve: lambda rises towards 0
        vPoint cue = cuePoint(0);
        double before = shownY(cue);
        drag(cue, 0, 40);
        assertTrue(em.getLambda() > -0.3);
        // A 40 pixel drag down lowers the value by 40 divided by the pixels per unit. For example,
        // if pos(0) - pos(1) is 200, the value falls by 0.2.
        assertEquals(before - 40.0 / (grid.getVAxis().pos(0) - grid.getVAxis().pos(1)), shownY(cue), 0.01);
        // The cue is compared with the model's value at 7, the middle of 2 to 12.
        assertEquals(em.value(7), shownY(cue), 0.01);
    }

    @Test
    public void piecewiseEditor() throws Exception {
        show(3, false);
        PiecewiseModel pm = (PiecewiseModel) vf.getModel();
        ArrayList<Point> pts = pm.getPoints();
        // shown inverted on a negative scale
        assertEquals(3, pts.size());
        // The stored 0.7 is shown on the negative scale as 1 - 0.7 = 0.3.
        assertEquals(0.3, pts.get(1).getY(), 1e-9);
        vPoint cue = cuePoint(0);
        assertEquals(0.3, shownY(cue), 0.01);
        // This gives value units per pixel. For example, 400 pixels from 2 to 12 give 0.025, so a
        // 20 pixel drag moves x by 0.5.
        double unit = 10.0 / (grid.getHAxis().pos(12) - grid.getHAxis().pos(2));
        drag(cue, 20, -30);
        // The drag up by 30 pixels raises y, which the next line checks only as a lower bound.
        assertEquals(5 + 20 * unit, pts.get(1).getX(), 0.05);
        assertTrue(pts.get(1).getY() > 0.4);
        // the neighbours bound the drag, so x stays ascending
        drag(cue, 1000, 0);
        // The drag tries to go 1000 pixels right but ends at 12, the x of the last point.
        assertEquals(12, pts.get(1).getX(), 0.05);
        // the criterion's own points are untouched until the dialog saves
        assertEquals(5, cr.getValueFuncPwPoints().get(1).getX(), 1e-9);
        assertEquals(0.7, cr.getValueFuncPwPoints().get(1).getY(), 1e-9);
    }

    /** Piecewise chosen in the scoring dialog for a scored criterion with no points. */
    @Test
    public void piecewiseChosenWithoutPoints() throws Exception {
        // UiTestSupport.model prepares an MAVT model, and crit and alt look up its criterion and
        // alternatives.
        Model m = UiTestSupport.model(Helper.M_MAVT);
        final Criterion cost = UiTestSupport.crit("Cost");
        double[] scores = {100, 300, 250};
        for (int i = 0; i < 3; i++) {
            m.setScore(cost, UiTestSupport.alt(i), scores[i]);
        }
        cost.setScaleIsLocal(true);
        UiTestSupport.edt(() -> {
            // The dialog is built, switched to the value function tab and given the piecewise
            // entry, all inside one event-thread task.
            ScoringDialog dlg = new ScoringDialog(null, cost);
            ((JTabbedPane) UiTestSupport.get(dlg, "jTabbedPane")).setSelectedIndex(1);
            VFPanel vfp = UiTestSupport.get(dlg, "vfPanel");
            ((JComboBox) UiTestSupport.get(vfp, "FunctionComboBox")).setSelectedIndex(2);
            // The editor makes five points for the piecewise function.
            assertEquals(5, ((PiecewiseModel) vfp.getVF().getModel()).getPoints().size());
            dlg.dispose();
        });
        // the scores follow the default line the editor shows
        assertEquals(3, cost.getValueFuncType());
        // The scores run from 100 to 300, so 250 gives (250 - 100) / 200 = 0.75 on the default
        // line.
        assertEquals(0.0, cost.calcValueFunc(100.0), 1e-9);
        assertEquals(0.75, cost.calcValueFunc(250.0), 1e-9);
    }
}
