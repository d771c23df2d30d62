/*
 * Swing panel that edits the parameters of one probability distribution for a criterion score and
 * shows the distribution's computed characteristics read-only. The constructor copies values from
 * a DSMRandom and the criterion's bounds into fields. It then builds an upper editable grid and a
 * lower characteristics grid; the upper grid is skipped in view-only mode. The create button
 * checks the typed text and, when it is valid, passes type, average, bounds, middle, stddev, the
 * bounds flag and alpha to each registered ProbabilityFunctionPanel through optionalChanged. That
 * panel answers by calling setParameters with recomputed characteristics, which rewrites the
 * fields through reInitComponent.
 */
package org.d2m2.dss.ui.components.probfunc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.DSMRandom;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;

public class OptionPanel extends JPanel {
    /**
     * Registered ProbabilityFunctionPanel instances. The list is untyped, and each entry is cast
     * back to ProbabilityFunctionPanel when notified, so only that type may be stored; the add
     * method's signature ensures this.
     */
    private ArrayList observers = new ArrayList();
    private double average = 0;
    private double left = 0;
    private double middle = 0;
    private double right = 0;
    private double stddev = 0;
    /**
     * Distribution code compared against Helper.PROB_UNIFORM, PROB_LOGNORM, PROB_NORMAL and
     * PROB_DELTA; any other value is labelled as a calculated distribution.
     */
    private int type = 0;
    /**
     * The f-prefixed values are characteristics computed by DSMRandom. They are only displayed and
     * are never read back from their text fields; fDisp is a dispersion and is shown as its square
     * root.
     */
    private double fAverage = 0;
    private double fDisp = 0;
    private double fLeft = 0;
    private double fMedian = 0;
    private double fRight = 0;
    /**
     * When true, the left and right bounds are typed by the user and checked. When false, their
     * fields show the not-used text instead of numbers.
     */
    private boolean isLR = false;
    private String sType;
    /**
     * Replaced in the constructor and in setParameters by the model's current alpha.
     */
    private double alph = 0.95;
    private double fConfidentLeft = 0;
    private double fConfidentRight = 0;
    private DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
    /**
     * Set to 1 by checkInputTextField when a field does not parse as a number; reset to 0 at the
     * start of each validation pass.
     */
    private int flDecFormat = 0;
    private String notEditableText;
    private boolean isViewOnly = false;
    /**
     * Criterion bounds. They are shown in the left and right fields for delta distributions and
     * when the bounds check box is toggled.
     */
    private double maxx = 0;
    private double minx = 0;
    /**
     * Combo labels in a fixed order: uniform, lognormal, normal, delta. findOutTypeToLabel and
     * OnSelect rely on indices 0 to 3 matching that order.
     */
    private String[] availableTypes;
    private JPanel parametersPanel;
    private JTextField averageText;
    private JTextField leftText;
    private JTextField middleText;
    private JTextField rightText;
    private JTextField stddevText;
    private JLabel averageLabel;
    private JLabel leftLabel;
    private JLabel rightLabel;
    private JLabel stddevLabel;
    private JLabel isLRLabel;
    private JCheckBox isLRCheckBox;
    private JLabel typeLebel;
    private JPanel fParametersPanel;
    private JTextField fAverageText;
    private JTextField fStdDevText;
    private JTextField fLeftText;
    private JTextField fMedianText;
    private JTextField fRightText;
    private JLabel fAverageLabel;
    private JLabel fStdDevLabel;
    private JLabel fLeftLabel;
    private JLabel fMedianLabel;
    private JLabel fRightLabel;
    private JComboBox jComboBoxType;
    private JPanel midlePanel;
    private JTextField alphText;
    private JLabel alphLabel;
    private JTextField fConfLeftText;
    private JLabel fConfLeftLable;
    private JTextField fConfRightText;
    private JLabel fConfRightLabel;

