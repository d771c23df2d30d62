/*
 * Drives the running application end to end. One frame is started for the whole class, and each
 * test builds a small model, fires actions by name and checks the model, the toolbar state and the
 * window title. Work that touches Swing runs in edt blocks. Steps that open a modal dialog are
 * queued with invokeLater or runActionLater, so the test thread stays free to find and answer the
 * dialog. After every test, open dialogs are closed and a new project is started, so no test sees
 * another's criteria or alternatives.
 */
package org.d2m2.dss;

import static org.d2m2.dss.ui.UiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.d2m2.dss.data.CommandInterpreter;
import org.d2m2.dss.data.Command;
import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.UiTestSupport;
import org.d2m2.dss.ui.ViewDockablelMenu;
import org.d2m2.dss.ui.components.dstree.DSTree;
import org.d2m2.dss.ui.components.dstree.DSTreeEntry;
import org.d2m2.dss.ui.dialogs.promethee.PROMETHEEDialog;
import org.d2m2.dss.ui.dialogs.results.AnalysisDialog;
import org.d2m2.dss.ui.dialogs.results.ResultsBaseDialog;
import org.d2m2.dss.ui.dialogs.valuefunc.ScoringDialog;
import org.d2m2.dss.ui.session.DockingProperty;
import org.jdesktop.application.Application;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import bibliothek.gui.DockFrontend;
import bibliothek.gui.Dockable;

/**
 * Jobs of the main window, each run through the action map that MainFrame builds from McdaActions.
 */
public class MainFrameTest {

    /**
     * Shared by every test; it is created once in start and released in stop.
     */
    private static MainFrame frame;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Each test gets 30 seconds, so a dialog nobody answers fails the test instead of hanging the
     * run.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(30);

    @BeforeClass
    public static void start() throws Exception {
        frame = startApplication();
    }

    @AfterClass
    public static void stop() throws Exception {
        stopApplication();
    }

