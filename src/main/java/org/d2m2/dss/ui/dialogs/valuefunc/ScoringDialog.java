/*
 * Edits one criterion's alternative scores and value function in a two-tab dialog, and can roll
 * both back. Before any edit, initForm has the Model snapshot the scores and copies the
 * value-function parameters into props. Each tab switch commits pending score edits. Entering the
 * value-function tab rebuilds its view from the criterion's stored type, and leaving it writes the
 * chart's function back to the criterion. OK saves the function if its tab is still open, while
 * Cancel restores the scores and the backed-up parameters.
 */
package org.d2m2.dss.ui.dialogs.valuefunc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.valfunc.ExponentialModel;
import org.d2m2.dss.ui.components.valfunc.LinearModel;
import org.d2m2.dss.ui.components.valfunc.PiecewiseModel;
import org.d2m2.dss.ui.components.valfunc.ValueFunctionModel;
import org.d2m2.dss.ui.dialogs.BaseDialog;
import org.jsimple.viz.grid.Point;

public final class ScoringDialog extends BaseDialog
{
    private Criterion cr = null;
    private ScoresPanel scoresPanel;
    private VFPanel vfPanel;
    /**
     * Keys are the literal strings used in initForm and restoreRate; values are boxed, so the
     * casts in restoreRate must match the getters' types.
     */
    private HashMap props = new HashMap(); // For backup props
    private javax.swing.JTabbedPane jTabbedPane;
    /**
     * Lets jTabbedPaneStateChanged skip the first tab-0 event, which JTabbedPane fires when the
     * first tab is added and selected, before any value function has been shown.
     */
    private boolean isFirst = true;

    public ScoringDialog(Frame parent, Criterion entry)
    {
        super(parent, true, true, false);
        this.parent = parent;
        cr = entry;
        isFirst = true;
        initUI();
        centerOnScreen();
        // initForm runs after initUI because it calls vfPanel.initPanel, and vfPanel is created in
        // initUI.
        initForm();
    }

    public void startFormUsingReflections()
    {
        setVisible(true);
    }

    private void initForm()
    {
        // The scores snapshot is taken before the dialog is shown, so restoreScores on Cancel
        // returns to this state.
        Model.getInstance().saveScores(cr);
        props.put("valFnType", cr.getValueFuncType());
        props.put("valFnPwPoints", cr.getValueFuncPwPoints());
        props.put("valFnExK", cr.getValueFuncExpK());
        props.put("valFnLnMax", cr.getScaleMax());
        props.put("valFnLnMin", cr.getScaleMin());
        props.put("positive", cr.getScaleIsPositive());
        vfPanel.initPanel();
    }

