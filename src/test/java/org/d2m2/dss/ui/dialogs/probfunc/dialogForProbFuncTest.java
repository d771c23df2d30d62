/*
 * Fills the probability function dialog for Cost and the first alternative. The options panel gets
 * a distribution type, average, deviation and bounds. Create builds the score and OK stores it.
 * The stored score is read back as a DSMRandom and checked field by field, together with undo.
 */
package org.d2m2.dss.ui.dialogs.probfunc;

import static org.d2m2.dss.ui.UiTestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.base.DSMRandom;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.ui.components.probfunc.OptionPanel;
import org.junit.Test;

public class dialogForProbFuncTest {

    /** Choose the normal distribution, average 5, deviation 1, bounds 2..8, create it, OK. */
    @Test
    public void normalScore() throws Exception {
        model(Helper.M_MAUT);
        final Criterion cost = crit("Cost");
        edt(new Runnable() {
            public void run() {
                dialogForProbFunc dlg = new dialogForProbFunc(null, cost, alt(0));
                // get is applied twice because the options panel is reached as rightPanel of
                // probfuncPanel.
                OptionPanel options = get(get(dlg, "probfuncPanel"), "rightPanel");
                ((JComboBox) get(options, "jComboBoxType")).setSelectedIndex(2);
                ((JTextField) get(options, "averageText")).setText("5");
                ((JTextField) get(options, "stddevText")).setText("1,0");
                // the bounds stay on from the uniform default
                ((JTextField) get(options, "leftText")).setText("2");
                ((JTextField) get(options, "rightText")).setText("8");
                click(options, "prob_func_button_create");
                click(dlg, "extcmps_bt_ok");
            }
        });
        DSMRandom score = (DSMRandom) cost.getScore(alt(0));
        // Combo index 2 comes back as type 1, and the deviation typed as "1,0" with a comma parses
        // as 1.0.
        assertEquals(1, score.getProbFuncType());
        assertEquals(5.0, score.getAverage(), 1e-9);
        assertEquals(1.0, score.getStdDev(), 1e-9);
        assertEquals(8.0, score.getRight(), 1e-9);
        // The property average only has to lie within 0.2 of 5, unlike the exact checks above.
        assertEquals(5.0, score.getPropAverage(), 0.2);
        assertTrue(Project.getInstance().canUndo());
    }
}
