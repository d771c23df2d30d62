/*
 * Shows the overall scores of the best alternatives as a chart above a read-only text list, titled
 * according to the current method. The constructor sets the title, builds placeholder components
 * in initUI, and then calls fillData. fillData replaces the placeholder chart and fills the text
 * only when the last calculation succeeded. Names, scores and colours are gathered into parallel
 * arrays in the order of the model's best ids and handed to a new chart panel.
 */
package org.d2m2.dss.ui.dialogs.results;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.ChartPanel;
import org.d2m2.dss.ui.dialogs.BaseDialog;

public final class ResultsBaseDialog extends BaseDialog {

    private Model dsModel = Model.getInstance();
    private ChartPanel chartPanel;
    private JPanel jGraphPanel;
    private JPanel jPanel;
    private JLabel jResultsLabel;
    private JPanel jResultsPanel;
    private JTextPane jResultsTextPane;
    private JScrollPane jResultsTextScrollPane;

    public ResultsBaseDialog(Frame parent) {
        super(parent, false, true, true);

        String title = null;
        // AHP and MAUT have their own title keys; any other method value falls back to the MAVT
        // title.
        switch(dsModel.getCurrentMethod()) {
            case Helper.M_AHP:   title = LangManager.getString("m_ahp_title_results"); break;
            case Helper.M_MAUT:   title = LangManager.getString("m_maut_title_results"); break;
            default: title = LangManager.getString("m_mavt_title_results"); break;
        }

        setTitle(title);

        initUI();
        centerOnScreen();

        // Must follow initUI, since it writes into jResultsTextPane and jGraphPanel, which are
        // created there.
        fillData();
    }

    private void fillData() {
        // On any result other than success, the dialog keeps the empty text pane and the
        // placeholder chart.
        if(dsModel.getCalcResult() != Helper.CALC_SUCCESS)
            return;

        ArrayList<Long> alts = dsModel.getBestIds();
        int count =  alts.size();

        String[] names = new String[count];
        double[] weights = new double[count];
        // Colours are keyed by alternative id, so an id absent from the map leaves a null entry in
        // colors.
        HashMap<Long,Color> rcolors = dsModel.getParamColors();
        Color[] colors = new Color[count];
        for(int i=0;i<count;i++) {
            Alternative alt = dsModel.getAlternativeById(alts.get(i));
            names[i] = alt.getName();
            weights[i] = alt.getOverallScore();
            colors[i] = rcolors.get(alt.getId());
        }

        // Текст
        StringBuilder text = new StringBuilder("");
        // Example: with accuracy pattern 0.00, an alternative named A scoring 0.4567 gives a line
        // made of A, the score label, and "= 0.46".
        DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());

        for(int i=0;i<count;i++) {
            text.append(names[i]).append(" ").append(LangManager.getString("m_mavt_label_score")).append(" = ").append(df.format(weights[i])).append("\n");
        }
        jResultsTextPane.setText(text.toString());

        // Диаграмма
        jGraphPanel.removeAll();
        jGraphPanel.add(new ChartPanel(names, weights, colors), BorderLayout.CENTER);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    protected void initUI() {
        jResultsPanel = new JPanel();
        jGraphPanel = new JPanel();
        chartPanel = new ChartPanel();
        jPanel = new JPanel();
        jResultsLabel = new JLabel();
        jResultsTextScrollPane = new JScrollPane();
        jResultsTextPane = new JTextPane();

        // A single card fills the content pane, and the CardLayout gaps leave a 10-pixel margin on
        // each side.
        getContentPane().setLayout(new CardLayout(10, 10));

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jResultsPanel.setLayout(new BorderLayout(10, 5));

        jResultsPanel.setMinimumSize(new Dimension(400, 0));
        // The chart takes the CENTER of this panel and the text area the SOUTH. Of the 450
        // preferred height, the text keeps its 150, and after the 5-pixel gap the chart gets the
        // remaining 295.
        jResultsPanel.setPreferredSize(new Dimension(400, 450));
        jGraphPanel.setLayout(new BorderLayout());

        jGraphPanel.setBorder(BorderFactory.createEtchedBorder());
        jGraphPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 200));
        jGraphPanel.setMinimumSize(new Dimension(400, 200));
        jGraphPanel.setPreferredSize(new Dimension(400, 200));
        chartPanel.setLayout(null);

        jGraphPanel.add(chartPanel, BorderLayout.CENTER);

        jResultsPanel.add(jGraphPanel, BorderLayout.CENTER);

        jPanel.setLayout(new BorderLayout(0, 5));

        jPanel.setMinimumSize(new Dimension(400, 150));
        jPanel.setPreferredSize(new Dimension(400, 150));
        jResultsLabel.setText(LangManager.getString("m_mavt_label_results"));
        jPanel.add(jResultsLabel, BorderLayout.NORTH);

        // The user cannot edit the score list; fillData overwrites it with setText.
        jResultsTextPane.setEditable(false);
        jResultsTextScrollPane.setViewportView(jResultsTextPane);

        jPanel.add(jResultsTextScrollPane, BorderLayout.CENTER);

        jResultsPanel.add(jPanel, BorderLayout.SOUTH);

        getContentPane().add(jResultsPanel, "card2");

        pack();
    }

    protected void actionOkRoutine() {}
    protected void actionCancelRoutine() {}
}