    @Override
    protected void initUI()
    {
        scoresPanel = new ScoresPanel(cr);
        vfPanel = new VFPanel(cr);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(LangManager.getString("ws_vf_dlg_title") + " - " + cr.getName()); // NOI18N
        initTabbedPane();
        initButtonsPanel();
        pack();
    }
    private void initButtonsPanel() // Панель управления (кнопки)
    {
        JPanel jButtonsPanel = new JPanel();
        jButtonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT)); // Выравнивание по правому краю
        JButton OkButton = new JButton();
        OkButton.setText(LangManager.getString("ws_vf_bt_ok")); // NOI18N
        OkButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                actionOk();
            }
        });
        jButtonsPanel.add(OkButton);
        JButton CancelButton = new JButton();
        CancelButton.setText(LangManager.getString("ws_vf_bt_cancel")); // NOI18N
        CancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                actionCancel();
            }
        });
        jButtonsPanel.add(CancelButton);
        getContentPane().add(jButtonsPanel, BorderLayout.SOUTH);
    }

    @Override
    protected void actionOkRoutine()
    {
        scoresPanel.commitResults();
        scoresPanel.clear();
        // Index 1 is the value-function tab; leaving it already saved the function, so saving is
        // needed only when OK is pressed while it is open.
        if (jTabbedPane.getSelectedIndex() == 1)
        {
            saveCurrentValueFunction();
        }
    }

    @Override
    protected void actionCancelRoutine()
    {
        scoresPanel.clear();
        restoreRate();
    }

    private void initTabbedPane() // Создание закладок
    {
        jTabbedPane = new javax.swing.JTabbedPane();
        jTabbedPane.setPreferredSize(new Dimension(700, 350));
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener()
        {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                jTabbedPaneStateChanged(evt);
            }
        });
        jTabbedPane.addTab(LangManager.getString("ws_vf_label_scores"), scoresPanel);
        jTabbedPane.addTab(LangManager.getString("ws_vf_label_vf"), vfPanel);
        getContentPane().add(jTabbedPane, BorderLayout.CENTER);
    }

    private void jTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt)
    {
        // Runs on every tab switch, so edits in the scores table are committed before the other
        // view reads the criterion.
        scoresPanel.commitResults();
        int index = jTabbedPane.getSelectedIndex();
        if (index == 0)
        {
            if (!isFirst)
            {
                saveCurrentValueFunction();
            }
            else
            {
                isFirst = false;
            }
        }
        else if (index == 1)
        {
            // create vf
            int fnType = cr.getValueFuncType();
            // Types other than the three constants leave the panel as it was.
            switch (fnType)
            {
                case Helper.VF_LINEAR:
                    vfPanel.initLinearVF();
                    break;
                case Helper.VF_EXPONENTIAL:
                    vfPanel.initExponentialVF();
                    break;
                case Helper.VF_PIECEWISE:
                    vfPanel.initPiecewiseVF();
                    break;
            }
        }
    }

    private void restoreRate()
    {
        // restore scores and valuefunctions
        org.d2m2.dss.dsmlib.Model.getInstance().restoreScores();
        // Unboxing cast; the backup holds what getValueFuncType returned in initForm.
        int oldType = (Integer) props.get("valFnType");
        cr.setValueFuncType(oldType);
        // Only the parameters of the old type are put back; those of other types keep any values
        // set while editing.
        if (oldType == Helper.VF_LINEAR)
        {
            cr.setScaleMin((Double) props.get("valFnLnMin"));
            cr.setScaleMax((Double) props.get("valFnLnMax"));
        }
        else if (oldType == Helper.VF_EXPONENTIAL)
        {
            cr.setValueFuncExpK((Double) props.get("valFnExK"));
        }
        else if (oldType == Helper.VF_PIECEWISE)
        {
            // A shallow copy of the backed-up list is handed to the criterion, so the backup list
            // object itself is not shared with it.
            cr.setValueFuncPwPoints((ArrayList) ((ArrayList) props.get("valFnPwPoints")).clone());
        }
        cr.setScaleIsPositive((Boolean) props.get("positive"));
    }

    /**
     * Reads the function currently on the chart and writes its type and parameters to the
     * criterion; a linear model only sets the type. For a piecewise model, each grid point becomes
     * a Point2D, and when the scale is not positive y is mirrored as 1-y, so a point (2, 0.3) is
     * stored as (2, 0.7).
     */
    private void saveCurrentValueFunction()
    {
        ValueFunctionModel model = vfPanel.getVF().getModel();
        // 1 - linear, 2 - exponential, 3 - piecewise
        int type = Helper.VF_LINEAR;
        if (model instanceof LinearModel)
        {
            cr.setValueFuncType(Helper.VF_LINEAR);
        }
        else if (model instanceof ExponentialModel)
        {
            type = Helper.VF_EXPONENTIAL;
            ExponentialModel em = (ExponentialModel) model;
            double lam = em.getLambda();
            cr.setValueFuncType(Helper.VF_EXPONENTIAL);
            cr.setValueFuncExpK(lam);
        }
        else if (model instanceof PiecewiseModel)
        {
            type = Helper.VF_PIECEWISE;
            PiecewiseModel pm = (PiecewiseModel) model;
            cr.setValueFuncType(Helper.VF_PIECEWISE);
            ArrayList<Point2D> al = new ArrayList<>();
            ArrayList<Point> points = pm.getPoints();
            for (int i = 0; i < points.size(); i++)
            {
                Point p = points.get(i);
                double x = p.getX();
                double y = p.getY();
                if ( !cr.getScaleIsPositive())
                {
                    y = 1 - y;
                }
                al.add(new Point2D.Double(x, y));
            }
            cr.setValueFuncPwPoints(al);
        }
        // Compared with the type backed up in initForm, not with the last save; the new and old
        // types are passed to CommandInterpreter.packSetCritParam under vf_type.
        if (type != ((Integer) props.get("valFnType")).intValue()) // Only if changed
        {
            org.d2m2.dss.data.CommandInterpreter.packSetCritParam(cr, "vf_type", type, props.get("valFnType"));
        }
    }
}