    /**
     * All values are copied into fields before initComponent runs, because building the components
     * formats them straight into text fields. Index 0 and index 1 of the confidence interval array
     * are taken as its left and right ends.
     */
    public OptionPanel(Criterion cr, DSMRandom rn, boolean isViewOnly) {
        this.average = rn.getAverage();
        this.left = rn.getLeft();
        this.middle = rn.getMiddle();
        this.right = rn.getRight();
        this.stddev = rn.getStdDev();
        this.type = rn.getProbFuncType();
        this.fAverage = rn.getPropAverage();
        this.fDisp = rn.getPropDispersion();
        this.fLeft = rn.getPropLeft();
        this.fMedian = rn.getPropMedian();
        this.fRight = rn.getPropRight();
        this.isLR = rn.isLeftRight();
        this.alph = Model.getInstance().getParamAlpha();
        this.fConfidentLeft = rn.getConfidenceInerval()[0];
        this.fConfidentRight = rn.getConfidenceInerval()[1];
        this.isViewOnly = isViewOnly;
        this.minx = cr.getLeftBound();
        this.maxx = cr.getRightBound();

        this.sType = LangManager.getString("prob_func_type_delta");
        this.notEditableText = LangManager.getString("prob_func_not_used");
        this.availableTypes = new String[]{LangManager.getString("prob_func_type_uniform"),
                LangManager.getString("prob_func_type_lognormal"),
                LangManager.getString("prob_func_type_normal"),
                LangManager.getString("prob_func_type_delta")};
        initComponent();
    }

    /**
     * The two-row grid holds the parameters panel and the characteristics panel; in view-only mode
     * only the characteristics panel is added. The empty panel in the centre takes the extra
     * height, so the grids keep their preferred height at the top.
     */
    private void initComponent() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        midlePanel = new JPanel();
        midlePanel.setLayout(new GridLayout(2, 1));
        if (!isViewOnly) {
            initParametersPanel();
        }
        initCharacteristicsPanel();

