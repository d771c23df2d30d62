/*
 * Opens the PROMETHEE result dialog on a PROMETHEE model and compares its flows table with the
 * flows held by each alternative. It then paints both graphs into off-screen images. The columns
 * follow the model's best-first id list, so each alternative is looked up through getBestIds.
 */
package org.d2m2.dss.ui.dialogs.promethee;

import static org.d2m2.dss.ui.UiTestSupport.*;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.ui.components.perftable.dsExtendableTable;
import org.d2m2.dss.ui.components.perftable.dsStructureFolderTable;
import org.d2m2.dss.ui.components.perftable.elements.NumberElement;
import org.d2m2.dss.ui.components.prom_graph.vPGraf;
import org.junit.Test;

public class PROMETHEEDialogTest {

    /** The flows table holds each alternative's positive, negative and net flow; both graphs paint. */
    @Test
    public void flowsTableAndGraph() throws Exception {
        final Model m = model(Helper.M_PROMETHEE);
        edt(new Runnable() {
            public void run() {
                PROMETHEEDialog dlg = new PROMETHEEDialog(null);
                dsStructureFolderTable table = ((dsExtendableTable) get(dlg, "et")).getFolderPanels().get(0).getTable();
                // Four rows: row 0 plus the positive, negative and net flow rows read below.
                assertEquals(4, table.getRowCount());
                // Column 0 plus one column for each alternative.
                assertEquals(m.getAlternativesCount() + 1, table.getColumnCount());
                for (int c = 1; c < table.getColumnCount(); c++) {
                    // Column c shows the alternative at position c - 1 of getBestIds, so column 1
                    // is the best one.
                    Alternative a = m.getAlternativeById(m.getBestIds().get(c - 1));
                    assertEquals(a.getPositiveFlow(), ((NumberElement) table.getValueAt(1, c)).getValue());
                    assertEquals(a.getNegativeFlow(), ((NumberElement) table.getValueAt(2, c)).getValue());
                    assertEquals(a.getNetFlow(), ((NumberElement) table.getValueAt(3, c)).getValue());
                    // Flow cells must be read-only; the check covers row 1 in every alternative
                    // column.
                    assertFalse(table.isCellEditable(1, c));
                }
                dlg.setVisible(true);
                // Painting at 400 by 300 into an image only checks that each graph draws without
                // throwing.
                for (String g : new String[] {"grafP1", "grafP2"}) {
                    vPGraf graf = get(dlg, g);
                    BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
                    graf.setSize(400, 300);
                    graf.paint(img.getGraphics());
                }
                dlg.dispose();
            }
        });
    }
}
