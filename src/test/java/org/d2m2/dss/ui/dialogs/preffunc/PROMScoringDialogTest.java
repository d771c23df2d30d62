/*
 * Covers the PROMETHEE scoring dialog for one criterion. A score typed into the first tab's table
 * is committed by moving to the preference function tab. The function type, p and q entered there
 * reach the criterion on OK as an undoable change. A second test opens the dialog on a criterion
 * without scores and checks the thresholds after OK.
 */
package org.d2m2.dss.ui.dialogs.preffunc;

import static org.d2m2.dss.ui.UiTestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.ui.components.perftable.dsExtendableTable;
import org.d2m2.dss.ui.components.perftable.dsStructureFolderTable;
import org.junit.Test;

public class PROMScoringDialogTest {

    /** Type a score, choose the level function, enter p and q (as fractions of the scale), OK. */
    @Test
    public void scoreAndPreferenceFunction() throws Exception {
        model(Helper.M_PROMETHEE);
        final Criterion cost = crit("Cost");
        edt(new Runnable() {
            public void run() {
                PROMScoringDialog dlg = new PROMScoringDialog(null, cost);
                PROMScoresPanel scores = get(dlg, "scoresPanel");
                // The scores live in the table of the first folder panel inside the scores panel.
                dsStructureFolderTable table = ((dsExtendableTable) get(scores, "et")).getFolderPanels().get(0).getTable();
                assertEquals(2, table.getColumnCount());
                // Row 2, column 1 is the score cell of alt(1), as the check after the tab switch
                // shows.
                assertTrue(table.editCellAt(2, 1));
                ((JTextField) table.getEditorComponent()).setText("6");

                ((JTabbedPane) get(dlg, "jTabbedPane")).setSelectedIndex(1);
                // The typed 6 reaches the model only through the tab switch above; no Enter was
                // posted on the cell.
                assertEquals(6.0, (Double) cost.getScore(alt(1)), 1e-9);

                // Combo index 3 is stored as preference function type 4; p is typed with a dot and
                // q with a comma, and both parse.
                PFPanel pf = get(dlg, "pfPanel");
                ((JComboBox) get(pf, "FunctionComboBox")).setSelectedIndex(3);
                ((JTextField) get(pf, "Parameter1TextField")).setText("0.4");
                JTextField q = get(pf, "Parameter2TextField");
                q.setText("0,1");
                // Enter on the q field also applies p, which is already 0.4 before OK is pressed.
                q.postActionEvent();
                assertEquals(0.4, cost.getPrefFuncP(), 1e-9);
                click(dlg, "ws_pf_bt_ok");
            }
        });
        assertEquals(4, cost.getPrefFuncType());
        assertEquals(0.4, cost.getPrefFuncP(), 1e-9);
        assertEquals(0.1, cost.getPrefFuncQ(), 1e-9);
        assertEquals(6.0, (Double) cost.getScore(alt(1)), 1e-9);
        assertTrue(Project.getInstance().canUndo());
    }

    /** A criterion with no scores yet: OK on the preference function tab keeps its p and q. */
    @Test
    public void noScoresKeepThresholds() throws Exception {
        model(Helper.M_PROMETHEE);
        // Created under the root so that the criterion has no scores at all when the dialog opens.
        final Criterion fresh = Model.getInstance().createCriterion(Model.getInstance().getRoot(), "New");
        edt(new Runnable() {
            public void run() {
                PROMScoringDialog dlg = new PROMScoringDialog(null, fresh);
                ((JTabbedPane) get(dlg, "jTabbedPane")).setSelectedIndex(1);
                click(dlg, "ws_pf_bt_ok");
            }
        });
        assertEquals(0.75, fresh.getPrefFuncP(), 1e-9);
        assertEquals(0.25, fresh.getPrefFuncQ(), 1e-9);
    }
}
