/*
 * Lets the user edit three analysis parameters held by the shared Model: alpha, accuracy and best
 * N. initUI builds a fixed-size panel with a help banner, a grid of label and field pairs
 * prefilled from the model, and OK and Cancel buttons. Pressing Enter in the alpha or accuracy
 * field refreshes a derived read-only label, the confidence level or the accuracy pattern. On OK,
 * all three fields are parsed first. The flDecFormat field, which the parse helpers share, signals
 * any failure. Only when all three parse are the values range-checked and written to the model.
 */
package org.d2m2.dss.ui.dialogs.settings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.dialogs.BaseDialog;

public final class SettingsDialog extends BaseDialog
{
    private JTextField jAlphaText;
    private JTextField jAccuracyText;
    private JTextField jBestNText;
    private JButton jButtonCancel;
    private JButton jButtonOk;
    private JLabel jPattern;
    private JLabel jPatternText;
    private JLabel jConfLevelText;
    private JPanel jMainPanel;
    // Set to 1 when a text field could not be parsed as a number
    private int flDecFormat=0;
    /**
     * Singleton fetched once; initCentrePanel reads its current values into the fields and
     * actionOkRoutine writes accepted values back.
     */
    private Model model=Model.getInstance();

    public SettingsDialog(Frame parent)
    {
        super(parent, true, true, true);
        initUI();
        centerOnScreen();
    }

    @Override
    protected void initUI()
    {
        // Preferred, minimum and maximum sizes are all 400 by 400, which pins the dialog to that
        // size.
        setPreferredSize(new Dimension(400, 400));
        setMaximumSize(new Dimension(400, 400));
        setMinimumSize(new Dimension(400, 400));
        setTitle(LangManager.getString("dlg_title_settings"));

        setLayout(new BorderLayout(5,5));

        // The main panel must exist before the three init calls below, since each adds its part to
        // it: help north, fields centre, buttons south.
        jMainPanel=new JPanel();
        jMainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jMainPanel.setLayout(new BorderLayout(5,5));
        add(jMainPanel, BorderLayout.CENTER);

        initHelpPanel();
        initCentrePanel();
        initButtonPanel();
    }

