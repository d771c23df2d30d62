/*
 * Builds DSTree views in a real frame and off-screen to check the layout of root, criteria and
 * alternatives in columns, the links between entries, selection by click, and panning by a drag on
 * free space. It also checks that Ctrl mode paints without a model, an entry's icon divider and
 * its width, removing criteria from a DSTreeModel, and an arrange request that overlaps a model
 * change. The frame test waits for the tree's own layout thread before reading positions.
 */
package org.d2m2.dss.ui.components.dstree;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.ui.panels.valuetree.DSTreeUIModel;
import org.junit.After;
import org.junit.Test;

/**
 * The value tree as ValueTreePanel joins it: a DSTree over a DSTreeUIModel of the Model.
 */
public class DSTreeTest {
    /**
     * Kept in a field so tearDown disposes the frame even when an assertion fails midway.
     */
    private JFrame frame;
    private DSTree tree;

    @After
    public void tearDown() throws Exception {
        if (frame != null) {
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }

    @Test
    public void showsLaysOutSelectsAndPans() throws Exception {
        // The root and two criteria and two alternatives give the five entries counted below.
        Model m = Model.getInstance(true);
        Criterion cost = m.createCriterion(m.getRoot(), "Cost");
        m.createCriterion(m.getRoot(), "Quality");
        m.createAlternative("Alpha");
        m.createAlternative("Beta");
        SwingUtilities.invokeAndWait(() -> {
            tree = new DSTree(new DSTreeUIModel());
            tree.setRestructible(false);
            frame = new JFrame();
            frame.add(tree);
            frame.setSize(700, 400);
            frame.setVisible(true);
        });
        // the first paint lays the tree out on a thread
        for (int i = 0; i < 500 && (tree.isFirstDraw || !tree.canDoAction()); i++) {
            Thread.sleep(10);
        }
        // Lets events that the layout thread queued run before positions are read.
        SwingUtilities.invokeAndWait(() -> { });
        HashMap<String, DSTreeEntry> e = new HashMap<>();
        for (DSTreeEntry en : tree.getModel().getEntriesList()) {
            e.put(en.getText(), en);
            // Every entry must be a direct child of the tree, lie inside its bounds, and have a
            // width.
            assertSame(tree, en.getParent());
            assertTrue(en.getText(), tree.getBounds().contains(en.getBounds()) && en.getWidth() > 0);
        }
        assertEquals(5, e.size());
        DSTreeEntry root = e.get("Task"), c = e.get("Cost"), q = e.get("Quality"), a = e.get("Alpha");
        // root, criteria and alternatives in columns from left to right; a column aligns right edges
        assertTrue(root.getX() + root.getWidth() < q.getX() && c.getY() != q.getY());
        assertEquals(c.getX() + c.getWidth(), q.getX() + q.getWidth());
        assertTrue(c.getX() + c.getWidth() < a.getX() && a.getX() == e.get("Beta").getX());
        // Links run from the root to each criterion and from each alternative to a criterion,
        // never from the root straight to an alternative.
        assertNotNull(tree.getLinkForItems(root, c));
        assertNotNull(tree.getLinkForItems(a, q));
        assertNull(tree.getLinkForItems(root, a));

        final Object[] selected = new Object[1];
        tree.addTreeEventListener(new TreeEventListener() {
            public void entryDblClick(EntryEvent ev) { }
            public void entryDblClickExt(EntryEvent ev) { }
            public void entryPopup(EntryEvent ev) { }
            public void entryPopupExt(EntryEvent ev) { }
            public void treePopupSpace(EntryEvent ev) { }
            public void entrySelected(EntryEvent ev) {
                // as ValueTreePanel: a press on free space comes from no entry
                selected[0] = ev.getSource() instanceof DSTreeEntry ? ((DSTreeEntry) ev.getSource()).getData() : null;
            }
        });
        SwingUtilities.invokeAndWait(() -> {
            // Quality is selected first, so the click on Cost has to move the single selection
            // rather than add to it.
            q.setSelected(true);
            // A one-button click at (5,5) in Cost's own coordinates with no modifiers.
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        });
        assertTrue(c.isSelected());
        assertFalse(q.isSelected());
        assertSame(c, tree.getSelected());
        // The listener receives the entry, and its data is the Criterion object itself.
        assertSame(cost, selected[0]);

        Point before = a.getLocation(), rootBefore = root.getLocation();
        SwingUtilities.invokeAndWait(() -> {
            // A press at (2,2) on the tree and a drag to (32,12) move by (30,10); every entry,
            // root and alternative alike, must shift by that offset.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 32, 12, 0, false, MouseEvent.BUTTON1));
        });
        assertEquals(new Point(before.x + 30, before.y + 10), a.getLocation());
        assertEquals(new Point(rootBefore.x + 30, rootBefore.y + 10), root.getLocation());
        // a press on free space clears the selection
        assertNull(tree.getSelected());
        assertNull(selected[0]);
    }

    @Test
    public void ctrlOnATreeWithoutModelPaints() {
        DSTree t = new DSTree();
        t.setSize(300, 200);
        // Fires the Ctrl-pressed binding straight from the action map, without a key event, on a
        // tree built with no model.
        t.getActionMap().get("control pressed CONTROL").actionPerformed(null);   // Ctrl pressed
        assertTrue(t.isRestruction());
        // Passes if painting in restructure mode on a tree without a model throws nothing.
        t.paint(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB).createGraphics());
    }

