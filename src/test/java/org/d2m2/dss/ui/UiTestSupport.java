package org.d2m2.dss.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;

/**
 * Shared pieces of the UI tests: a small model, EDT runs and access to a dialog's controls.
 */
public final class UiTestSupport {
    private UiTestSupport() {
    }

    /**
     * Every string of the program shows as its own key, so the tests do not depend on the wording.
     */
    public static void keysAsStrings() {
        try {
            Field f = LangManager.class.getDeclaredField("res");
            f.setAccessible(true);
            f.set(null, new ResourceBundle() {
                protected Object handleGetObject(String key) {
                    return key;
                }

                public Enumeration<String> getKeys() {
                    return Collections.emptyEnumeration();
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A fresh model under the method: root "Task" with leaves "Cost" and "Time" (weights 0.6/0.4),
     * alternatives A, B, C scored on both leaves on the scale 0..10 (Cost 2, 5, 8; Time 9, 4, 1;
     * under MAUT the scores are left unset), and an empty undo list.
     */
    public static Model model(int method) {
        keysAsStrings();
        Model m = Model.getInstance(true);
        m.setMethod(method);
        Criterion root = m.getRoot();
        Criterion cost = m.createCriterion(root, "Cost");
        Criterion time = m.createCriterion(root, "Time");
        double[][] scores = {{2, 5, 8}, {9, 4, 1}};
        String[] names = {"A", "B", "C"};
        for (int i = 0; i < 3; i++) {
            Alternative a = m.createAlternative(names[i]);
            if (method != Helper.M_MAUT) {
                cost.setScore(a, scores[0][i]);
                time.setScore(a, scores[1][i]);
            }
        }
        for (Criterion c : new Criterion[] {cost, time}) {
            c.setScaleIsLocal(false);
            c.setScaleMin(0);
            c.setScaleMax(10);
        }
        cost.setWeight(0.6);
        time.setWeight(0.4);
        m.calculate();
        Project.getInstance().clearCommands();
        return m;
    }

    public static Criterion crit(String name) {
        return Model.getInstance().findCriterion(name);
    }

    public static Alternative alt(int index) {
        return Model.getInstance().getAlternatives().get(index);
    }

    /** Runs on the EDT and waits; a failure is thrown in the caller. */
    public static void edt(final Runnable r) throws Exception {
        final Throwable[] err = new Throwable[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    err[0] = t;
                }
            }
        });
        if (err[0] instanceof Exception) throw (Exception) err[0];
        if (err[0] != null) throw new AssertionError(err[0]);
    }

    /** Clicks the button with this text (a string key, see keysAsStrings) inside the container. */
    public static void click(Container c, String text) {
        AbstractButton b = find(c, text);
        if (b == null) throw new AssertionError("no button " + text);
        b.doClick();
    }

    private static AbstractButton find(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            if (k instanceof Container) {
                AbstractButton b = find((Container) k, text);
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
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    final JDialog d = (JDialog) w;
                    String msg = String.valueOf(((JOptionPane) d.getContentPane().getComponent(0)).getMessage());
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
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
