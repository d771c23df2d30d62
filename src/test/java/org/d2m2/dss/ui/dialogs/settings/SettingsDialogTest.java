/*
 * Checks the settings dialog against the model's alpha, accuracy and best-N parameters. One test
 * posts Enter on the alpha and accuracy fields to update their preview labels, then stores all
 * three with OK. The other presses OK with an out-of-range alpha and then with an unparseable
 * accuracy. It reads back the message shown and the values kept.
 */
package org.d2m2.dss.ui.dialogs.settings;

import static org.d2m2.dss.ui.UiTestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.junit.Test;

public class SettingsDialogTest {

    /** Alpha and accuracy previews follow Enter; OK stores alpha, accuracy and best N. */
    @Test
    public void changeSettings() throws Exception {
        model(Helper.M_MAVT);
        edt(new Runnable() {
            public void run() {
                SettingsDialog dlg = new SettingsDialog(null);
                JTextField alpha = get(dlg, "jAlphaText");
                alpha.setText("0.1");
                alpha.postActionEvent();
                assertEquals(0.8, Double.parseDouble(((JLabel) get(dlg, "jConfLevelText")).getText()), 1e-9);
                JTextField accuracy = get(dlg, "jAccuracyText");
                accuracy.setText("2");
                accuracy.postActionEvent();
                // The preview is compared with Model.convertAccuracy(2) rather than a literal, so
                // it follows whatever that method returns.
                assertEquals(Model.convertAccuracy(2), ((JLabel) get(dlg, "jPatternText")).getText());
                ((JTextField) get(dlg, "jBestNText")).setText("5");
                click(dlg, "core_button_ok");
            }
        });
        Model m = Model.getInstance();
        assertEquals(0.1, m.getParamAlpha(), 1e-9);
        assertEquals(2, m.getParamAccuracy());
        assertEquals(5, m.getParamBestN());
    }

    /**
     * An alpha out of (0, 0.5) is refused with a message while the other values are stored; an
     * unparseable field stores nothing.
     */
    @Test
    public void refusedValues() throws Exception {
        final Model m = model(Helper.M_MAVT);
        // 0.7 is out of range, so only alpha is refused; the stored 4 and 5 also become the
        // baseline for the second step.
        open("0.7", "4", "5");
        assertEquals("core_msg_err_alpha", closeMessage());
        assertEquals(Helper.MODEL_PARAM_ALPHA, m.getParamAlpha(), 1e-9);
        assertEquals(4, m.getParamAccuracy());
        assertEquals(5, m.getParamBestN());

        // The accuracy "x" does not parse, so alpha 0.2 and best N 7 are dropped as well; best N
        // is still the 5 from the first step.
        open("0.2", "x", "7");
        assertEquals("core_msg_settings_err", closeMessage());
        assertEquals(Helper.MODEL_PARAM_ALPHA, m.getParamAlpha(), 1e-9);
        assertEquals(5, m.getParamBestN());
    }

    /** Fills the three fields and presses OK without waiting, since a message box may follow. */
    private static void open(final String alpha, final String accuracy, final String bestN) {
        // invokeLater returns at once, leaving the test thread free to handle the message box
        // through closeMessage.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SettingsDialog dlg = new SettingsDialog(null);
                ((JTextField) get(dlg, "jAlphaText")).setText(alpha);
                ((JTextField) get(dlg, "jAccuracyText")).setText(accuracy);
                ((JTextField) get(dlg, "jBestNText")).setText(bestN);
                click(dlg, "core_button_ok");
            }
        });
    }
}
