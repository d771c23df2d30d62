package org.d2m2.dss.ui.components.dstree;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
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
    private JFrame frame;
    private DSTree tree;

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void showsLaysOutSelectsAndPans() throws Exception {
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
        SwingUtilities.invokeAndWait(() -> { });
        HashMap<String, DSTreeEntry> e = new HashMap<>();
        for (DSTreeEntry en : tree.getModel().getEntriesList()) {
            e.put(en.getText(), en);
            assertSame(tree, en.getParent());
            assertTrue(en.getText(), tree.getBounds().contains(en.getBounds()) && en.getWidth() > 0);
        }
        assertEquals(5, e.size());
        DSTreeEntry root = e.get("Task"), c = e.get("Cost"), q = e.get("Quality"), a = e.get("Alpha");
        // root, criteria and alternatives in columns from left to right; a column aligns right edges
        assertTrue(root.getX() + root.getWidth() < q.getX() && c.getY() != q.getY());
        assertEquals(c.getX() + c.getWidth(), q.getX() + q.getWidth());
        assertTrue(c.getX() + c.getWidth() < a.getX() && a.getX() == e.get("Beta").getX());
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
            q.setSelected(true);
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        });
        assertTrue(c.isSelected());
        assertFalse(q.isSelected());
        assertSame(c, tree.getSelected());
        assertSame(cost, selected[0]);

        Point before = a.getLocation(), rootBefore = root.getLocation();
        SwingUtilities.invokeAndWait(() -> {
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 32, 12, 0, false, MouseEvent.BUTTON1));
        });
        assertEquals(new Point(before.x + 30, before.y + 10), a.getLocation());
        assertEquals(new Point(rootBefore.x + 30, rootBefore.y + 10), root.getLocation());
        // a press on free space clears the selection
        assertNull(tree.getSelected());
        assertNull(selected[0]);
    }
}
