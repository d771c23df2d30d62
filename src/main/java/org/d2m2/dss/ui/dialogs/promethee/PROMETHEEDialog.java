/*
 * Builds a results window with a flows table fixed along the top and, below it, a tabbed area
 * holding two graphs, each in its own scroll pane. The constructor first lays out empty components
 * in initUI and then attaches the data models. Each model reads the shared decision model once,
 * when it is constructed. The table gets a single folder of flows. The first graph is fed positive
 * and negative flows, and the second is fed net flows.
 */
package org.d2m2.dss.ui.dialogs.promethee;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.perftable.dsExtendableTable;
import org.d2m2.dss.ui.components.prom_graph.vPGraf;
import org.d2m2.dss.ui.dialogs.BaseDialog;

/**
 * Результаты по РПРОМЕТИ
 */
public class PROMETHEEDialog extends BaseDialog {
    private dsExtendableTable et;
    private JTabbedPane jCenterPanel;
    private vPGraf grafP1;
    private vPGraf grafP2;
    private JPanel jPanel;
    private JPanel jPanel1;
    private JPanel jPanel2;

    public PROMETHEEDialog(Frame parent) {
        super(parent, false, true, true);
        initUI();
        centerOnScreen();
        // Models are attached only after initUI has created et, grafP1 and grafP2; attaching them
        // earlier would dereference null fields.
        et.setModel(new PROMETHEETableModel());
        // Index 0 exists because the table model's constructor adds exactly one folder, and its
        // columns get a minimum width of 200.
        et.getFolderPanels().get(0).getTable().setMinimumColumnWidth(200);
        grafP1.setModel(new vPGrafPROMETHEEModel(false));
        grafP2.setModel(new vPGrafPROMETHEEModel(true));
        invalidate();
    }


    protected void initUI() {
        jPanel = new JPanel();
        et     = new dsExtendableTable();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("m_promethee_title_results"));
        setMinimumSize(new Dimension(500, 400));
        jPanel.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
        jPanel.setLayout(new BorderLayout());
        jPanel.add(et, BorderLayout.CENTER);
        // Keeps the layout-computed width but fixes the preferred height at 140. The NORTH region
        // of the content pane honours that height, which leaves all remaining height to the tabs.
        jPanel.setPreferredSize(new Dimension(jPanel.getPreferredSize().width, 140));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jPanel, BorderLayout.NORTH);
        jCenterPanel = new JTabbedPane();
        jPanel1 = new JPanel();
        grafP1 = new vPGraf();
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
        jPanel1.setLayout(new BorderLayout());
        JScrollPane sp1 = new JScrollPane(grafP1);
        jPanel1.add(sp1, BorderLayout.CENTER);
        jCenterPanel.addTab(LangManager.getString("m_promethee_label_tab1"), jPanel1);
        jPanel2 = new JPanel();
        grafP2 = new vPGraf();
        jPanel2.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
        jPanel2.setLayout(new BorderLayout());
        JScrollPane sp2 = new JScrollPane(grafP2);
        jPanel2.add(sp2, BorderLayout.CENTER);
        jCenterPanel.addTab(LangManager.getString("m_promethee_label_tab2"), jPanel2);
        getContentPane().add(jCenterPanel, BorderLayout.CENTER);

        pack();
    }

    protected void actionOkRoutine() {}
    protected void actionCancelRoutine() {}
}
