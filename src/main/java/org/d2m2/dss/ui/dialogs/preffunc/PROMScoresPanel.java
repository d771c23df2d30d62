/*
 * Builds the score-entry page for one criterion: a centred help label on top and an extendable
 * performance table filling the rest. For a leaf criterion the table gets one folder of
 * alternative performance scores; for any other criterion it stays empty. Call commitResults
 * before anyone reads the table's values, so that a cell still being typed into is written to its
 * model.
 */
package org.d2m2.dss.ui.dialogs.preffunc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.CellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.perftable.ExtendableTableModel;
import org.d2m2.dss.ui.components.perftable.dsExtendableTable;
import org.d2m2.dss.ui.components.perftable.dsFolderPanel;
import org.d2m2.dss.ui.components.perftable.models.LeafPerformanceFolderModel;

public class PROMScoresPanel extends JPanel  {

    private dsExtendableTable et;
    private ExtendableTableModel etm;
    private LeafPerformanceFolderModel lpfm = null;
    
    public PROMScoresPanel(Criterion criterion) {
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(453, 302));
        initHelpPanels();

        et = new dsExtendableTable(); 
        etm = new ExtendableTableModel();

        // The folder is added to etm before setModel attaches the model, so the table is first
        // built from a model that already holds its folder.
        createF2(criterion);
        et.setModel(etm);
        
        add(et, BorderLayout.CENTER);
    }
    
    private void initHelpPanels() {
        JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();

        dsHelpPanel.setBackground(new Color(255, 255, 255));
        dsHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true)); 

        dsHelpLabel.setBackground(new Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("ws_pf_msg_help_scores"));
        dsHelpPanel.add(dsHelpLabel);
        add(dsHelpPanel, BorderLayout.NORTH);
    }

    private void createF2(Criterion critEntry) {
       // A non-leaf criterion adds no folder, leaving the table empty and lpfm null.
       if (critEntry.isLeaf()) {
           lpfm = new
                   LeafPerformanceFolderModel(LangManager.getString("ws_pf_label_alt_perf_scores"),
                                                                       critEntry, true);
           etm.addFolder(lpfm);
        }
   }

   public void commitResults() {
       ArrayList<dsFolderPanel> fps = et.getFolderPanels();
       for (int i = 0; i < fps.size(); i++) {
           // stopCellEditing makes an open editor hand its current text to the table model.
           // Without it, a value the user has typed but not confirmed with Enter or a focus change
           // would be lost.
           CellEditor editor = fps.get(i).getTable().getCellEditor();
           if (editor != null)
               editor.stopCellEditing();
       }
   }


}
