/*
 * Drives the method selection dialog on the event thread against a model set to MAVT. The combo
 * must open on the current method, and picking another item must update the description pane.
 * Cancel must leave the model alone, while OK on a second dialog must switch it to PROMETHEE.
 * Items and description are compared as key strings such as method_mavt.
 */
package org.d2m2.dss.ui.dialogs.method;

import static org.d2m2.dss.ui.UiTestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.JTextPane;

import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.junit.Test;

public class MethodSelectDialogTest {

    /** The combo shows the current method; choosing PROMETHEE shows its description and OK sets it. */
    @Test
    public void selectMethod() throws Exception {
        model(Helper.M_MAVT);
        edt(new Runnable() {
            public void run() {
                MethodSelectDialog dlg = new MethodSelectDialog(null);
                JComboBox combo = get(dlg, "jComboBoxMethod");
                assertEquals("method_mavt", combo.getSelectedItem());
                combo.setSelectedItem("method_promethee");
                assertTrue(((JTextPane) get(dlg, "jDescription")).getText().contains("m_promethee_title_descr"));
                click(dlg, "core_button_cancel");
                assertEquals(Helper.M_MAVT, Model.getInstance().getCurrentMethod());

                dlg = new MethodSelectDialog(null);
                ((JComboBox) get(dlg, "jComboBoxMethod")).setSelectedItem("method_promethee");
                click(dlg, "core_button_ok");
            }
        });
        // Read after edt returns; besides the method, the switch to PROMETHEE leaves the Cost
        // criterion with rate type R_PF.
        assertEquals(Helper.M_PROMETHEE, Model.getInstance().getCurrentMethod());
        assertEquals(Helper.R_PF, crit("Cost").getRateType());
    }
}
