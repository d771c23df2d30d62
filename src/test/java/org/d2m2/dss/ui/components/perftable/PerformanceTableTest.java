/*
 * Exercises the performance table and its folder models, cell elements, renderers and editors
 * against the model from UiTestSupport.model, which has the leaves Cost and Time and alternatives
 * A, B and C. All table work runs on the EDT through edt or invokeAndWait, and the ScoringDialog
 * is looked for from the test thread. The helpers read a cell the way JTable shows it, paint a
 * table at its preferred size so every renderer runs, and type text through the real cell editor.
 * Results are checked in the Model and in Project, for values, selection and undo, rather than
 * only in the table.
 */
package org.d2m2.dss.ui.components.perftable;

import static org.d2m2.dss.ui.UiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.DSMRandom;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.ui.UiUtils;
import org.d2m2.dss.ui.components.perftable.editors.dsStringArrayEditor;
import org.d2m2.dss.ui.components.perftable.elements.HeaderElement;
import org.d2m2.dss.ui.components.perftable.elements.NumberElement;
import org.d2m2.dss.ui.components.perftable.elements.StringElement;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeNumberScoreElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeRandomScoreElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionHeaderElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionNameElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionNumberWeightElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionRateGLElement;
import org.d2m2.dss.ui.components.perftable.models.AlternativePerformanceFolderModel;
import org.d2m2.dss.ui.components.perftable.models.CriterionInfoFolderModel;
import org.d2m2.dss.ui.components.perftable.models.CriterionPerformanceFolderModel;
import org.d2m2.dss.ui.components.perftable.models.LeafPerformanceFolderModel;
import org.d2m2.dss.ui.components.perftable.models.ScaleFolderModel;
import org.d2m2.dss.ui.components.perftable.renderers.HeaderRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.NumberRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.StringRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.dsAlternativeNumberScoreRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.dsAlternativeRandomScoreRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.dsCriterionHeaderRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.dsCriterionNumberWeightRenderer;
import org.d2m2.dss.ui.components.perftable.renderers.dsStringRenderer;
import org.d2m2.dss.ui.dialogs.valuefunc.ScoringDialog;
import org.junit.Test;

public class PerformanceTableTest {

    private static String text(JTable t, int row, int col) {
        // prepareRenderer applies the table's selection and focus as painting would; a renderer
        // that is no JLabel gives null, and label text is trimmed.
        Component c = t.prepareRenderer(t.getCellRenderer(row, col), row, col);
        return c instanceof JLabel ? ((JLabel) c).getText().trim() : null;
    }