        JPanel emptyPanel = new JPanel();
        add(midlePanel, BorderLayout.NORTH);
        add(emptyPanel, BorderLayout.CENTER);
    }

    /**
     * Refreshes every field from the stored values after setParameters. It writes to fields
     * created by initParametersPanel, so those must exist when it runs.
     */
    private void reInitComponent() {
        // Same accuracy pattern with one more '0' appended; for example, '0.00' becomes '0.000',
        // so stddev and alpha show one more decimal.
        String pattern = Model.getInstance().getParamAccuracyPattern() + "0";
        DecimalFormat df2 = new DecimalFormat(pattern);

        averageText.setText(df.format(average));
        // A delta distribution has no spread, so the criterion's bounds are shown in place of its
        // own left and right values.
        if (this.type != Helper.PROB_DELTA) {
            leftText.setText(df.format(left));
            rightText.setText(df.format(right));
        } else {
            leftText.setText(df.format(minx));
            rightText.setText(df.format(maxx));
        }
        stddevText.setText(df.format(stddev));
        middleText.setText(df.format(middle));

        alphText.setText(df2.format(this.alph));
        alphText.setEditable(false);

        // The bounds written above stay visible only when isLR is true; otherwise they are
        // overwritten with the not-used text.
        this.leftText.setEditable(isLR);
        this.rightText.setEditable(isLR);

        if (!isLR) {
            leftText.setText(notEditableText);
            rightText.setText(notEditableText);
        }

        // Selecting the combo item can fire the combo's action listener, which runs OnSelect and
        // re-applies that type's editable fields and placeholders over the values written above.
        findOutTypeToLabel();
        fAverageText.setText(df.format(fAverage));
        // The dispersion is converted to a standard deviation; for example, a dispersion of 4
        // shows as 2.
        fStdDevText.setText(df2.format(Math.sqrt(fDisp)));
        fLeftText.setText(df.format(fLeft));
        fRightText.setText(df.format(fRight));
        fMedianText.setText(df.format(fMedian));
        fConfLeftText.setText(df.format(fConfidentLeft));
        fConfRightText.setText(df.format(fConfidentRight));
    }


    /**
     * Maps type to its label text and to the matching combo entry by index. An unknown code gets
     * the calculated label and leaves the combo selection as it was.
     */
    private void findOutTypeToLabel() {
        if (this.type == Helper.PROB_DELTA) {
            sType = LangManager.getString("prob_func_type_delta");
            jComboBoxType.setSelectedItem(availableTypes[3]);
        } else if (this.type == Helper.PROB_LOGNORM) {
            sType = LangManager.getString("prob_func_type_lognormal");
            jComboBoxType.setSelectedItem(availableTypes[1]);
        } else if (this.type == Helper.PROB_NORMAL) {
            sType = LangManager.getString("prob_func_type_normal");
            jComboBoxType.setSelectedItem(availableTypes[2]);
        } else if (this.type == Helper.PROB_UNIFORM) {
            sType = LangManager.getString("prob_func_type_uniform");
            jComboBoxType.setSelectedItem(availableTypes[0]);
        } else {
            sType = LangManager.getString("prob_func_type_calculated");
        }
        this.typeLebel.setText(sType);

    }


    /**
     * Builds the 7-by-2 editable grid. The text fields and the check box must be created before
     * findOutTypeToLabel is called, because the selection it makes can run OnSelect, which writes
     * to them.
     */
    private void initParametersPanel() {
        parametersPanel = new JPanel();
        parametersPanel.setMinimumSize(new Dimension(100, 150));
        parametersPanel.setLayout(new GridLayout(7, 2));

        jComboBoxType = new JComboBox();
        jComboBoxType.setModel(new DefaultComboBoxModel(availableTypes));
        jComboBoxType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OnSelect();
            }
        });

        if (isViewOnly)
            jComboBoxType.setEnabled(false);

        averageText = new JTextField(df.format(average));
        // Delta uses the criterion's bounds in the left and right fields, as reInitComponent does.
        if (this.type != Helper.PROB_DELTA) {
            leftText = new JTextField(df.format(left));
            rightText = new JTextField(df.format(right));
        } else {
            leftText = new JTextField(df.format(minx));
            rightText = new JTextField(df.format(maxx));
        }
        middleText = new JTextField(df.format(middle));
        stddevText = new JTextField(df.format(stddev));


        leftText.setEditable(isLR);
        rightText.setEditable(isLR);

        if (!isLR) {
            leftText.setText(notEditableText);
            rightText.setText(notEditableText);
        }

        // Toggling the box runs isAvailableLeftRight, which may undo the toggle depending on the
        // current type.
        isLRCheckBox = new JCheckBox();
        isLRCheckBox.setSelected(isLR);
        isLRCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                isAvailableLeftRight();
            }
        });

        averageLabel = new JLabel(LangManager.getString("prob_func_param_average"));
        leftLabel = new JLabel(LangManager.getString("prob_func_param_left"));
        rightLabel = new JLabel(LangManager.getString("prob_func_param_right"));
        stddevLabel = new JLabel(LangManager.getString("prob_func_param_stddev"));
        isLRLabel = new JLabel(LangManager.getString("prob_func_param_use_lr"));

        // The only path that checks the typed values and notifies observers.
        JButton creatButton = new JButton(LangManager.getString("prob_func_button_create"));
        creatButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireProbabilityFunctionPanelChanged();
            }
        });

        // Adding order fills the grid row by row: type selector and label, average, stddev, bounds
        // flag, left, right, then the button.
        parametersPanel.add(jComboBoxType);
        typeLebel = new JLabel();
        findOutTypeToLabel();
        parametersPanel.add(typeLebel);
        parametersPanel.add(averageLabel);
        parametersPanel.add(averageText);
        parametersPanel.add(stddevLabel);
        parametersPanel.add(stddevText);
        parametersPanel.add(isLRLabel);
        parametersPanel.add(isLRCheckBox);
        parametersPanel.add(leftLabel);
        parametersPanel.add(leftText);
        parametersPanel.add(rightLabel);
        parametersPanel.add(rightText);
        parametersPanel.add(creatButton);

        midlePanel.add(parametersPanel);

        if (isViewOnly) {
            averageText.setEditable(false);
            stddevText.setEditable(false);
            isLRCheckBox.setEnabled(false);
            leftText.setEditable(false);
            rightText.setEditable(false);
            middleText.setEditable(false);
            alphText.setEditable(false);
            creatButton.setEnabled(false);
        }
    }

    /**
     * Builds the 8-by-2 read-only grid of characteristics: average, stddev, left, median, right,
     * both confidence ends and alpha. It runs after initParametersPanel, so alphText does not
     * exist while the parameters panel is built.
     */
    private void initCharacteristicsPanel() {
        fParametersPanel = new JPanel();
        fParametersPanel.setLayout(new GridLayout(8, 2));

        String pattern = Model.getInstance().getParamAccuracyPattern() + "0";
        DecimalFormat df2 = new DecimalFormat(pattern);

        fAverageText = new JTextField(df.format(fAverage));
        // Shown as the square root of the dispersion, with the one-digit-longer pattern.
        fStdDevText = new JTextField(df2.format(Math.sqrt(fDisp)));
        fLeftText = new JTextField(df.format(fLeft));
        fMedianText = new JTextField(df.format(fMedian));
        fRightText = new JTextField(df.format(fRight));
        fRightText = new JTextField(df.format(fRight));
        fConfLeftText = new JTextField(df.format(fConfidentLeft));
        fConfRightText = new JTextField(df.format(fConfidentRight));
        alphText = new JTextField(df2.format(this.alph));

        fAverageText.setEditable(false);
        fStdDevText.setEditable(false);
        fLeftText.setEditable(false);
        fMedianText.setEditable(false);
        fRightText.setEditable(false);
        fConfLeftText.setEditable(false);
        fConfRightText.setEditable(false);
        alphText.setEditable(false);

        fAverageLabel = new JLabel(LangManager.getString("prob_func_param_average"));
        fStdDevLabel = new JLabel(LangManager.getString("prob_func_param_stddev"));
        fLeftLabel = new JLabel(LangManager.getString("prob_func_param_left"));
        fMedianLabel = new JLabel(LangManager.getString("prob_func_param_median"));
        fRightLabel = new JLabel(LangManager.getString("prob_func_param_right"));
        fConfLeftLable = new JLabel(LangManager.getString("prob_func_param_left_conf"));
        fConfRightLabel = new JLabel(LangManager.getString("prob_func_param_right_conf"));
        alphLabel = new JLabel(LangManager.getString("prob_func_param_alpha"));

        fParametersPanel.add(fAverageLabel);
        fParametersPanel.add(fAverageText);
        fParametersPanel.add(fStdDevLabel);
        fParametersPanel.add(fStdDevText);
        fParametersPanel.add(fLeftLabel);
        fParametersPanel.add(fLeftText);
        fParametersPanel.add(fMedianLabel);
        fParametersPanel.add(fMedianText);
        fParametersPanel.add(fRightLabel);
        fParametersPanel.add(fRightText);
        fParametersPanel.add(fConfLeftLable);
        fParametersPanel.add(fConfLeftText);
        fParametersPanel.add(fConfRightLabel);
        fParametersPanel.add(fConfRightText);
        fParametersPanel.add(alphLabel);
        fParametersPanel.add(alphText);

        midlePanel.add(fParametersPanel);

    }

    /**
     * Runs on every combo selection. It first makes average, middle and stddev editable and
     * restores their stored values, then disables whatever the chosen type does not use. For
     * lognormal and normal, all three stay editable and the bounds are left as they were.
     */
    private void OnSelect() {
        averageText.setEditable(true);
        middleText.setEditable(true);
        stddevText.setEditable(true);

        averageText.setText(df.format(average));
        middleText.setText(df.format(middle));
        stddevText.setText(df.format(stddev));

        // Matching compares the selected text with the localized labels in availableTypes,
        // ignoring case.
        if (((String) this.jComboBoxType.getSelectedItem()).equalsIgnoreCase(availableTypes[0])) {
            // Uniform is defined only by its bounds. Average, middle and stddev are switched off,
            // the bounds are forced on, and the stored left and right values are restored.
            this.type = Helper.PROB_UNIFORM;
            averageText.setEditable(false);
            middleText.setEditable(false);
            stddevText.setEditable(false);

            averageText.setText(notEditableText);
            middleText.setText(notEditableText);
            stddevText.setText(notEditableText);

            this.isLR = true;
            this.isLRCheckBox.setSelected(isLR);
            rightText.setEditable(isLR);
            leftText.setEditable(isLR);

            rightText.setText(df.format(right));
            leftText.setText(df.format(left));
        } else if (((String) this.jComboBoxType.getSelectedItem()).equalsIgnoreCase(availableTypes[1])) {

            this.type = Helper.PROB_LOGNORM;
        } else if (((String) this.jComboBoxType.getSelectedItem()).equalsIgnoreCase(availableTypes[2])) {

            this.type = Helper.PROB_NORMAL;
        } else if (((String) this.jComboBoxType.getSelectedItem()).equalsIgnoreCase(availableTypes[3])) {
            // Delta is a single point given by the average. Middle and stddev are switched off and
            // the bounds are forced off; the average stays editable.
            this.type = Helper.PROB_DELTA;

            middleText.setEditable(false);
            stddevText.setEditable(false);

            middleText.setText(notEditableText);
            stddevText.setText(notEditableText);

            this.isLR = false;
            this.isLRCheckBox.setSelected(isLR);

            rightText.setEditable(isLR);
            leftText.setEditable(isLR);

            rightText.setText(notEditableText);
            leftText.setText(notEditableText);
        }

    }

    /**
     * Entries are not checked for duplicates, so a panel added twice is notified twice.
     */
    public void addOptinalObsever(ProbabilityFunctionPanel obsever) {
        observers.add(obsever);
    }

    /**
     * Removes the first matching entry only.
     */
    public void removeOptinalObsever(ProbabilityFunctionPanel obsever) {
        observers.remove(obsever);
    }


    /**
     * Called by ProbabilityFunctionPanel after it rebuilt the distribution; there, minx and maxx
     * are the criterion's scale bounds. The check box is synced to isLR, and alpha is re-read from
     * the model before the display is refreshed.
     */
    public void setParameters(double av, double l, double mid, double r, double stddev, int tp, double fAv,
                              double fD, double fL, double fMed, double fR, boolean isLR, double alph, double fCL,
                              double fCR, double minx, double maxx) {
        this.average = av;
        this.left = l;
        this.middle = mid;
        this.right = r;
        this.stddev = stddev;
        this.type = tp;
        this.fAverage = fAv;
        this.fDisp = fD;
        this.fLeft = fL;
        this.fMedian = fMed;
        this.fRight = fR;
        this.isLR = isLR;
        this.isLRCheckBox.setSelected(isLR);
        this.alph = Model.getInstance().getParamAlpha();
        this.fConfidentLeft = fCL;
        this.fConfidentRight = fCR;
        this.maxx = maxx;
        this.minx = minx;

        reInitComponent();
    }

    /**
     * Parses and checks the editable fields and collects every failing rule's message in wrongMes.
     * It then shows the format dialog, shows the collected warnings, or notifies the observers. A
     * format error is checked first, so it replaces any other messages.
     */
    private void fireProbabilityFunctionPanelChanged() {
        int fl = 0;
        String wrongMes = "";
        flDecFormat = 0;

        // Bounds are read only when both fields are editable. Commas become dots, so '1,5' parses
        // as 1.5. If left is 3 and right is 2, an error is added and the previously stored bounds
        // are kept.
        if (this.rightText.isEditable() && this.leftText.isEditable()) {
            double tmpR = checkInputTextField(this.rightText.getText().replace(',', '.'));
            double tmpL = checkInputTextField(this.leftText.getText().replace(',', '.'));

            if (tmpR <= tmpL && isLR) {
                fl = 1;
                wrongMes += LangManager.getString("prob_func_msg_err_lr") + " ";

            } else {
                this.right = tmpR;
                this.left = tmpL;
            }
        }
        // Stddev must be strictly positive; for example, 0 is rejected.
        if (this.stddevText.isEditable()) {
            double tmpStdDev = checkInputTextField(this.stddevText.getText().replace(',', '.'));

            if (tmpStdDev <= 0) {
                fl = 1;
                wrongMes += LangManager.getString("prob_func_msg_err_stddev") + " ";
            } else
                this.stddev = tmpStdDev;
        }

        // Average must not be negative: -1 is rejected and 0 is accepted.
        if (this.averageText.isEditable()) {
            double tmpAverage = checkInputTextField(this.averageText.getText().replace(',', '.'));
            if (tmpAverage < 0) {
                fl = 1;
                wrongMes += LangManager.getString("prob_func_msg_err_avg") + " ";
            } else
                this.average = tmpAverage;
        }
        // Checks the stored bounds, which are either the values just accepted or the earlier ones.
        // For example, a lognormal with left -2 is rejected.
        if (this.type == Helper.PROB_LOGNORM && (this.left < 0 || this.right < 0)) {
            fl = 1;
            wrongMes += LangManager.getString("prob_func_msg_err_lognorm_lr") + " ";

        }
        // When bounds are used, the average must lie inside them, except for uniform, where the
        // average is not edited. For example, left 0, right 10 and average 12 give an error.
        if ((this.average < this.left || this.average > this.right)
                && isLR && this.type != Helper.PROB_UNIFORM) {
            fl = 1;
            wrongMes += LangManager.getString("prob_func_msg_err_avg_lr") + " ";
        }
        // Text that fails to parse is read as 0, which may also trigger range messages; only the
        // format dialog is shown in that case.
        if (flDecFormat == 1) {
            OptionPaneWrongFormat();
        } else if (fl == 0) {
            if (flDecFormat == 1) {
                OptionPaneWrongFormat();
            } else {
                // Sends the stored values, just updated from the fields, to each observer; alph
                // holds the model's alpha.
                for (int i = 0; i < observers.size(); i++) {
                    ((ProbabilityFunctionPanel) observers.get(i)).optionalChanged(this.type, this.average, this.left, this.middle, this.right, this.stddev, this.isLR, this.alph);
                }
            }

        } else {
            JOptionPane.showMessageDialog(this,
                    LangManager.getString("prob_func_msg_err_distribution")
                    + " " + wrongMes, LangManager.getString("dlg_title_warning"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Recomputes isLR from scratch when the check box is toggled. Uniform always needs bounds, so
     * the box is ticked again with a warning. Delta cannot use bounds, so a tick is undone with a
     * warning. For other types, isLR follows the box. For example, ticking it for a normal type
     * makes both fields editable.
     */
    private void isAvailableLeftRight() {
        this.isLR = false;

        if (this.type == Helper.PROB_UNIFORM) {

            this.isLRCheckBox.setSelected(true);
            JOptionPane
                    .showMessageDialog(
                            this,
                            LangManager.getString("prob_func_msg_err_uniform_lr"),
                            LangManager.getString("dlg_title_warning"),
                            JOptionPane.WARNING_MESSAGE);
        }
        if (this.isLRCheckBox.isSelected()) {
            if (this.type == Helper.PROB_DELTA) {
                this.isLRCheckBox.setSelected(false);
                JOptionPane
                        .showMessageDialog(
                                this,
                                LangManager.getString("prob_func_msg_err_delta_lr"),
                                LangManager.getString("dlg_title_warning"),
                                JOptionPane.WARNING_MESSAGE);
            } else
                this.isLR = true;
        }

        // Both fields are reset to the criterion's bounds, not to the previous left and right
        // values, and are then replaced by the placeholder if bounds are off.
        leftText.setEditable(isLR);
        leftText.setText(df.format(minx));
        rightText.setEditable(isLR);
        rightText.setText(df.format(maxx));
        if (!isLR) {
            leftText.setText(notEditableText);
            rightText.setText(notEditableText);
        }
    }

    // Returns 0 and flags a format error when the text is not a number.
    private Double checkInputTextField(Object obj) {
        try {
            String str = obj.toString();
            return Double.parseDouble(str);
        } catch (NumberFormatException ex) {
            // The flag stays set until the next create press resets it, and the 0 returned still
            // goes through the range checks.
            flDecFormat = 1;
            return 0.0;
        }
    }

    /**
     * Shared warning for text that does not parse as a number.
     */
    private void OptionPaneWrongFormat() {
        JOptionPane.showMessageDialog(this, LangManager.getString("prob_func_msg_err_format"), LangManager.getString("dlg_title_warning"),
                JOptionPane.WARNING_MESSAGE);
    }

}