    @Override
    protected void actionOkRoutine()
    {
        // The parse helpers only ever set the flag to 1, so it is cleared here; otherwise a
        // failure from an earlier attempt would block every later OK.
        flDecFormat=0;
        // Commas are turned into dots so a decimal comma is accepted, e.g. 0,05 becomes 0.05 and
        // parses as alpha 0.05.
        double tmpAlpha=checkDoubleInputTextField(jAlphaText.getText().replace(',', '.'));
        int tmpAccuracy=checkIntInputTextField(jAccuracyText.getText().replace(',', '.'));
        int tmpBestN=checkIntInputTextField(jBestNText.getText().replace(',', '.'));
        // All three fields are parsed before this check, so one unparseable field stops every
        // value from being stored.
        if (flDecFormat==0)
        {
            String strMes="";
            // Alpha must lie strictly between 0 and 0.5, so 0.5 itself is refused; this keeps the
            // confidence level 1-2*alpha above 0.
            if (0.0<tmpAlpha && tmpAlpha<0.5) //!!!!!-----нижний и верхний порог alpha в функцию
            {
                model.setParamAlpha(tmpAlpha);
            }
            else
            {
                strMes+=LangManager.getString("core_msg_err_alpha");
            }
            // Accepted accuracy is 1 to 9; 0 and 10 are refused here.
            if (0<tmpAccuracy && tmpAccuracy<10) //!!!!!-----нижний и верхний порог accuracy в функцию
            {
                model.setParamAccuracy(tmpAccuracy);
            }
            else
            {
                strMes+=LangManager.getString("core_msg_err_accuracy");
            }
            // Any positive best N is accepted, with no upper bound.
            if (0<tmpBestN) //!!!!!-----нижний порог bestn в функцию
            {
                model.setParamBestN(tmpBestN);
            }
            else
            {
                strMes+=LangManager.getString("core_msg_err_bestn");
            }
            // Each check runs on its own, so valid values are already stored in the model even
            // when others produced a message; the messages are joined in check order.
            if (!strMes.equalsIgnoreCase(""))
            {
                JOptionPane.showMessageDialog(this, strMes, LangManager.getString("dlg_title_invalid_data"), JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            // Reached when any field failed to parse; the model is left untouched.
            JOptionPane.showMessageDialog(this, LangManager.getString("core_msg_settings_err"), LangManager.getString("dlg_title_invalid_data"), JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Nothing to undo, because nothing reaches the model until OK gets past parsing.
     */
    @Override
    protected void actionCancelRoutine()
    {
    }

    private void initHelpPanel()
    {
        JPanel dsHelpPanel = new JPanel();
        JLabel dsHelpLabel = new JLabel();
        dsHelpPanel.setBackground(new Color(255, 255, 255));
        dsHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));
        dsHelpLabel.setBackground(new Color(255, 255, 255));
        dsHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dsHelpLabel.setText(LangManager.getString("core_help_settings")); // NOI18N
        dsHelpPanel.add(dsHelpLabel);
        jMainPanel.add(dsHelpPanel, BorderLayout.NORTH);
    }

    private void initButtonPanel()
    {
        jButtonOk = new JButton();
        jButtonCancel = new JButton();
        JPanel jPanelButtons = new JPanel();

        jPanelButtons.setPreferredSize(new Dimension(100, 35));
        jPanelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jButtonOk.setText(LangManager.getString("core_button_ok")); // NOI18N
        jButtonOk.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                actionOk();
            }
        });
        jPanelButtons.add(jButtonOk);

        jButtonCancel.setText(LangManager.getString("core_button_cancel")); // NOI18N
        jButtonCancel.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                actionCancel();
            }
        });
        jPanelButtons.add(jButtonCancel);

        jMainPanel.add(jPanelButtons, BorderLayout.SOUTH);
    }

    private void initCentrePanel()
    {
        JPanel jPanelCentre=new JPanel();
        JPanel jPanelCentreData=new JPanel();
        JPanel jPanelCentreEmpty=new JPanel();
        jPanelCentre.setLayout(new BorderLayout());
        // Six rows by two columns; the ten components below fill five rows as label and value
        // pairs, leaving the last row blank.
        jPanelCentreData.setLayout(new GridLayout(6, 2, 5, 5));
        JLabel jAlphaLabel=new JLabel(LangManager.getString("core_label_alpha1"));
        JLabel jAlphaLabel2=new JLabel(LangManager.getString("core_label_alpha2"));
        JLabel jAccuracyLabel=new JLabel(LangManager.getString("core_label_accuracy"));
        JLabel jBestNLabel=new JLabel(LangManager.getString("core_label_bestn"));
        double alpha=model.getParamAlpha();
        int acc=model.getParamAccuracy();
        // The alpha shows in Double.toString form, e.g. 0.05.
        jAlphaText = new JTextField(""+alpha);
        jAccuracyText = new JTextField(Integer.toString(acc));
        // A text field's action fires on Enter, so the pattern label does not follow each
        // keystroke.
        jAccuracyText.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                showPatternOnKeyPress();
            }
        });
        // Confidence level derived from alpha
        double conflev=1-2*alpha;

        // Starts from the stored alpha; with 0.05 the label reads 0.9.
        jConfLevelText = new JLabel(Double.toString(conflev));
        jAlphaText.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                showConfLevelOnKeyPress();
            }
        });        
        jPattern=new JLabel(LangManager.getString("core_label_pattern"));
        // The initial pattern comes straight from the model and is only recomputed after Enter in
        // the accuracy field.
        jPatternText=new JLabel(model.getParamAccuracyPattern());
        jBestNText = new JTextField(Integer.toString(model.getParamBestN()));
        jPanelCentreData.add(jAlphaLabel);
        jPanelCentreData.add(jAlphaText);
        jPanelCentreData.add(jAlphaLabel2);
        jPanelCentreData.add(jConfLevelText);
        jPanelCentreData.add(jAccuracyLabel);
        jPanelCentreData.add(jAccuracyText);
        jPanelCentreData.add(jPattern);
        jPanelCentreData.add(jPatternText);
        jPanelCentreData.add(jBestNLabel);
        jPanelCentreData.add(jBestNText);
        jPanelCentre.add(jPanelCentreData, BorderLayout.NORTH);
        jPanelCentre.add(jPanelCentreEmpty, BorderLayout.CENTER);
        jMainPanel.add(jPanelCentre, BorderLayout.CENTER);
    }

    /**
     * Recomputes 1-2*alpha from the text when Enter is pressed in the alpha field; 0.1 gives 0.8.
     * A comma reads as a dot, and an unparseable entry leaves the label unchanged.
     */
    private void showConfLevelOnKeyPress()
    {
        flDecFormat=0;
        double tmpAlpha=checkDoubleInputTextField(jAlphaText.getText().replace(',', '.'));
        if (flDecFormat==0)
        {
            double conflev=1-2*tmpAlpha;
            jConfLevelText.setText(Double.toString(conflev));
        }
    }
    
    /**
     * Maps the accuracy text to a pattern label through Model.convertAccuracy, clamping a negative
     * entry to 1 and anything above 10 to 10, while 0 to 10 pass unchanged; 15 shows the pattern
     * for 10, -3 the one for 1. It resets the shared flag and leaves the label as it is when
     * parsing fails.
     */
    private void showPatternOnKeyPress()
    {
        flDecFormat=0;
        int tmpAccuracy=checkIntInputTextField(jAccuracyText.getText().replace(',', '.'));
        if (flDecFormat==0)
        {
            if (0>tmpAccuracy)
            {
                jPatternText.setText(Model.convertAccuracy(1));
            }
            else if (tmpAccuracy>10) //!!!!!-----верхний порог accuracy в функцию
            {
                jPatternText.setText(Model.convertAccuracy(10));
            }
            else
            {
                jPatternText.setText(Model.convertAccuracy(tmpAccuracy));
            }
        }

    }
    
    /**
     * Parses the text as a double. On failure it sets flDecFormat to 1 and returns 0.0, which
     * callers ignore because they test the flag first. Double.parseDouble trims surrounding
     * whitespace and also accepts forms such as 1e-2 or NaN, which the range check in
     * actionOkRoutine then judges.
     */
    private Double checkDoubleInputTextField(Object obj)
    {
        try
        {
            String str = obj.toString();
            return Double.parseDouble(str);
        }
        catch (NumberFormatException ex)
        {
            flDecFormat=1;
            return 0.0;
        }
    }
    
    /**
     * Integer counterpart: Integer.parseInt takes no decimal point, so an entry like 3,5 becomes
     * 3.5 and sets the flag.
     */
    private Integer checkIntInputTextField(Object obj)
    {
        try
        {
            String str = obj.toString();
            return Integer.parseInt(str);
        }
        catch (NumberFormatException ex)
        {
            flDecFormat=1;
            return 0;
        }
    }
}