    @After
    public void closeDialogs() throws Exception {
        UiTestSupport.closeDialogs(frame);
        // A fresh project resets the shared model and the selection for the next test.
        runAction(frame, "newUserDefinedProject");
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void startShowsPanelsMenusToolbarAndTitle() throws Exception {
        edt(() -> {
            DockFrontend df = frame.getDockFrontend();
            assertEquals(3, df.listDockables().size());
            for (Dockable d : df.listDockables()) { assertTrue(df.isShown(d)); }
            JMenuBar bar = frame.getJMenuBar();
            assertEquals("File", bar.getMenu(0).getText());
            assertEquals("Help", bar.getMenu(4).getText());
            assertEquals("Save", action(frame, "saveProject").getValue(Action.NAME));
            assertNotNull(action(frame, "calculate").getValue(Action.SMALL_ICON));
            // The title starts with the untitled name and the default method in parentheses,
            // followed by a dash.
            assertTrue(frame.getTitle().startsWith(LangManager.getString("d2m2_mcda_untitled") + " ("
                    + Helper.getMethodsNames().get(Helper.M_MAVT) + ") - "));
        });
    }

    @Test
    public void newProjectClearsModelAndOldSelection() throws Exception {
        Criterion[] c = new Criterion[1];
        edt(() -> {
            c[0] = Model.getInstance().createCriterion(Model.getInstance().getRoot(), "Cost");
            Project.getInstance().setSelected(c[0]);
            // A trailing " *" in the title marks unsaved changes; several tests check it.
            assertTrue(frame.getTitle().endsWith(" *"));
        });
        runActionLater(frame, "newUserDefinedProject");
        answer(JOptionPane.NO_OPTION);          // "save the modified project?"
        edt(() -> {
            // Cost is gone, leaving only the one criterion a new project starts with.
            assertEquals(1, Model.getInstance().getCriteriaCount());
            assertNull(Project.getInstance().getSelected());
            // The delete button follows the selection, so it is off when nothing is selected.
            assertFalse(button("deleteButton").isEnabled());
            assertFalse(frame.getTitle().endsWith(" *"));
        });
    }

    @Test
    public void valueTreePopupsDoubleClickDelete() throws Exception {
        Object panel = get(frame, "vtreePanel");
        DSTree tree = (DSTree) get(panel, "treeView");
        // Task is the root entry's text. The first two adds build a two-level branch, and the last
        // one goes through the free-space popup, which offers alternatives.
        popupAdd(tree, "Task", panel, "jAddCriterionUDMenuItem", "Cost");
        popupAdd(tree, "Cost", panel, "jAddCriterionUDMenuItem", "Fuel");   // second level
        popupAdd(tree, null, panel, "jAddAlternativeMenuItem", "Truck");
        edt(() -> {
            Model m = Model.getInstance();
            assertEquals("Cost", m.getParent(m.findCriterion("Fuel")).getName());
            assertTrue(m.hasAlternative("Truck"));
            // Task, Cost, Fuel and Truck, since alternatives are entries of the tree as well.
            assertEquals(4, tree.getModel().getEntriesList().size());
        });
        // double-click the leaf: its rating dialog, owned by the main window
        DSTreeEntry fuel = entry(tree, "Fuel");
        // A single-click release comes first. The double-click release is queued with invokeLater,
        // so this thread can go on to waitFor while the dialog opens.
        edt(() -> release(fuel, 1, false));
        SwingUtilities.invokeLater(() -> release(fuel, 2, false));
        assertSame(frame, waitFor(ScoringDialog.class).getOwner());
        edt(() -> visible(ScoringDialog.class).dispose());
        // delete it from its popup, then arrange from the free-space popup
        edt(() -> release(fuel, 1, true));
        SwingUtilities.invokeLater(() -> ((AbstractButton) get(panel, "jDelCriterionMenuItem")).doClick());
        // Deleting asks for confirmation, and YES lets it go ahead.
        answer(JOptionPane.YES_OPTION);
        edt(() -> {
            assertFalse(Model.getInstance().hasCriterion("Fuel"));
            // A popup release on the tree itself, away from the entries, opens the free-space
            // menu. The menu is hidden afterwards so it does not stay open into later tests.
            release(tree, 1, true);
            ((AbstractButton) get(panel, "jArrangeMenuItem")).doClick();
            ((JPopupMenu) get(panel, "jTreePopupMenu")).setVisible(false);
        });
    }

    @Test
    public void addUndoRedoCutCopyPasteDelete() throws Exception {
        Criterion[] c = new Criterion[2];
        edt(() -> {   // as the value tree's "Add criterion": the command follows the model event
            Model m = Model.getInstance();
            c[0] = m.createCriterion(m.getRoot(), "Cost");
            // The undo and redo checks below depend on these recorded commands.
            Project.getInstance().addCommand(new Command(5, c[0].compressIt()));
        });
        edt(() -> {
            assertTrue("undo enabled after an add", button("undoButton").isEnabled());
            c[1] = Model.getInstance().createCriterion(c[0], "Fuel");
            Project.getInstance().addCommand(new Command(5, c[1].compressIt()));
        });
        // Undo goes newest first, so Fuel is removed before Cost.
        runAction(frame, "undo");
        edt(() -> {
            assertNull(Model.getInstance().getCriterionById(c[1].getId()));
            assertTrue(button("redoButton").isEnabled());
        });
        runAction(frame, "undo");
        edt(() -> assertFalse("nothing left to undo", button("undoButton").isEnabled()));
        runAction(frame, "redo");
        // The two redos replay in the original order, so Fuel comes back under Cost.
        runAction(frame, "redo");
        edt(() -> {
            assertFalse(button("redoButton").isEnabled());
            assertEquals("Fuel", Model.getInstance().getChildren(
                    Model.getInstance().findCriterion("Cost")).get(0).getName());
        });

        Alternative[] a = new Alternative[1];
        edt(() -> {
            a[0] = Model.getInstance().createAlternative("Truck");
            Project.getInstance().setSelected(a[0]);
        });
        runAction(frame, "copy");
        // The original is still there, so the pasted copy gets the _copy suffix.
        runAction(frame, "paste");
        edt(() -> assertTrue(Model.getInstance().hasAlternative("Truck_copy")));
        runAction(frame, "cut");
        edt(() -> {
            assertFalse(Model.getInstance().hasAlternative("Truck"));
            assertNull(Project.getInstance().getSelected());
        });
        // With the original cut, the pasted item takes back the plain name.
        runAction(frame, "paste");
        edt(() -> {
            assertTrue(Model.getInstance().hasAlternative("Truck"));
            Project.getInstance().setSelected(Model.getInstance().findCriterion("Cost"));
        });
        // Deleting a selected criterion asks for confirmation, so the action is queued and then
        // answered.
        runActionLater(frame, "delete");
        answer(JOptionPane.YES_OPTION);
        edt(() -> assertFalse(Model.getInstance().hasCriterion("Cost")));
        runAction(frame, "undo");        // the deleted criterion comes back
        edt(() -> assertTrue(Model.getInstance().hasCriterion("Cost")));
    }

    @Test
    public void editScoreAndUnitsThenUndo() throws Exception {
        Criterion[] c = new Criterion[1];
        Alternative[] a = new Alternative[1];
        edt(() -> {
            Model m = Model.getInstance();
            c[0] = m.createCriterion(m.getRoot(), "Cost");
            a[0] = m.createAlternative("Truck");
            // as the performance table's score and units cells record their edits
            CommandInterpreter.packSetScore(c[0], a[0], 0.7, c[0].getScore(a[0]));
            c[0].setScore(a[0], 0.7);
            CommandInterpreter.packSetCritParam(c[0], "units", "EUR", c[0].getUnits());
            c[0].setUnits("EUR");
            // Clearing the flag lets the title check after undo show that undo itself marks the
            // project modified.
            frame.setModified(false);
        });
        runAction(frame, "undo");
        edt(() -> {
            // Undo reverses the later edit first, so the units revert before the score; "-" is the
            // units value from before the edit.
            assertEquals("-", c[0].getUnits());
            assertTrue(frame.getTitle().endsWith(" *"));
        });
        runAction(frame, "undo");
        // The score had no earlier value, so undo leaves none.
        edt(() -> assertNull(c[0].getScore(a[0])));
        runAction(frame, "redo");
        edt(() -> assertEquals(0.7, (Double) c[0].getScore(a[0]), 1e-9));
    }

    @Test
    public void saveAsModifyOpen() throws Exception {
        // Given without an extension; the save adds .dss, as the expected file name below shows.
        File f = new File(tmp.getRoot(), "plan");
        edt(() -> Model.getInstance().createCriterion(Model.getInstance().getRoot(), "Cost"));
        runActionLater(frame, "saveProjectAs");
        chooseFile(f);
        File saved = new File(tmp.getRoot(), "plan.dss");
        edt(() -> {
            assertTrue(saved.isFile());
            // After saving, the title shows the file's base name in quotes and no modified mark.
            assertTrue(frame.getTitle().startsWith("\"plan\" ("));
            assertFalse(frame.getTitle().endsWith(" *"));
            Model.getInstance().createAlternative("Truck");
            assertTrue(frame.getTitle().endsWith(" *"));
        });
        runAction(frame, "saveProject");     // same file, no chooser
        edt(() -> assertFalse(frame.getTitle().endsWith(" *")));
        runAction(frame, "newUserDefinedProject");
        runActionLater(frame, "openProject");
        // Opening right after a new project shows that the content came back from the file.
        chooseFile(saved);
        edt(() -> {
            assertTrue(Model.getInstance().hasCriterion("Cost"));
            assertTrue(Model.getInstance().hasAlternative("Truck"));
            assertEquals("\"plan\" (" + Helper.getMethodsNames().get(Helper.M_MAVT) + ") - "
                    + LangManager.getString("d2m2_mcda_title"), frame.getTitle());
        });
    }

    @Test
    public void exitAsksToSaveAndKeepsTheLayout() throws Exception {
        MainApplication app = Application.getInstance(MainApplication.class);
        File dir = app.getContext().getLocalStorage().getDirectory();
        // Local storage points at the temp folder so the session file lands there; the finally
        // block restores it for the other tests.
        app.getContext().getLocalStorage().setDirectory(tmp.getRoot());
        try {
            edt(() -> Model.getInstance().createAlternative("Truck"));
            SwingUtilities.invokeLater(() -> app.shutdown());   // what exit runs before leaving
            // Unsaved work makes shutdown ask first, and YES leads to the save chooser.
            assertEquals(LangManager.getString("msg_close_not_saved"), optionPane().getMessage());
            answer(JOptionPane.YES_OPTION);
            chooseFile(new File(tmp.getRoot(), "left.dss"));
            // An empty edt block waits behind the queued shutdown work, so the files exist before
            // they are checked.
            edt(() -> { });
            assertTrue(new File(tmp.getRoot(), "left.dss").isFile());
            // The session file shows that the layout was written along with the project.
            assertTrue(new File(tmp.getRoot(), "app.conf").isFile());
        } finally {
            app.getContext().getLocalStorage().setDirectory(dir);
        }
    }

    @Test
    public void calculateAndAnalyse() throws Exception {
        Criterion[] c = new Criterion[2];
        edt(() -> {
            Model m = Model.getInstance();
            c[0] = m.createCriterion(m.getRoot(), "Cost");
            c[1] = m.createCriterion(m.getRoot(), "Time");
            Alternative a1 = m.createAlternative("Truck"), a2 = m.createAlternative("Barge");
            c[0].setScore(a1, 0.2); c[0].setScore(a2, 0.9);
            c[1].setScore(a1, 0.8); c[1].setScore(a2, 0.4);
        });
        runActionLater(frame, "calculate");     // no weights yet: the code's own message
        JOptionPane msg = optionPane();
        assertEquals(LangManager.getString("utils_msg_err_weights"), msg.getMessage());
        // OK closes the message; the model still has no weights at this point.
        answer(JOptionPane.OK_OPTION);
        HashMap<Long, Double> w = new HashMap<>();
        edt(() -> {
            w.put(c[0].getId(), 0.5); w.put(c[1].getId(), 0.5);
            // Equal weights on the root's two children, so calculate now opens the results dialog.
            Model.getInstance().getRoot().setWeights(w);
        });
        runAction(frame, "calculate");
        edt(() -> assertNotNull(visible(ResultsBaseDialog.class)));

        // analyse works on the selected criterion, here Cost.
        edt(() -> Project.getInstance().setSelected(c[0]));
        runAction(frame, "analyse");
        edt(() -> assertNotNull(visible(AnalysisDialog.class)));

        edt(() -> {     // weights are kept per method
            Model.getInstance().setMethod(Helper.M_PROMETHEE);
            Model.getInstance().getRoot().setWeights(w);
        });
        runAction(frame, "calculate");
        // With PROMETHEE chosen, calculate opens that method's own dialog instead of the results
        // dialog.
        edt(() -> assertNotNull(visible(PROMETHEEDialog.class)));
    }

    @Test
    public void viewMenuHidesPanelAndLayoutComesBack() throws Exception {
        edt(() -> {
            DockFrontend df = frame.getDockFrontend();
            Dockable tree = df.getDockable("vtreePanel");
            DockingProperty prop = new DockingProperty(frame);
            // A snapshot of the layout taken while every panel is shown. Null is passed as the
            // component because the property ignores it.
            Object layout = prop.getSessionState(null);

            JMenu view = frame.getJMenuBar().getMenu(2);
            ViewDockablelMenu panels = (ViewDockablelMenu) view.getItem(0);
            JCheckBoxMenuItem item = null;
            // The panels submenu holds one check item per dockable, found here by the dockable's
            // title.
            for (int i = 0; i < panels.getItemCount(); i++) {
                if (panels.getItem(i).getText().equals(tree.getTitleText())) {
                    item = (JCheckBoxMenuItem) panels.getItem(i);
                }
            }
            item.doClick();
            assertFalse(df.isShown(tree));
            // Restoring the snapshot brings the hidden panel back.
            prop.setSessionState(null, layout);
            assertTrue(df.isShown(tree));
            assertTrue("menu follows the frontend", item.isSelected());
        });
    }

    @Test
    public void aboutOpensAndCloses() throws Exception {
        // Item 1 of the Help menu opens the about box. The click is queued because the box is
        // modal, as the assertion below confirms.
        SwingUtilities.invokeLater(() -> menuItem(frame.getJMenuBar().getMenu(4), 1).doClick());
        AboutBox box = (AboutBox) waitFor(AboutBox.class);
        edt(() -> {
            assertTrue(box.isModal());
            box.closeAboutBox();
            assertFalse(box.isVisible());
        });
    }

    // ---------------------------------------------------------------- helpers

    private static DSTreeEntry entry(DSTree tree, String text) throws Exception {
        // Returns the last entry with that text, or null when none has it. The search runs in an
        // edt block and passes its result out through the array.
        DSTreeEntry[] r = new DSTreeEntry[1];
        edt(() -> {
            for (DSTreeEntry e : tree.getModel().getEntriesList()) {
                if (e.getText().equals(text)) { r[0] = e; }
            }
        });
        return r[0];
    }

    /** A mouse release on c, as the platforms that open popups on release send it. */
    private static void release(Component c, int clicks, boolean popup) {
        // A click at (5, 5) with the popup-trigger flag set as asked, using button 3 for popups
        // and button 1 otherwise.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, clicks, popup,
                popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
    }

    /** Opens the popup of an entry (or of free space when text is null) and adds through item. */
    private static void popupAdd(DSTree tree, String on, Object panel, String item, String name) throws Exception {
        Component c = on == null ? tree : entry(tree, on);
        edt(() -> release(c, 1, true));
        // Queued because the menu item opens an input dialog, which the lines below fill in and
        // confirm.
        SwingUtilities.invokeLater(() -> ((AbstractButton) get(panel, item)).doClick());
        JOptionPane p = optionPane();
        // Setting the input value and then OK as the value answers the dialog without typing.
        edt(() -> { p.setInputValue(name); p.setValue(JOptionPane.OK_OPTION); });
        edt(() -> {
            // Both popup menus are hidden, whichever one was opened, so neither stays open for
            // later steps.
            for (String menu : new String[] { "jCriterionPopupMenu", "jTreePopupMenu" }) {
                ((JPopupMenu) get(panel, menu)).setVisible(false);
            }
        });
    }

    private static AbstractButton button(String name) {
        // Looks the button up by component name within the frame's content pane.
        return (AbstractButton) componentNamed(frame.getContentPane(), name);
    }

    private static AbstractButton menuItem(JMenu menu, int i) {
        return menu.getItem(i);
    }
}
