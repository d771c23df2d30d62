/*
 * Tests the preference function editors by building a criterion with scores 0 and 10, showing its
 * PreferenceFunction in a frame, and checking both the grid's painted pixels and the p and q that
 * dragged cue points leave in the editor's model. show fills the shared fields pf, grid and frame,
 * and drawnAt, cuePoints, drag and step all read them, so each test calls show first and disposes
 * the frame before the next show. Pixel checks use the grid's own axes, so they do not depend on
 * the frame's size.
 */
package org.d2m2.dss.ui.components.preffunc;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;
import org.junit.Test;

/**
 * Each preference function editor draws the criterion's function and its cue points change p and q.
 */
public class PreferenceFunctionTest {
    /**
     * Replaced by every call to show; they are written on the event thread and read by the test
     * thread once invokeAndWait has returned.
     */
    private PreferenceFunction pf;
    private vGrid grid;
    private JFrame frame;

    /** A criterion scored 0 and 10 (range 10) with p = 6 and q = 2, shown in a PreferenceFunction. */
    private void show(int type, boolean percent) throws Exception {
        Model m = Model.getInstance(true);
        Criterion cr = m.createCriterion(m.getRoot(), "c");
        Alternative a1 = m.createAlternative("a1"), a2 = m.createAlternative("a2");
        m.setScore(cr, a1, 0.0);
        m.setScore(cr, a2, 10.0);
        cr.setPrefFuncType(type);
        cr.setPrefFuncIsPercent(percent);
        cr.setPrefFuncPQ(percent ? 0.6 : 6.0, percent ? 0.2 : 2.0);
        // The editor is built and shown on the event thread, and invokeAndWait blocks, so the
        // fields are set when show returns.
        SwingUtilities.invokeAndWait(() -> {
            pf = new PreferenceFunction(cr);
            // The checks rely on the grid being the editor's first child.
            grid = (vGrid) pf.getComponent(0);
            frame = new JFrame();
            frame.add(pf);
            frame.setSize(420, 320);
            frame.setVisible(true);
        });
        // This empty task runs only after every event queued before it, such as those from
        // setVisible, so the assertions see the editor once it is laid out.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** True when the grid paints dark pixels at (x, y) in values; the axes lie at x = 0 and y = 0. */
    private boolean drawnAt(double x, double y) {
        // The grid is painted into an off-screen image sized to the grid, so the check reads what
        // paint draws and not what the screen shows.
        BufferedImage img = new BufferedImage(grid.getWidth(), grid.getHeight(), BufferedImage.TYPE_INT_RGB);
        grid.paint(img.getGraphics());
        // The values are turned into pixel positions with the grid's own axes, so the test follows
        // any change of scale.
        int px = grid.getHAxis().pos(x), py = grid.getVAxis().pos(y);
        // The 3x3 block around the point lets a line that lies one pixel off still count.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                // Only the blue byte is read, and below 100 counts as dark. The point must lie at
                // least one pixel inside the image, or getRGB throws.
                if ((img.getRGB(px + dx, py + dy) & 0xff) < 100) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The cue points are the grid's vPoint children of nonzero width, in child order. Tests pick
     * the p or q cue by this index, so zero-width points are left out of the count.
     */
    private ArrayList<vPoint> cuePoints() {
        ArrayList<vPoint> cues = new ArrayList<>();
        for (Component c : grid.getComponents()) {
            if (c instanceof vPoint && c.getWidth() > 0) {
                cues.add((vPoint) c);
            }
        }
        return cues;
    }

    private void drag(vPoint p, int dx) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The press at (3, 3) falls inside the point. The drag that follows moves it dx pixels
            // along x only, and no release is sent. Both events are handled before invokeAndWait
            // returns.
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 3, 3, 1, false, MouseEvent.BUTTON1));
            p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 3 + dx, 3, 0, false, MouseEvent.BUTTON1));
        });
    }

    private double step(int px) {
        // Pixels are turned into value units over the range 0 to 10. For example, if pos(10) -
        // pos(0) is 400, a 40 pixel drag is 1.0.
        return px * 10.0 / (grid.getHAxis().pos(10) - grid.getHAxis().pos(0));
    }

    @Test
    public void usualAndThresholdEditors() throws Exception {
        // Type 1 draws a step at height 1 and has no p or q, so it shows no cue points.
        show(1, false);
        assertTrue(pf.getModel() instanceof UsualModel);
        assertTrue(drawnAt(5, 1) && !drawnAt(5, 0.5));
        assertEquals(0, cuePoints().size());
        frame.dispose();

        show(2, false);
        UShapeModel u = (UShapeModel) pf.getModel();
        assertTrue(drawnAt(6, 0.5) && drawnAt(8, 1) && !drawnAt(3, 1) && !drawnAt(8, 0.5));
        // The second cue moves p, and 40 pixels to the left lowers p by step(40); the 0.05
        // tolerance covers pixel rounding.
        drag(cuePoints().get(1), -40);
        assertEquals(6 - step(40), u.getP(), 0.05);
        assertTrue(drawnAt(u.getP(), 0.5));
        // the grid border stops p at the range end
        drag(cuePoints().get(0), 400);
        assertEquals(10, u.getP(), 1e-9);
        frame.dispose();

        // In percent mode p is stored as 0.6, a share of the range 10, and the model reports it as
        // 6 in score units.
        show(3, true);
        VShapeModel v = (VShapeModel) pf.getModel();
        assertEquals(6, v.getP(), 1e-9);
        assertTrue(drawnAt(3, 0.5) && drawnAt(8, 1) && !drawnAt(3, 0.9));
        // The V-shape's first cue moves p to the right.
        drag(cuePoints().get(0), 30);
        assertEquals(6 + step(30), v.getP(), 0.05);
        frame.dispose();
    }

    @Test
    public void levelAndLinearEditors() throws Exception {
        show(4, false);
        LevelModel l = (LevelModel) pf.getModel();
        assertTrue(drawnAt(4, 0.5) && drawnAt(8, 1) && !drawnAt(1, 0.5) && !drawnAt(7, 0.5));
        // The level editor shows four cues: index 0 moves q and index 3 moves p.
        ArrayList<vPoint> cues = cuePoints();
        drag(cues.get(3), 25);
        assertEquals(6 + step(25), l.getP(), 0.05);
        drag(cues.get(0), 20);
        assertEquals(2 + step(20), l.getQ(), 0.05);
        // q cannot pass p: the p cue point borders its drag
        drag(cues.get(1), 300);
        assertEquals(l.getP(), l.getQ(), 0.05);
        frame.dispose();

        // In the linear editor index 0 moves q and index 1 moves p; both drags go left here.
        show(5, false);
        LinearModel lin = (LinearModel) pf.getModel();
        assertTrue(drawnAt(4, 0.5) && drawnAt(8, 1) && !drawnAt(6, 0.5));
        cues = cuePoints();
        drag(cues.get(1), -30);
        assertEquals(6 - step(30), lin.getP(), 0.05);
        drag(cues.get(0), -30);
        assertEquals(2 - step(30), lin.getQ(), 0.05);
        frame.dispose();
    }

    /** A stored q above p is held at p, as the level editor does, so the ramp never runs backwards. */
    @Test
    public void linearQAboveP() throws Exception {
        show(5, false);
        // After the editor is built, q = 5 is written straight into the criterion above p = 2. The
        // call below rebuilds the linear model on the event thread so that it reads the stored
        // values again.
        Model.getInstance().findCriterion("c").setPrefFuncPQ(2.0, 5.0);
        SwingUtilities.invokeAndWait(() -> pf.initLinearPF());
        assertEquals(2, ((LinearModel) pf.getModel()).getQ(), 1e-9);
        // With q held at 2 the ramp ends at 2, so nothing lies at 3.5.
        assertTrue(drawnAt(2, 0.5) && !drawnAt(3.5, 0.5));
        frame.dispose();
    }
}
