/*
 * Modal dialog that edits one criterion's alternative scores on one tab and its preference
 * function on a second. Before the dialog shows, the model saves the scores and PFProps records
 * the function's type, p, q and percent flag. Cancel restores both from these copies. OK commits
 * pending score edits and, if the function tab is showing, writes the function back to the
 * criterion. Each tab switch also commits score edits. Entering the function tab loads the panel
 * for the criterion's current type, and leaving it writes the function back. A change of function
 * type from the recorded one is passed to CommandInterpreter.
 */
package org.d2m2.dss.ui.dialogs.preffunc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

import org.d2m2.dss.data.CommandInterpreter;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.preffunc.LevelModel;
import org.d2m2.dss.ui.components.preffunc.LinearModel;
import org.d2m2.dss.ui.components.preffunc.PreferenceFunctionModel;
import org.d2m2.dss.ui.components.preffunc.UShapeModel;
import org.d2m2.dss.ui.components.preffunc.UsualModel;
import org.d2m2.dss.ui.components.preffunc.VShapeModel;
import org.d2m2.dss.ui.dialogs.BaseDialog;

public final class PROMScoringDialog extends BaseDialog {
    private Criterion cr; // criterion
    /**
     * Values are boxed from the criterion getters in initForm. restoreRate casts them back to
     * Integer, Double, Double and Boolean, so those getters must keep returning int, double,
     * double and boolean.
     */
    private HashMap PFProps = new HashMap(); // old
    // characteristics
    // of the current
    // criterion

    private int isFirst = 0;

    private JTabbedPane jTabbedPane;
    private PROMScoresPanel scoresPanel;
    private PFPanel pfPanel;

    public PROMScoringDialog(Frame parent) {
        this(parent, null);
    }

    /**
     * The panels are built first because initTabbedPane, called from initUI, adds them as tabs.
     * Adding the first tab already fires a change event, which is absorbed by the isFirst counter.
     */
    public PROMScoringDialog(Frame parent, Criterion entry) {
        super(parent, true, true, false);
        this.parent = parent;
        this.cr = entry;

        scoresPanel = new PROMScoresPanel(cr);
        pfPanel = new PFPanel(cr);

        initUI();
        centerOnScreen();
        initForm();
    }

    private void initForm() {
        // The saved scores are what restoreScores brings back when the dialog is cancelled.
        Model.getInstance().saveScores(cr);
        PFProps.put("prefFnType", cr.getPrefFuncType());
        PFProps.put("p", cr.getPrefFuncP());
        PFProps.put("q", cr.getPrefFuncQ());
        PFProps.put("isPercent", cr.getPrefFuncIsPercent());

        // The function panel is initialised only after the old parameters are copied.
        pfPanel.initPanel();
    }

