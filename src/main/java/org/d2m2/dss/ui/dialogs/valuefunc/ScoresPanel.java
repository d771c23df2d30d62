/*
 * Shows the per-alternative scores of one criterion for editing, with a help banner on top and an
 * extendable table in the centre. For a leaf criterion, the table model gets a single folder built
 * from that criterion; for any other criterion, no folder is added. commitResults and clear are
 * the hooks the owning dialog calls when it switches tabs or closes.
 */
package org.d2m2.dss.ui.dialogs.valuefunc;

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

public class ScoresPanel extends JPanel
{
    private dsExtendableTable et;
    private ExtendableTableModel etm;
    /**
     * Stays null unless the criterion passed to the constructor is a leaf.
     */
    private LeafPerformanceFolderModel lpfm = null; // Записи перечня альтернативных оценок

    public ScoresPanel(Criterion criterion)
    {
        super();
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(550, 300));
        initHelpPanels();
        et = new dsExtendableTable();
        etm = new ExtendableTableModel();
        createF2(criterion); // Отображение на форме множества привативных оценок, соответствующих заданному критерию
        et.setModel(etm);
        add(et, BorderLayout.CENTER);
    }

    private void initHelpPanels()
    {
        JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();
        dsHelpPanel.setBackground(new Color(255, 255, 255));
        dsHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));
        dsHelpLabel.setBackground(new Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("ws_vf_msg_help_scores")); // NOI18N
        dsHelpPanel.add(dsHelpLabel);
        add(dsHelpPanel, BorderLayout.NORTH);
    }

    private void createF2(Criterion critEntry) // Заполнение скоре форма
    {
        if (critEntry.isLeaf())
        {
            lpfm = new LeafPerformanceFolderModel(LangManager.getString("ws_vf_label_alt_perf_scores"), critEntry, false);
            etm.addFolder(lpfm);
        }
    }

    /**
     * A cell still being edited holds its value in the editor, and stopCellEditing pushes it into
     * the table model. getCellEditor returns null when no edit is in progress, hence the check.
     */
    public void commitResults() // Keep results
    {
        ArrayList<dsFolderPanel> fps = et.getFolderPanels();

        for (int i = 0; i < fps.size(); i++)
        {
            CellEditor editor = fps.get(i).getTable().getCellEditor();

            if (editor != null)
            {
                editor.stopCellEditing();
            }
        }
    }

    void clear()
    {
        // Delegates to the leaf folder model built in createF2.
        lpfm.clear();
    }
}
