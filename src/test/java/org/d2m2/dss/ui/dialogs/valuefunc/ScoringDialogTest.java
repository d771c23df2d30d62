/*
 * Scores the Cost criterion in the MAVT scoring dialog. A value typed into the scores table is
 * committed by switching tabs. Then the exponential value function is chosen, and its lambda is
 * set through the model behind the VFPanel; the parameter field must show the new lambda. OK
 * stores the function type, lambda and score and leaves an undo step.
 */
package org.d2m2.dss.ui.dialogs.valuefunc;

import static org.d2m2.dss.ui.UiTestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.ui.components.perftable.dsExtendableTable;
import org.d2m2.dss.ui.components.perftable.dsStructureFolderTable;
import org.d2m2.dss.ui.components.valfunc.ExponentialModel;
import org.junit.Test;

public class ScoringDialogTest {

    /** Type a score, choose the exponential function, change its lambda, OK. */
    @Test
    public void scoreAndValueFunction() throws Exception {
        model(Helper.M_MAVT);
        final Criterion cost = crit("Cost");
        edt(new Runnable() {
            public void run() {
                ScoringDialog dlg = new ScoringDialog(null, cost);
                ScoresPanel scores = get(dlg, "scoresPanel");
                dsStructureFolderTable table = ((dsExtendableTable) get(scores, "et")).getFolderPanels().get(0).getTable();
                // row 0 is the header, rows 1.. are A, B, C; column 1 the current score
                assertTrue(table.editCellAt(1, 1));
                ((JTextField) table.getEditorComponent()).setText("3,5");

                JTabbedPane tabs = get(dlg, "jTabbedPane");
                tabs.setSelectedIndex(1);   // leaving the scores tab commits the typed score
                assertEquals(3.5, (Double) cost.getScore(alt(0)), 1e-9);

                VFPanel vf = get(dlg, "vfPanel");
                ((JComboBox) get(vf, "FunctionComboBox")).setSelectedIndex(1);
                // Combo index 1 selects the exponential function, later stored as type 2; the cast
                // to ExponentialModel relies on that choice.
                ExponentialModel em = (ExponentialModel) vf.getVF().getModel();
                em.setLambda(0.5);
                // The field may format with a comma as decimal separator, so the comma is turned
                // into a dot before parsing.
                assertEquals(0.5, Double.parseDouble(((JTextField) get(vf, "Parameter1TextField")).getText().replace(',', '.')), 1e-9);
                click(dlg, "ws_vf_bt_ok");
            }
        });
        assertEquals(2, cost.getValueFuncType());
        // The lambda set on the model is what the criterion returns from getValueFuncExpK.
        assertEquals(0.5, cost.getValueFuncExpK(), 1e-9);
        assertEquals(3.5, (Double) cost.getScore(alt(0)), 1e-9);
        assertTrue(Project.getInstance().canUndo());
    }
}