    protected void initUI() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("ws_pf_dlg_title") + " - " +
                  cr.getName());

        initTabbedPane();
        initButtonsPanel();

        pack();
    }

    private void initButtonsPanel() {
        JPanel jButtonsPanel = new JPanel(); // panel with buttons
        jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        JButton OkButton = new JButton();
        OkButton.setText(LangManager.getString("ws_pf_bt_ok"));
        OkButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    actionOk();
                }
            });
        jButtonsPanel.add(OkButton); // add button to the bottom panel

        JButton CancelButton = new JButton();
        CancelButton.setText(LangManager.getString("ws_pf_bt_cancel"));
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    actionCancel();
                }
            });
        jButtonsPanel.add(CancelButton); // add button to the bottom panel

        getContentPane().add(jButtonsPanel, BorderLayout.SOUTH);
    }

    protected void actionOkRoutine() {
        // get results from scoring panel
        scoresPanel.commitResults();

        // With the scores tab showing, the function was already written back when the user left
        // the function tab. So OK saves it again only while tab 1 is selected.
        if (jTabbedPane.getSelectedIndex() == 1)
            saveCurrentPreferenceFunction();
    }

    protected void actionCancelRoutine() {
        restoreRate();
    }

    private void initTabbedPane() {
        jTabbedPane = new JTabbedPane();
        jTabbedPane.setPreferredSize(new Dimension(625, 320));

        // The listener is registered before any tab exists. Adding the scores tab moves the
        // selection from none to index 0 and triggers stateChanged once during construction.
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(ChangeEvent evt) {
                    jTabbedPaneStateChanged(evt);
                }
            });

        jTabbedPane.addTab(LangManager.getString("ws_pf_label_scores"),
                           scoresPanel);
        jTabbedPane.addTab(LangManager.getString("ws_pf_label_pf"), pfPanel);

        getContentPane().add(jTabbedPane, BorderLayout.CENTER);
    }

    private void jTabbedPaneStateChanged(ChangeEvent evt) {
        // Committing on every switch puts a half-typed score into the table model before the other
        // tab is shown.
        scoresPanel.commitResults();

        int index = jTabbedPane.getSelectedIndex();

        // With two tabs, index 0 here means the user has left the function tab, and that is when
        // the function is saved. The first event with isFirst still 0 comes from adding the first
        // tab during construction. Nothing is saved then; the counter is only set to 1.
        if ((index == 0) || (index == 2)) {

            // the first selection event only marks initialization
            if (isFirst != 0)
                saveCurrentPreferenceFunction();
            else
                isFirst++;
        } else if (index == 1) { // preference function tab is selected

            // The panel is set up for the type stored on the criterion. A type other than these
            // five leaves the panel as it was.
            switch (cr.getPrefFuncType()) {
                case Helper.PF_USUAL:

                    pfPanel.initUsualPF();
                    break;

                case Helper.PF_USHAPE:

                    pfPanel.initUShapePF();
                    break;

                case Helper.PF_VSHAPE:

                    pfPanel.initVShapePF();
                    break;

                case Helper.PF_LEVEL:

                    pfPanel.initLevelPF();
                    break;

                case Helper.PF_LINEAR:

                    pfPanel.initLinearPF();
                    break;
            }
        }
    }

    private void restoreRate() {
        // restore the rate
        Model.getInstance().restoreScores();
        // A missing key or a value of another boxed type would throw here.
        cr.setPrefFuncType(((Integer) PFProps.get("prefFnType")).intValue());

        double p = ((Double) PFProps.get("p")).doubleValue(); // old
        // value of
        // p
        double q = ((Double) PFProps.get("q")).doubleValue(); // old
        // value of
        // q

        cr.setPrefFuncIsPercent(((Boolean) PFProps.get("isPercent")).booleanValue());
        // p and q are written back after the percent flag has been restored.
        cr.setPrefFuncPQ(p, q);
    }

    /**
     * Writes the function shown in the panel back to the criterion. In percent mode p and q are
     * stored as a fraction of the range Pmax.x - Pmin.x. For example, p = 20 over 0..200 is stored
     * as 0.1. With Pmax.x == Pmin.x (no scores yet, or all equal) the model's thresholds are all 0
     * and the criterion keeps its own p and q.
     */
    private void saveCurrentPreferenceFunction() {
        // If getModel returns null, no branch below matches, hasRange is false, and type stays
        // PF_USUAL.
        PreferenceFunctionModel model = pfPanel.getPF().getModel();
        // When the range is zero, the division below yields Infinity or NaN instead of throwing.
        // hasRange keeps that result from reaching the criterion.
        boolean hasRange = model != null && model.getPmax().getX() > model.getPmin().getX();
        boolean flIsPerc = cr.getPrefFuncIsPercent();
        // This default stands for a UsualModel, which has no thresholds, and for a model that
        // matches no branch.
        int type = Helper.PF_USUAL;

        if (model instanceof UsualModel) {
            // set type
            cr.setPrefFuncType(Helper.PF_USUAL);
            // The flag read above is written back, so this method never switches percent mode.
            cr.setPrefFuncIsPercent(flIsPerc);
        } else if (model instanceof UShapeModel) {
            // set type u & p
            type = Helper.PF_USHAPE;
            cr.setPrefFuncType(Helper.PF_USHAPE);
            cr.setPrefFuncIsPercent(flIsPerc);
            double p = ((UShapeModel) model).getP();

            if (flIsPerc)
                p = p /
                    (model.getPmax().getX() -
                    model.getPmin().getX());

            if (hasRange) cr.setPrefFuncP(p);
        } else if (model instanceof VShapeModel) {
            // set type v & p
            type = Helper.PF_VSHAPE;
            cr.setPrefFuncType(Helper.PF_VSHAPE);
            cr.setPrefFuncIsPercent(flIsPerc);

            double p = ((VShapeModel) model).getP();

            if (flIsPerc)
                p = p /
                    (model.getPmax().getX() -
                    model.getPmin().getX());

            if (hasRange) cr.setPrefFuncP(p);
        } else if (model instanceof LevelModel) {
            // set type l, p & q
            type = Helper.PF_LEVEL;
            cr.setPrefFuncType(Helper.PF_LEVEL);
            cr.setPrefFuncIsPercent(flIsPerc);

            // Level and linear functions carry both thresholds, and both are scaled by the same
            // range. For example, over 0..200, p = 20 and q = 50 are stored as 0.1 and 0.25.
            double p = ((LevelModel) model).getP();
            double q = ((LevelModel) model).getQ();

            if (flIsPerc) {
                p = p /
                    (model.getPmax().getX() -
                    model.getPmin().getX());
                q = q /
                    (model.getPmax().getX() -
                    model.getPmin().getX());
            }

            if (hasRange) cr.setPrefFuncPQ(p, q);
        } else if (model instanceof LinearModel) {
            // set type p & q
            type = Helper.PF_LINEAR;
            cr.setPrefFuncType(Helper.PF_LINEAR);
            cr.setPrefFuncIsPercent(flIsPerc);

            double p = ((LinearModel) model).getP();
            double q = ((LinearModel) model).getQ();

            if (flIsPerc) {
                p = p /
                    (model.getPmax().getX() -
                    model.getPmin().getX());
                q = q /
                    (model.getPmax().getX() -
                    model.getPmin().getX());
            }

            if (hasRange) cr.setPrefFuncPQ(p, q);
        }

        // The comparison is with the type recorded when the dialog opened, not the type before
        // this call. The command receives the new type and the recorded one as the old value.
        if (type != ((Integer) PFProps.get("prefFnType")).intValue()) { // if
            // preference
            // function
            // changes
            // add CommandSetCritParam
            CommandInterpreter.packSetCritParam(cr, "pf_type", type,
                                                    PFProps.get("prefFnType"));
        }
    }
}
