/*
 * Shows a modal dialog where the user picks one of four aggregate functions from a combo box. The
 * dialog hands the choice back to the owning StructuringGISSitesDialog as a 1-based code. The
 * constructor stores that owner, builds and packs the layout through initUI, then centers the
 * window. The OK button calls the inherited actionOk. The actionOkRoutine override is the hook
 * that sends the code, while cancelling sends nothing.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.awt.Frame;

import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.dialogs.BaseDialog;

/**
 * GIS environment related function choice dialog.
 */
public final class GISFunctionDialog extends BaseDialog {
    /**
     * Receiver of the chosen function code; when null, confirming the dialog sends nothing back.
     */
    private org.d2m2.dss.ui.dialogs.integration.StructuringGISSitesDialog dlg;
    // Variables declaration - do not modify
    private javax.swing.JButton jButtonOk;
    private javax.swing.JComboBox jComboBoxFunc;
    private javax.swing.JTextArea jLabelText;
    private javax.swing.JPanel jPanelButtons;
    private javax.swing.JPanel jPanelMain;
    private javax.swing.JPanel jPanelMethod;
    // End of variables declaration

    /**
     * Creates new dialog
     *
     * @param parent parent frame
     * @param dlg parent dialog
     */
    public GISFunctionDialog(Frame parent, org.d2m2.dss.ui.dialogs.integration.StructuringGISSitesDialog dlg) {
        super(parent, true, true, true);

        this.parent = parent;
        this.dlg = dlg;

        setTitle(LangManager.getString("dlg_title_gis_function"));

        // initUI ends with pack(), so the dialog has its final size before it is centered.
        initUI();

        centerOnScreen();
    }

    //<editor-fold defaultstate="collapsed" desc="Generated Code">
    @Override
    protected void initUI() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        jPanelMain = new javax.swing.JPanel();
        jPanelMethod = new javax.swing.JPanel();
        jLabelText = new javax.swing.JTextArea();
        jComboBoxFunc = new javax.swing.JComboBox<>();
        jPanelButtons = new javax.swing.JPanel();
        jButtonOk = new javax.swing.JButton();

        jPanelMain.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanelMain.setLayout(new java.awt.BorderLayout(0, 5));

        jPanelMethod.setLayout(new java.awt.BorderLayout(5, 0));

        jLabelText.setEditable(false);
        jLabelText.setCursor(null);
        jLabelText.setOpaque(false);
        jLabelText.setFocusable(false);
        jLabelText.setLineWrap(true);
        jLabelText.setWrapStyleWord(true);
        jLabelText.setText(LangManager.getString("integration_gis_function_text"));
        jPanelMethod.add(jLabelText, java.awt.BorderLayout.CENTER);

        // Item order defines the code passed back: MIN is 1, MAX 2, AVG 3 and SUM 4, so reordering
        // or inserting items changes what the owner receives.
        jComboBoxFunc.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"MIN", "MAX", "AVG", "SUM"}));
        jPanelMethod.add(jComboBoxFunc, java.awt.BorderLayout.SOUTH);

        // A fixed preferred width keeps the wrapping text area at 350 pixels instead of letting it
        // widen to fit the whole text on one line.
        jPanelMethod.setPreferredSize(new java.awt.Dimension(350, 80));
        jPanelMain.add(jPanelMethod, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanelMain, java.awt.BorderLayout.CENTER);

        jPanelButtons.setPreferredSize(new java.awt.Dimension(100, 35));
        jPanelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jPanelButtons.setBorder(new javax.swing.border.EmptyBorder(0, 0, 5, 5));

        jButtonOk.setText(LangManager.getString("core_button_ok"));
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionOk();
            }
        });
        jPanelButtons.add(jButtonOk);

        getContentPane().add(jPanelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

    @Override
    protected void actionOkRoutine() {
        if (dlg != null) {
            // The zero-based selection index is shifted by one, so choosing AVG at index 2 sends
            // 3.
            dlg.callbackForGISFunction(1+jComboBoxFunc.getSelectedIndex());
        }
    }

    @Override
    protected void actionCancelRoutine() {
        // nothing
    }
    
    
}
