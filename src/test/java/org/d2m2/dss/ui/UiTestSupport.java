/*
 * Helpers shared by the Swing tests: they build a known Model, run code on the event dispatch
 * thread and hand its failures back to the test thread, find buttons, dialogs and components by
 * walking the component tree, and read private fields by reflection. The application helpers
 * launch MainApplication only when no MainFrame is showing. They reach MainFrame's actions through
 * its private action map. They clear windows, Project listeners and the undo list, so test classes
 * that share the JVM start from the same state. The waiting helpers poll from a test thread every
 * 50 ms. waitFor and waitForInDialog look at windows only inside invokeAndWait, which cannot be
 * called from the EDT itself.
 */
package org.d2m2.dss.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.d2m2.dss.MainApplication;
import org.d2m2.dss.MainFrame;
import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.jdesktop.application.Application;

/**
 * Shared pieces of the UI tests: a small model, EDT runs, access to a dialog's controls, and the
 * running application with its main window's actions and the windows they open.
 */
public final class UiTestSupport {
    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private UiTestSupport() {
    }

    /**
     * Every string of the program shows as its own key, so the tests do not depend on the wording.
     */
    public static void keysAsStrings() {
        try {
            // Swaps the static field res of LangManager for a bundle whose every lookup returns
            // the key itself, so a lookup of "ws_vf_bt_cancel" yields "ws_vf_bt_cancel".
            Field f = LangManager.class.getDeclaredField("res");
            f.setAccessible(true);
            f.set(null, new ResourceBundle() {
                protected Object handleGetObject(String key) {
                    return key;
                }

                public Enumeration<String> getKeys() {
                    // The bundle lists no keys; only lookups matter, and because handleGetObject
                    // never returns null, no lookup ends in MissingResourceException.
                    return Collections.emptyEnumeration();
                }
            });
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an assertion error instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * A fresh model under the method: root "Task" with leaves "Cost" and "Time" (weights 0.6/0.4),
     * alternatives A, B, C scored on both leaves on the scale 0..10 (Cost 2, 5, 8; Time 9, 4, 1;
     * under MAUT the scores are left unset), and an empty undo list.
     */
    public static Model model(int method) {
        // Strings are switched to keys before the model is built, so any text fetched while
        // building it or during the test is a key.
        keysAsStrings();
        Model m = Model.getInstance(true);
        m.setMethod(method);
        Criterion root = m.getRoot();
        Criterion cost = m.createCriterion(root, "Cost");
        Criterion time = m.createCriterion(root, "Time");
        // Row 0 holds the Cost scores and row 1 the Time scores; column i belongs to names[i], so
        // B gets Cost 5 and Time 4.
        double[][] scores = {{2, 5, 8}, {9, 4, 1}};
        String[] names = {"A", "B", "C"};
        for (int i = 0; i < 3; i++) {
            Alternative a = m.createAlternative(names[i]);
            // Under MAUT no score is written, leaving each test to set its own, as
            // weightedRandomScore does with a DSMRandom.
            if (method != Helper.M_MAUT) {
                cost.setScore(a, scores[0][i]);
                time.setScore(a, scores[1][i]);
            }
        }
        for (Criterion c : new Criterion[] {cost, time}) {
            // Both leaves get the same global scale 0..10 before calculate runs, so the results
            // use it.
            c.setScaleIsLocal(false);
            c.setScaleMin(0);
            c.setScaleMax(10);
        }
        cost.setWeight(0.6);
        time.setWeight(0.4);
        m.calculate();
        // Emptying the undo list after setup means a test's undo reverts only its own edits;
        // propertyFolders relies on one undo bringing A's Cost score back to 2.0.
        Project.getInstance().clearCommands();
        return m;
    }

    public static Criterion crit(String name) {
        return Model.getInstance().findCriterion(name);
    }

    public static Alternative alt(int index) {
        return Model.getInstance().getAlternatives().get(index);
    }

    /**
     * Runs on the EDT and waits, then lets the events queued by it run too; a failure is thrown in
     * the caller.
     */
    public static void edt(final Runnable r) throws Exception {
        // The one-element array carries the Throwable out of the inner Runnable, which can only
        // capture final locals.
        final Throwable[] err = new Throwable[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    // Catching here keeps invokeAndWait from wrapping the failure in an
                    // InvocationTargetException, so the caller sees the original throwable.
                    err[0] = t;
                }
            }
        });
        // Exceptions are rethrown as they are; Errors such as a failed JUnit assert are wrapped in
        // an AssertionError, so the test still fails.
        if (err[0] instanceof Exception) throw (Exception) err[0];
        if (err[0] != null) throw new AssertionError(err[0]);
        // The EDT queue runs in order, so this empty task returns only after everything r posted
        // with invokeLater has run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Clicks the button with this text (a string key, see keysAsStrings) inside the container. */
    public static void click(Container c, String text) {
        AbstractButton b = buttonWithText(c, text);
        if (b == null) throw new AssertionError("no button " + text);
        // doClick runs the button's listeners at once on the calling thread, so callers do it on
        // the EDT, as PerformanceTableTest does inside invokeAndWait.
        b.doClick();
    }

