/*
 * Shows a non-modal chart of every alternative's overall score at one of eleven weights of the
 * chosen criterion, picked with a slider that snaps to its ticks. The scores are computed
 * beforehand and passed in. The dialog only reads them by alternative id at the slider's index and
 * hands the resulting array to ChartPanel. Names, colours and scores all follow the order of the
 * model's alternatives list, so index k in the chart is always the same alternative.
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
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.ChartPanel;
import org.d2m2.dss.ui.dialogs.BaseDialog;

/**
 * Анализ чувствительности: общие оценки альтернатив при весе выбранного критерия от 0 до 1
 * (Model.wwAnalysisData); the other children of its parent share the rest of the weight.
 */
public final class AnalysisDialog extends BaseDialog {

    /**
     * Number of weight points, 0 to 1 in steps of 0.1.
     */
    public static final int POINTS = 11;

    private Model dsModel = Model.getInstance();
    private Criterion crit;
    /**
     * Each array needs POINTS entries, and every alternative in alts needs an entry, because
     * showPoint indexes both directly.
     */
    private HashMap<Long, double[]> data;
    private ArrayList<Alternative> alts;
    private ChartPanel chartPanel;
    private JPanel jGraphPanel;
    private JLabel jWeightLabel;
    private JSlider jWeightSlider;

    /**
     * @param data alternative id → overall score at each of the POINTS weights
     */
    public AnalysisDialog(Frame parent, Criterion crit, HashMap<Long, double[]> data) {
        // Not modal, so the main window stays usable while the chart is open.
        super(parent, false, true, true);
        this.crit = crit;
        this.data = data;
        this.alts = dsModel.getAlternatives();

        setTitle(LangManager.getString("dlg_title_analysis") + ": " + crit.getName());

        initUI();
        centerOnScreen();
    }

    /**
     * Показывает оценки для веса с номером i.
     */
    private void showPoint(int i) {
        int count = alts.size();
        double[] scores = new double[count];
        for(int k=0;k<count;k++) {
            // Slot i of each alternative's array; for example, i = 3 takes the scores at weight
            // 0.3.
            scores[k] = data.get(alts.get(k).getId())[i];
        }
        chartPanel.setWeights(scores);
        chartPanel.repaint();

        DecimalFormat df = new DecimalFormat(dsModel.getParamAccuracyPattern());
        // The shown weight is i / (POINTS - 1), so i = 3 prints 0.3 in the model's accuracy
        // pattern.
        jWeightLabel.setText(LangManager.getString("analysis_label_weight") + " " + crit.getName()
                + " = " + df.format((double) i / (POINTS - 1)));
    }

    protected void initUI() {
        int count = alts.size();
        String[] names = new String[count];
        Color[] colors = new Color[count];
        HashMap<Long,Color> rcolors = dsModel.getParamColors();
        for(int k=0;k<count;k++) {
            names[k] = alts.get(k).getName();
            colors[k] = rcolors.get(alts.get(k).getId());
        }
        // Starts with zero scores, which showPoint fills in below.
        chartPanel = new ChartPanel(names, new double[count], colors);
        jGraphPanel = new JPanel();
        jWeightLabel = new JLabel();
        jWeightSlider = new JSlider(0, POINTS - 1);
        JPanel jResultsPanel = new JPanel();

        getContentPane().setLayout(new CardLayout(10, 10));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jResultsPanel.setLayout(new BorderLayout(10, 5));
        jResultsPanel.setPreferredSize(new Dimension(400, 300));

        jGraphPanel.setLayout(new BorderLayout());
        jGraphPanel.setBorder(BorderFactory.createEtchedBorder());
        jGraphPanel.setMinimumSize(new Dimension(400, 200));
        jGraphPanel.setPreferredSize(new Dimension(400, 200));
        jGraphPanel.add(chartPanel, BorderLayout.CENTER);
        jResultsPanel.add(jGraphPanel, BorderLayout.CENTER);

        // The slider starts at the criterion's present share of its parent's weight.
        Double w = dsModel.getWeightNorm(crit.getId());
        // A normalised weight of 0.34 gives round(3.4) = 3, the 0.3 tick; with no stored weight
        // the slider starts at 0.
        jWeightSlider.setValue(w == null ? 0 : (int) Math.round(w * (POINTS - 1)));
        jWeightSlider.setMajorTickSpacing(1);
        jWeightSlider.setPaintTicks(true);
        jWeightSlider.setSnapToTicks(true);
        // The listener is added after setValue, so setting the start value does not call
        // showPoint; the explicit call further down covers it.
        jWeightSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                showPoint(jWeightSlider.getValue());
            }
        });

        JPanel jPanel = new JPanel(new BorderLayout(0, 5));
        jPanel.add(jWeightLabel, BorderLayout.NORTH);
        jPanel.add(jWeightSlider, BorderLayout.CENTER);
        jResultsPanel.add(jPanel, BorderLayout.SOUTH);

        getContentPane().add(jResultsPanel, "card2");
        // Fills the chart and the label before pack, so the label's text counts toward the
        // dialog's size.
        showPoint(jWeightSlider.getValue());

        pack();
    }

    /**
     * Nothing to apply or undo, because the dialog only displays results.
     */
    protected void actionOkRoutine() {}
    protected void actionCancelRoutine() {}
}