    private static void paint(JTable t) {
        // Sized to its preferred size so that painting reaches every row and column.
        t.setSize(t.getPreferredSize());
        t.paint(new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
    }

    private static void type(JTable t, int row, int col, String s) {
        assertTrue(t.editCellAt(row, col));
        // The cell's editor is expected to be a JTextField; any other editor fails the cast.
        JTextField f = (JTextField) t.getEditorComponent();
        f.setText(s);
        // setText raises no key events, so each key listener gets a key release, as a real
        // keystroke would end, for listeners that react to typing.
        for (KeyListener l : f.getKeyListeners()) {
            l.keyReleased(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
        }
        // The editor must accept the stop even for text that is no number; for "x" the score stays
        // unchanged.
        assertTrue(t.getCellEditor().stopCellEditing());
    }

    /**
     * The main table shows headers, weights and scores; a whole-row or whole-column pick becomes
     * the project selection; a double click on a header opens the criterion's rating dialog.
     */
    @Test
    public void performanceTable() throws Exception {
        // MAVT sets the scores, so the table shows Cost 2, 5, 8 and Time 9, 4, 1.
        final Model m = model(Helper.M_MAVT);
        final PerformanceTable[] pt = new PerformanceTable[1];
        edt(new Runnable() {
            public void run() {
                pt[0] = new PerformanceTable(new PerformanceTableModel());
                dsStructureFolderTable t = pt[0].getPerformanceFolderPanel().getTable();
                // Row 0 holds the headers and row 1 the weights; rows 2 to 4 hold A, B and C;
                // column 1 is Cost and column 2 is Time, so (1,2) shows 0.4 and (3,2) shows B's
                // Time score 4.0.
                assertEquals(5, t.getRowCount());
                assertEquals(crit("Cost"), ((dsCriterionHeaderElement) t.getValueAt(0, 1)).getValue());
                assertEquals(UiUtils.toString(0.4), text(t, 1, 2));
                assertEquals(UiUtils.toString(4.0), text(t, 3, 2));
                paint(t);

                // Row 3 with column 0 is a whole-row pick of B; the later pick of row 0 in column
                // 2 is a whole-column pick of Time.
                t.changeSelection(3, 0, false, false);
                assertEquals(alt(1), Project.getInstance().getSelected());
                t.changeSelection(0, 2, false, false);
                assertEquals(crit("Time"), Project.getInstance().getSelected());
                // colObjects maps a column index to its criterion.
                assertEquals(crit("Time"), t.getModel().colObjects.get(t.getSelectedColumn()));

                MouseEvent click = new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false);
                // One click on a header does not start editing; a double click does, and opens the
                // criterion's rating dialog.
                assertFalse(t.editCellAt(0, 1, click));
                click = new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 2, false);
                assertTrue(t.editCellAt(0, 1, click));
            }
        });
        ScoringDialog dlg = null;
        // Polls from the test thread for up to five seconds, since the dialog shows after the EDT
        // task has returned.
        for (int i = 0; i < 100 && dlg == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof ScoringDialog && w.isShowing()) dlg = (ScoringDialog) w;
            }
        }
        assertNotNull(dlg);
        final ScoringDialog d = dlg;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                assertTrue(d.getTitle().endsWith("Cost"));
                // Finds the cancel button by its key text; after cancelling, the table must no
                // longer be editing.
                click(d, "ws_vf_bt_cancel");
                assertFalse(pt[0].getPerformanceFolderPanel().getTable().isEditing());
            }
        });
    }

    /**
     * Name, scale max and a score edited in the property folders reach the Model; text that is no
     * number leaves the score; the score change can be undone.
     */
    @Test
    public void propertyFolders() throws Exception {
        model(Helper.M_MAVT);
        final Criterion cost = crit("Cost");
        edt(new Runnable() {
            public void run() {
                // Three folder tables on the same criterion: name and info, scale, and the leaf's
                // scores.
                dsStructureFolderTable info = new dsFolderPanel(new CriterionInfoFolderModel("", cost)).getTable();
                dsStructureFolderTable scale = new dsFolderPanel(new ScaleFolderModel("", cost)).getTable();
                dsStructureFolderTable scores = new dsFolderPanel(new LeafPerformanceFolderModel("", cost, false)).getTable();
                paint(info);
                paint(scale);
                paint(scores);
                assertEquals("Cost", text(info, 0, 1));
                // The rename is expected to reach the Criterion in the Model directly.
                type(info, 0, 1, "Price");
                assertEquals("Price", cost.getName());

                int max = -1;
                // The scale-max row is found by its shown value 10, not by a fixed row index.
                for (int r = 0; r < scale.getRowCount(); r++) {
                    if (UiUtils.toString(10.0).equals(text(scale, r, 1))) max = r;
                }
                type(scale, max, 1, "20");
                assertEquals(20.0, cost.getScaleMax(), 1e-9);
                assertEquals(UiUtils.toString(20.0), text(scale, max, 1));

                Alternative a = alt(0);
                // Row 1, column 1 of the score folder belongs to A.
                assertEquals(a, ((dsAlternativeNumberScoreElement) scores.getValueAt(1, 1)).getAlternative());
                // A decimal comma is accepted: "7,5" is stored as 7.5.
                type(scores, 1, 1, "7,5");
                assertEquals(7.5, (Double) cost.getScore(a), 1e-9);
                assertEquals(UiUtils.toString(7.5), text(scores, 1, 1));
                type(scores, 1, 1, "x");
                assertEquals(7.5, (Double) cost.getScore(a), 1e-9);
                // One undo brings back 2.0, so the last command recorded is the 7.5 edit and the
                // rejected "x" added none.
                Project.getInstance().undo();
                assertEquals(2.0, (Double) cost.getScore(a), 1e-9);
            }
        });
    }

    /** An alternative's folder built under MAVT keeps its weighted column; it still paints under MAUT. */
    @Test
    public void alternativeFolderAfterMethodChange() throws Exception {
        model(Helper.M_MAVT);
        edt(new Runnable() {
            public void run() {
                dsStructureFolderTable t = new dsFolderPanel(new AlternativePerformanceFolderModel("", alt(0))).getTable();
                // Built under MAVT the folder has three columns; switching to MAUT afterwards must
                // still paint and keep the criterion names in column 0.
                assertEquals(3, t.getColumnCount());
                paint(t);
                Model.getInstance().setMethod(Helper.M_MAUT);
                paint(t);
                assertEquals(crit("Cost").getName(), text(t, 1, 0));
            }
        });
    }

    /**
     * The renderer draws the odd cell selected and then the plain cell: the plain one shows
     * enabled, with neither the odd cell's colour nor the selection's left on it.
     */
    private static void plainAfterOdd(TableCellRenderer r, JTable t, TableElement odd, TableElement plain) {
        // The odd cell is green and rendered selected first, so any leftover green, grey or
        // selection colour on the plain cell is caught.
        odd.setBgColor(Color.GREEN);
        r.getTableCellRendererComponent(t, odd, true, false, 0, 0);
        Component c = r.getTableCellRendererComponent(t, plain, false, false, 0, 0);
        String name = r.getClass().getSimpleName();
        List<Color> left = Arrays.asList(Color.GREEN, Color.GRAY, t.getSelectionBackground());
        assertTrue(name, c.isEnabled());
        // A leftover colour counts only when the component is opaque, since otherwise its
        // background is not painted.
        assertFalse(name, c.isOpaque() && left.contains(c.getBackground()));
        assertNotEquals(name, t.getSelectionForeground(), c.getForeground());
    }

    /** A renderer used for several cells draws each one from its own element and selection only. */
    @Test
    public void renderersKeepNothingFromThePreviousCell() throws Exception {
        model(Helper.M_MAUT);
        edt(new Runnable() {
            public void run() {
                JTable t = new JTable();
                // Orange and red do not appear otherwise, so a selection look carried over to the
                // plain cell is easy to spot.
                t.setSelectionBackground(Color.ORANGE);
                t.setSelectionForeground(Color.RED);
                Criterion cost = crit("Cost");
                Alternative a = alt(0);
                // Each pair puts a differently built element before a default one: a two-argument
                // constructor with false, or the editable flag flipped.
                plainAfterOdd(new NumberRenderer(), t, new NumberElement(1.0, false), new NumberElement(2.0));
                plainAfterOdd(new StringRenderer(), t, new StringElement("a", false), new StringElement("b"));
                dsCriterionNumberWeightElement weight = new dsCriterionNumberWeightElement(cost);
                weight.setEditable(true);
                plainAfterOdd(new dsCriterionNumberWeightRenderer(), t,
                        new dsCriterionNumberWeightElement(cost), weight);
                dsAlternativeNumberScoreElement score = new dsAlternativeNumberScoreElement(cost, a);
                score.setEditable(false);
                plainAfterOdd(new dsAlternativeNumberScoreRenderer(), t,
                        score, new dsAlternativeNumberScoreElement(cost, a));
                plainAfterOdd(new dsAlternativeRandomScoreRenderer(), t,
                        new dsAlternativeRandomScoreElement(cost, a), new dsAlternativeRandomScoreElement(cost, a));
                plainAfterOdd(new dsCriterionHeaderRenderer(), t,
                        new dsCriterionHeaderElement(cost), new dsCriterionHeaderElement(cost));
                plainAfterOdd(new HeaderRenderer(), t, new HeaderElement("a"), new HeaderElement("b"));
                plainAfterOdd(new dsStringRenderer(), t,
                        new dsCriterionNameElement(cost, false), new dsCriterionNameElement(cost));
            }
        });
    }

    /** One combo editor used for two cells lists each cell's variants once. */
    @Test
    public void stringArrayEditorUsedTwice() throws Exception {
        model(Helper.M_MAVT);
        edt(new Runnable() {
            public void run() {
                dsStringArrayEditor ed = new dsStringArrayEditor();
                JTable t = new JTable();
                // The same editor first serves Cost at row 1, then Time at row 2.
                ed.getTableCellEditorComponent(t, new dsCriterionRateGLElement(crit("Cost")), true, 1, 1);
                JComboBox cb = (JComboBox) ed.getTableCellEditorComponent(t,
                        new dsCriterionRateGLElement(crit("Time")), true, 2, 1);
                // Two items means the list for Time replaced the one for Cost rather than adding
                // to it.
                assertEquals(2, cb.getItemCount());
                assertEquals(1, cb.getSelectedIndex());
                // Editing Time's cell must not write into Cost's scale setting.
                assertFalse(crit("Cost").getScaleIsLocal());
            }
        });
    }

    /**
     * Editing column 1 of the matrix repaints that row; a cell left empty by a new column is not
     * editable.
     */
    @Test
    public void matrixFolderCells() throws Exception {
        model(Helper.M_MAVT);
        edt(new Runnable() {
            public void run() {
                // Column names and criteria are parallel lists; the first column has an empty name
                // and no criterion.
                dsStructureMatrixFolderModel m = new dsStructureMatrixFolderModel("",
                        new ArrayList<String>(Arrays.asList("", "Cost", "Time")),
                        new ArrayList<Criterion>(Arrays.asList(null, crit("Cost"), crit("Time"))));
                final List<TableModelEvent> events = new ArrayList<TableModelEvent>();
                m.addTableModelListener(e -> events.add(e));
                // An update of row 3 in column 1 must yield an event covering row 3 only.
                m.fireTableCellUpdated(3, 1);
                TableModelEvent e = events.get(events.size() - 1);
                assertEquals(3, e.getFirstRow());
                assertEquals(3, e.getLastRow());

                // The new column has no criterion, so its cells cannot be edited.
                m.addColumn("x", (Object) null);
                assertFalse(m.isCellEditable(1, 3));
                m.clear();
            }
        });
    }

    /** The weighted twin of a random score reads the score of its pair's criterion. */
    @Test
    public void weightedRandomScore() throws Exception {
        model(Helper.M_MAUT);
        DSMRandom r = new DSMRandom();
        crit("Cost").setScore(alt(0), r);
        dsAlternativeRandomScoreElement pare = new dsAlternativeRandomScoreElement(crit("Cost"), alt(0));
        // The weighted twin built from the pair returns the very same DSMRandom, not a copy.
        assertSame(r, new dsAlternativeRandomScoreElement(pare).getScore());
    }

    /**
     * A criterion added under another parent gets no row among the root's children, and removing
     * another criterion leaves the scale of Cost in place.
     */
    @Test
    public void folderModelsIgnoreOtherCriteria() throws Exception {
        model(Helper.M_MAVT);
        edt(new Runnable() {
            public void run() {
                Model m = Model.getInstance();
                // The weights folder lists the root's children, and the scale folder lists Cost's
                // scale.
                CriterionPerformanceFolderModel weights = new CriterionPerformanceFolderModel("", m.getRoot());
                ScaleFolderModel scale = new ScaleFolderModel("", crit("Cost"));
                m.createCriterion(crit("Time"), "Speed");
                // Speed sits under Time, so the root's children still give three rows.
                assertEquals(3, weights.getRowCount());
                m.removeCriterion(crit("Time"));
                // Removing Time, along with Speed, leaves Cost's six scale rows in place.
                assertEquals(6, scale.getRowCount());
                weights.clear();
                scale.clear();
            }
        });
    }
}