    /**
     * Searches depth first in component order, and the first match wins; text must equal the label
     * exactly, so with keysAsStrings it is the string key.
     */
    private static AbstractButton buttonWithText(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            if (k instanceof Container) {
                AbstractButton b = buttonWithText((Container) k, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Waits (off the EDT) for a message box to show, closes it and returns its message; null when
     * none came within two seconds.
     */
    public static String closeMessage() throws Exception {
        // Forty rounds of 50 ms give the two seconds; sleeping first gives a box that is still
        // opening time to show.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                // A message box is recognised as a showing JDialog whose content pane starts with
                // a JOptionPane.
                if (w.isShowing() && w instanceof JDialog
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    final JDialog d = (JDialog) w;
                    // String.valueOf turns a non-String message into its toString and a null
                    // message into "null".
                    String msg = String.valueOf(((JOptionPane) d.getContentPane().getComponent(0)).getMessage());
                    // Disposal runs on the EDT and is waited for, so the box is gone when the
                    // message returns.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            d.dispose();
                        }
                    });
                    return msg;
                }
            }
        }
        return null;
    }

    /** A private field of the object or of one of its superclasses. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) {
        // Walks from the runtime class up to Object; the first class that declares the name wins,
        // so a subclass field hides a superclass field of the same name.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // The cast is unchecked; a wrong type shows up as a ClassCastException where the
                // caller assigns the result.
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    // ---------------------------------------------------------------- the running application

    /**
     * The main window of the application, launched unless another test class of this run has
     * started it already.
     */
    public static MainFrame startApplication() throws Exception {
        MainFrame[] frame = new MainFrame[1];
        // A MainFrame still visible from an earlier test class is reused, so the application is
        // launched again only after its window has gone.
        SwingUtilities.invokeAndWait(() -> frame[0] = (MainFrame) visible(MainFrame.class));
        if (frame[0] == null) {
            // waitFor then polls for the main window for up to ten seconds, since the frame need
            // not be showing when launch returns.
            Application.launch(MainApplication.class, new String[0]);
            frame[0] = (MainFrame) waitFor(MainFrame.class);
        }
        return frame[0];
    }

    /** Leaves no window or Project listener behind for the tests that share this JVM. */
    public static void stopApplication() throws Exception {
        edt(() -> {
            // Disposing the main window too makes the next startApplication find no visible
            // MainFrame and launch afresh.
            for (Window w : Window.getWindows()) { w.dispose(); }
            Project.getInstance().clearListeners();
            Project.getInstance().clearCommands();
        });
    }

    /** Disposes every window but the main one, which no longer counts as modified. */
    public static void closeDialogs(MainFrame frame) throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows()) {
                // Hidden windows and the main frame are left alone; resetting the modified flag
                // lets the next test start from an unmodified main window.
                if (w != frame && w.isVisible()) { w.dispose(); }
            }
            frame.setModified(false);
        });
    }

    /** The action of this name in the map that MainFrame builds for its menus and toolbar. */
    public static Action action(MainFrame frame, String name) {
        try {
            // Reads MainFrame's private field actions; ActionMap.get gives null for a name it does
            // not hold.
            Field f = MainFrame.class.getDeclaredField("actions");
            f.setAccessible(true);
            return ((ActionMap) f.get(frame)).get(name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main window's action on the EDT and waits for it. */
    public static void runAction(MainFrame frame, String name) throws Exception {
        // The synthetic event has the frame as source and the action name as command.
        edt(() -> action(frame, name).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, name)));
    }

    /** Runs the main window's action later on the EDT, for actions that open a modal window. */
    public static void runActionLater(MainFrame frame, String name) {
        // invokeLater returns at once, so the test thread stays free to find a modal dialog with
        // waitFor, answer or chooseFile while actionPerformed is blocked on the EDT.
        SwingUtilities.invokeLater(() -> action(frame, name).actionPerformed(
                new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, name)));
    }

    // ---------------------------------------------------------------- windows

    /** A visible window of the class; null when none shows. Call it on the EDT. */
    public static Window visible(Class<?> cls) {
        // Window.getWindows also returns hidden windows, hence the visibility check; the first
        // match in that order is returned.
        for (Window w : Window.getWindows()) {
            if (w.isVisible() && cls.isInstance(w)) { return w; }
        }
        return null;
    }

    /** Waits (off the EDT) up to ten seconds for a window of the class to show. */
    public static Window waitFor(Class<?> cls) throws Exception {
        // 200 rounds of 50 ms give the ten seconds; each check runs on the EDT and the sleep runs
        // off it, so the EDT can go on building the window between checks.
        for (int i = 0; i < 200; i++) {
            Window[] w = new Window[1];
            SwingUtilities.invokeAndWait(() -> w[0] = visible(cls));
            if (w[0] != null) { return w[0]; }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    /** Waits (off the EDT) up to ten seconds for a visible dialog holding a component of the class. */
    public static <T> T waitForInDialog(Class<T> cls) throws Exception {
        for (int i = 0; i < 200; i++) {
            Object[] r = new Object[1];
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    // The null check keeps the first dialog found, so a later dialog in the list
                    // cannot overwrite it; inside searches the whole dialog, so a nested
                    // JFileChooser is found.
                    if (w.isVisible() && w instanceof JDialog && r[0] == null) { r[0] = inside((JDialog) w, cls); }
                }
            });
            if (r[0] != null) { return cls.cast(r[0]); }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + cls.getSimpleName());
    }

    /** The option pane of the message box or question that shows next. */
    public static JOptionPane optionPane() throws Exception {
        return waitForInDialog(JOptionPane.class);
    }

    /** Answers the message box or question that shows next with the option. */
    public static void answer(int option) throws Exception {
        JOptionPane p = optionPane();
        // The dialog built by JOptionPane closes when the value changes, and the code that showed
        // it gets this option back.
        edt(() -> p.setValue(option));
    }

    /** Picks the file in the file chooser that shows next and approves it. */
    public static void chooseFile(File f) throws Exception {
        JFileChooser fc = waitForInDialog(JFileChooser.class);
        // approveSelection closes the chooser as if the user had pressed approve; the absolute
        // path leaves the choice independent of the chooser's current directory.
        edt(() -> { fc.setSelectedFile(f.getAbsoluteFile()); fc.approveSelection(); });
    }

    /** The first component of the class inside the container, at any depth; null when none. */
    public static <T> T inside(Container c, Class<T> cls) {
        // Depth first in component order; only descendants are tested, so the container itself
        // never matches.
        for (Component k : c.getComponents()) {
            if (cls.isInstance(k)) { return cls.cast(k); }
            if (k instanceof Container) {
                T r = inside((Container) k, cls);
                if (r != null) { return r; }
            }
        }
        return null;
    }

    /** The component of this name inside the container, at any depth; null when none. */
    public static Component componentNamed(Container c, String name) {
        for (Component k : c.getComponents()) {
            // The name is compared with equals on the argument, so components without a name never
            // match.
            if (name.equals(k.getName())) { return k; }
            if (k instanceof Container) {
                Component r = componentNamed((Container) k, name);
                if (r != null) { return r; }
            }
        }
        return null;
    }
}
