/*
 * Split-pane editor for the random score one alternative has on one criterion: the left side plots
 * it with FunctionPanel, and the right side is an OptionPanel. The constructor makes sure the
 * criterion holds a DSMRandom for the alternative, creating and storing a default one if none
 * exists. OptionPanel calls optionalChanged with the user's inputs. That method builds a new
 * DSMRandom, records and stores it, and then pushes the recomputed histogram and characteristics
 * to both sides.
 */
package org.d2m2.dss.ui.components.probfunc;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.d2m2.dss.data.CommandInterpreter;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.base.DSMRandom;
import org.d2m2.dss.dsmlib.base.Helper;

public class ProbabilityFunctionPanel extends JPanel {
    private Criterion cr;
    private Alternative alt;
    private DSMRandom val = null;
    private OptionPanel rightPanel;
    private FunctionPanel leftPanel;
    private JSplitPane splitPanel;

    public ProbabilityFunctionPanel(Criterion cr, Alternative alt) {
        this.cr = cr;
        this.alt = alt;

        // The cast requires the stored score to be a DSMRandom or null.
        val = (DSMRandom) cr.getScore(alt);
        if (val == null) {
            val = new DSMRandom();
            cr.setScore(alt, val);
        }
        initComponent(false);
    }

    /**
     * The constructor always passes false, so the options panel is editable and this panel
     * registers as its observer.
     */
    private void initComponent(boolean isViewOnly) {
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(1000, 600));
        this.splitPanel = new JSplitPane();
        splitPanel.setOneTouchExpandable(true);

        rightPanel = new OptionPanel(cr, val, isViewOnly);
        if (!isViewOnly) {

            rightPanel.addOptinalObsever(this);
        }

        double prepared_hist[] = prepareHist();
        // With a histogram and a non-delta type, the plot also gets the confidence interval and
        // the left and right characteristics; in every other case it gets only the prepared values
        // and the type.
        if (val.getHist() != null) {
            if (val.getProbFuncType() == Helper.PROB_DELTA) {
                leftPanel = new FunctionPanel(prepared_hist, val.getProbFuncType());
            } else {
                leftPanel = new FunctionPanel(prepared_hist, val.getConfidenceInerval()[0],
                        val.getConfidenceInerval()[1], val.getPropLeft(), val.getPropRight(), val.getProbFuncType());
            }


        } else {
            if (val.getProbFuncType() == Helper.PROB_DELTA) {
                leftPanel = new FunctionPanel(prepared_hist, val.getProbFuncType());
            } else {
                leftPanel = new FunctionPanel(prepared_hist, val.getProbFuncType());
            }
        }

        splitPanel.setRightComponent(rightPanel);
        splitPanel.setLeftComponent(leftPanel);
        add(splitPanel, BorderLayout.CENTER);

    }

    public void optionalChanged(int tp, double av, double l, double mid,
                                double r, double stddev, boolean isLR, double alph) {
        // A fresh DSMRandom is built from the inputs, so its characteristics reflect the new
        // parameters.
        val = new DSMRandom(tp, isLR, l, r, av, stddev, mid);
        saveRandom(val);

        if (val.getProbFuncType() != Helper.PROB_DELTA) {
            leftPanel.setParameters(prepareHist(), val.getPropLeft(), val.getPropRight(),
                    val.getConfidenceInerval()[0], val.getConfidenceInerval()[1], val.getProbFuncType());
        } else {
            // The criterion's scale is widened to include a delta point; for example, a scale max
            // of 10 and an average of 12 make the max 12.
            if (av > this.cr.getScaleMax())
                this.cr.setScaleMax(av);
            if (av < this.cr.getScaleMin())
                this.cr.setScaleMin(av);

            leftPanel.setParameters(prepareHist(), val.getProbFuncType());
        }

        // The scale bounds are passed as minx and maxx, so delta and check-box resets show them.
        // The 0 given for alpha is not used, because OptionPanel reads alpha from the model.
        rightPanel.setParameters(av, l, mid, r, stddev, tp, val
                .getPropAverage(), val.getPropDispersion(), val.getPropLeft(),
                val.getPropMedian(), val.getPropRight(), val.isLeftRight(),
                0, val.getConfidenceInerval()[0],
                val.getConfidenceInerval()[1], this.cr.getScaleMin(), this.cr.getScaleMax());
        // Moving the divider one pixel and back makes the split pane lay out both sides again with
        // the new content.
        int loction = splitPanel.getDividerLocation();
        splitPanel.setDividerLocation(loction + 1);
        splitPanel.setDividerLocation(loction);

    }

    public DSMRandom getRandom() {
        return val;
    }

    public void saveRandom(DSMRandom rnd) {

        // The old score is read and recorded before setScore replaces it; reversing these steps
        // would record the new score as the old one.
        CommandInterpreter.packSetScore(this.cr, this.alt, rnd,
                this.cr.getScore(this.alt));

        this.cr.setScore(this.alt, rnd);

    }

    //Подготовка гистограммы
    private double[] prepareHist() {
        // With a histogram, a delta gives [scale min, average, scale max]. Otherwise the histogram
        // is wrapped with the left and right characteristics: [0.2, 0.5, 0.3] becomes [left, 0.2,
        // 0.5, 0.3, right]. Without a histogram, a delta with average 5 gives [4.5, 5, 5.5], an
        // average near 0 gives [0, 0, 1], and other types give [1].
        if (val.getHist() != null) {
            if (val.getProbFuncType() == Helper.PROB_DELTA) {
                double[] temp = new double[3];

                temp[0] = cr.getScaleMin();
                temp[1] = val.getAverage();
                temp[2] = cr.getScaleMax();
                return temp;
            } else {
                double histWithRight[] = val.getHist();
                double temp[] = new double[histWithRight.length + 2];
                temp[0] = val.getPropLeft();
                System.arraycopy(histWithRight, 0, temp, 1, histWithRight.length);
                temp[temp.length - 1] = val.getPropRight();
                return temp;
            }
        } else {
            if (val.getProbFuncType() == Helper.PROB_DELTA) {
                double[] temp = new double[3];
                temp[1] = val.getPropAverage();
                if (Math.abs(temp[1]) > 1e-5) {
                    temp[0] = 0.9 * temp[1];
                    temp[2] = 1.1 * temp[1];
                } else {
                    temp[0] = 0;
                    temp[2] = 1;
                }
                return temp;
            } else {
                double[] temp = new double[1];
                temp[0] = 1;
                return temp;
            }
        }
    }

}
