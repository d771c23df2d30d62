/*
 * Tests the direct weighting dialog on the root of the MAVT model from UiTestSupport, whose first
 * two criteria are Cost and Time. Each test builds the dialog on the event thread, enters weights
 * through the table's NumberField editor with type, clicks buttons it finds by field name, and
 * checks the table cells and the criteria's stored weights. The tests cover how typed text is
 * read, how Normalize rescales, and which weights survive OK or Cancel.
 */
package org.d2m2.dss.ui.dialogs.direct;

import static org.d2m2.dss.ui.UiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;

import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.ui.components.NumberField;
import org.junit.Test;

/**
 * Column 1 of the table holds the weight bar and column 2 the number; both return DirectDataCell
 * values.
 */
public class DirectDialogTest {

    /**
     * Typing is played through the editor's full path: the text is set, a key release reaches
     * every key listener, an action event is posted, and editing stops. Listeners that react only
     * to keys or actions therefore see the new text.
     */
    private static void type(DirectWeightTable table, int row, String text) {
        // editCellAt returns false when the cell cannot be edited, and the assertion stops the
        // test there.
        assertTrue(table.editCellAt(row, 2));
        NumberField field = (NumberField) table.getEditorComponent();
        field.setText(text);
        // Every registered listener is called directly, so the release is seen even though no key
        // was pressed.
        for (KeyListener l : field.getKeyListeners()) {
            l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
        }
        field.postActionEvent();
        table.getCellEditor().stopCellEditing();
    }

    /** Type 0.3 and 0.1, Normalize shows 0.75/0.25, OK stores them with an undo command. */
    @Test
    public void setNormalizeOk() throws Exception {
        model(Helper.M_MAVT);
        edt(new Runnable() {
            public void run() {
                DirectDialog dlg = new DirectDialog(null, Model.getInstance().getRoot());
                DirectWeightTable table = get(dlg, "jTable");
                assertTrue(table.getCellRenderer(0, 1) instanceof DirectProgressRenderer);
                assertTrue(table.getCellEditor(0, 2) instanceof DirectNumberEditor);
                // The comma in "0,3" is read as a decimal point, as the cell check below shows.
                type(table, 0, "0,3");
                type(table, 1, "0.1");
                // Row 0 shows 0.3 in the bar column before anything is normalized.
                assertEquals(0.3, ((DirectDataCell) table.getValueAt(0, 1)).getValue(), 1e-9);
                ((JButton) get(dlg, "NormalizeButton")).doClick();
                // Normalize divides each weight by the sum: 0.3 / 0.4 = 0.75 and 0.1 / 0.4 = 0.25.
                assertEquals(0.75, ((DirectDataCell) table.getValueAt(0, 1)).getValue(), 1e-9);
                assertEquals(0.25, ((DirectDataCell) table.getValueAt(1, 2)).getValue(), 1e-9);
                ((JButton) get(dlg, "OkButton")).doClick();
            }
        });
        assertEquals(0.75, crit("Cost").getWeight(), 1e-9);
        assertEquals(0.25, crit("Time").getWeight(), 1e-9);
        // OK records the weight change as a command that can be undone.
        assertTrue(Project.getInstance().canUndo());
    }

    /** Normalize writes the weights at once; Cancel puts back those from before the dialog. */
    @Test
    public void cancelRestores() throws Exception {
        model(Helper.M_MAVT);
        edt(new Runnable() {
            public void run() {
                DirectDialog dlg = new DirectDialog(null, Model.getInstance().getRoot());
                DirectWeightTable table = get(dlg, "jTable");
                type(table, 0, "1.7");
                // The typed 1.7 is shown as 1.0 in the bar column.
                assertEquals(1.0, ((DirectDataCell) table.getValueAt(0, 1)).getValue(), 1e-9);
                ((JButton) get(dlg, "NormalizeButton")).doClick();
                // Normalize writes to the criterion at once, before OK or Cancel.
                assertEquals(1.0, crit("Cost").getWeight(), 1e-9);
                ((JButton) get(dlg, "CancelButton")).doClick();
            }
        });
        // 0.6 and 0.4 are the weights from before the dialog, which Cancel puts back.
        assertEquals(0.6, crit("Cost").getWeight(), 1e-9);
        assertEquals(0.4, crit("Time").getWeight(), 1e-9);
    }

    /** The bar editor, opened and closed without a click, leaves the typed weight 0.257 as it is. */
    @Test
    public void barEditorKeepsWeight() throws Exception {
        model(Helper.M_MAVT);
        edt(new Runnable() {
            public void run() {
                DirectDialog dlg = new DirectDialog(null, Model.getInstance().getRoot());
                DirectWeightTable table = get(dlg, "jTable");
                type(table, 0, "0.257");
                // Column 1 is the bar editor. It is opened and stopped with no mouse event, and
                // the typed weight must stay exactly 0.257.
                assertTrue(table.editCellAt(0, 1));
                table.getCellEditor().stopCellEditing();
                assertEquals(0.257, ((DirectDataCell) table.getValueAt(0, 1)).getValue(), 1e-9);
                ((JButton) get(dlg, "CancelButton")).doClick();
            }
        });
    }
}
