package org.d2m2.dss.ui;

import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;

/**
 * Shared pieces of the UI tests: a small model, EDT runs and access to a dialog's controls.
 */
public final class UiTestSupport {
    private UiTestSupport() {
    }

    /**
     * A fresh model: root "Task" with leaves "Cost" and "Time" (weights 0.6/0.4), alternatives
     * A, B, C scored on both leaves on the scale 0..10 (Cost 2, 5, 8; Time 9, 4, 1).
     */
    public static Model model(int method) {
        Model m = Model.getInstance(true);
        Criterion root = m.getRoot();
        Criterion cost = m.createCriterion(root, "Cost");
        Criterion time = m.createCriterion(root, "Time");
        cost.setWeight(0.6);
        time.setWeight(0.4);
        double[][] scores = {{2, 5, 8}, {9, 4, 1}};
        String[] names = {"A", "B", "C"};
        for (int i = 0; i < 3; i++) {
            Alternative a = m.createAlternative(names[i]);
            cost.setScore(a, scores[0][i]);
            time.setScore(a, scores[1][i]);
        }
        for (Criterion c : new Criterion[] {cost, time}) {
            c.setScaleIsLocal(false);
            c.setScaleMax(10);
        }
        m.setMethod(method);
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