    @Test
    public void criterionEntryDrawsItsIconArea() {
        DSTreeEntry en = new DSTreeEntry("Cost");
        // The criterion state picks COLOR_CRIT_UD, which the expected border colour is derived
        // from.
        en.setState(DSTreeEntry.STATE_CRIT_UD);
        BufferedImage img = new BufferedImage(en.getWidth(), en.getHeight(), BufferedImage.TYPE_INT_RGB);
        // The image is exactly the entry's size, so its right edge is the entry's right edge.
        en.paintItem(img.createGraphics());
        // the divider 30 px left of the right edge, in the border colour
        assertEquals(Settings.darker(Settings.COLOR_CRIT_UD, 0.1).getRGB(),
                img.getRGB(en.getWidth() - 2 - 30, en.getHeight() / 2));
    }

    @Test
    public void entryWidthIsMeasuredInItsFont() {
        DSTreeEntry en = new DSTreeEntry("Cost");
        Font f = new Font(Font.SERIF, Font.BOLD, 20);
        en.setFont(f);
        en.setState(DSTreeEntry.STATE_CRIT_DIS);
        // Measured in the same font; the entry is expected to be 1.5 times as wide, cut to an int,
        // so text 41 px wide gives 61.
        int textWidth = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()
                .getFontMetrics(f).stringWidth("Cost");
        assertEquals((int) (textWidth * 1.5), en.getWidth());
    }

    @Test
    public void removeCriterionTakesAnUnplacedOneAndKeepsTheShownRoot() {
        DSTreeModel m = new DSTreeModel("Task");
        DSTreeEntry cost = m.addCriterion(m.getRoot(), new DSTreeEntry("Cost"));
        m.removeCriterion(cost);        // not placed in a tree yet
        assertFalse(m.getCriteriaList().contains(cost));
        assertTrue(m.getRoot().isLeaf());
        // Building a tree over the model shows its root, after which removing the root leaves just
        // that one criterion.
        new DSTree(m);
        m.removeCriterion(m.getRoot());  // the shown root stays
        assertEquals(1, m.getCriteriaList().size());
    }

    @Test
    public void arrangingFinishesWhenAnEntryIsPlacedMeanwhile() throws Exception {
        DSTreeModel m = new DSTreeModel("Task");
        DSTree t = new DSTree(m);
        t.setSize(400, 300);
        // Holding the layout lock keeps the arrange thread waiting while a criterion is added,
        // forcing an entry to appear after the targets were computed.
        synchronized (t.layout) {
            t.reArrangeTree(0);     // targets computed, the thread waits for the layout
            m.addCriterion(m.getRoot(), new DSTreeEntry("Cost"));
        }
        // Up to two seconds, in 10 ms steps, for the tree to take actions again.
        for (int i = 0; i < 200 && !t.canDoAction(); i++) {
            Thread.sleep(10);
        }
        assertTrue("the tree takes arrange requests again", t.canDoAction());
    }
}
