/*
 * Lets the user pick the decision method that the shared Model uses, choosing from the id-to-name
 * map that Helper supplies. The constructor builds the widgets and registers the combo-box
 * listener before filling the combo box, so the listener is already in place when the first
 * selection is set. Names appear in the map's key-iteration order. updateDescription and
 * actionOkRoutine both turn the selected name back into an id with a case-insensitive search of
 * that map, then use the id either to look up an HTML description or to call setMethod on the
 * model.
 */
package org.d2m2.dss.ui.dialogs.method;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.dialogs.BaseDialog;

/**
 * Dialog for manual selection of method to use.
 */
public final class MethodSelectDialog extends BaseDialog {

    /**
     * One of potential children.
     */
    private JButton jButtonCancel;

    /**
     * One of potential children.
     */
    private JButton jButtonOk;

    /**
     * One of potential children.
     */
    private JComboBox jComboBoxMethod;

    /**
     * One of potential children.
     */
    private JLabel jLabelMethod;

    /**
     * One of potential children.
     */
    private JPanel jPanelButtons;

    /**
     * One of potential children.
     */
    private JPanel jPanelControls;

    /**
     * One of potential children.
     */
    private JPanel jPanelInfo;

    /**
     * One of potential children.
     */
    private JPanel jPanelMain;

    /**
     * One of potential children.
     */
    private JPanel jPanelMethod;

    /**
     * One of potential children.
     */
    private JScrollPane jScrollPaneInfo;

    /**
     * One of potential children.
     */
    private JTextPane jDescription;

    /**
     * Data source.
     */
    private Model fModel;

    /**
     * Constructor.
     * @param parent parent window.
     */
    public MethodSelectDialog(Frame parent) {
        super(parent, true, true, true);

        this.parent = parent;

        setTitle(LangManager.getString("dlg_title_method_select"));

        // The shared model instance, read for the current method when filling the dialog and
        // changed only in actionOkRoutine.
        fModel = Model.getInstance();

        initUI();
        centerOnScreen();
        // Widgets must exist before listeners attach, and the listener is added before
        // fillDialogWithData so later selection changes refresh the description.
        initListeners();
        fillDialogWithData();
    }

    /**
     * Initialize listeners of elements
     */
    private void initListeners() {
        jComboBoxMethod.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                updateDescription();
            }
        });
    }

    /**
     * Fills dialog elements with corresponding data
     */
    private void fillDialogWithData() {
        int sel = fModel.getCurrentMethod();
        // Stays 0 when the model's current method id is not among the keys, so the first listed
        // name is selected.
        int selIndex = 0;
        HashMap<Integer, String> meths = Helper.getMethodsNames();
        String[] ms = new String[meths.size()];
        int i;
        Integer id = null;

        i = 0;
        // ms is filled in key-iteration order and selIndex records the position of the current id;
        // for example, keys visited as 3 then 1 with current method 1 give selIndex 1.
        for (Iterator<Integer> it = meths.keySet().iterator(); it.hasNext();) {
            id = it.next();
            ms[i] = meths.get(id);
            if (id.intValue() == sel) {
                selIndex = i;
            }
            i++;
        }

        jComboBoxMethod.setModel(new DefaultComboBoxModel(ms));
        jComboBoxMethod.setSelectedIndex(selIndex);

        // Called directly so the description pane matches the selection once setup ends, without
        // depending on the combo box raising an event.
        updateDescription();
    }

    /**
     * Initialize elements and layout of the dialog.
     */
    @Override
    protected void initUI() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        jPanelMain = new JPanel();
        jPanelInfo = new JPanel();
        jScrollPaneInfo = new JScrollPane();
        jDescription = new JTextPane();
        jPanelControls = new JPanel();
        jPanelMethod = new JPanel();
        jLabelMethod = new JLabel();
        jComboBoxMethod = new JComboBox();
        jPanelButtons = new JPanel();
        jButtonOk = new JButton();
        jButtonCancel = new JButton();

        jPanelMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanelMain.setLayout(new BorderLayout(0, 5));

        jPanelInfo.setBackground(Color.white);
        jPanelInfo.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));
        jPanelInfo.setLayout(new BorderLayout());

        jDescription.setBorder(BorderFactory.createEmptyBorder());
        jDescription.setEditable(false);
        // The HTML content type lets the descriptions from Helper carry markup.
        jDescription.setContentType("text/html");
        jScrollPaneInfo.setViewportView(jDescription);

        // Together with the 390 by 40 method panel, these preferred sizes decide the dialog size
        // computed by pack, since the dialog cannot be resized.
        jScrollPaneInfo.setPreferredSize(new Dimension(390, 80));

        jPanelInfo.add(jScrollPaneInfo, BorderLayout.CENTER);

        jPanelMain.add(jPanelInfo, BorderLayout.SOUTH);

        // A one-cell grid, so the method panel fills the whole center area.
        jPanelControls.setLayout(new GridLayout(1, 1, 0, 10));

        jPanelMethod.setLayout(new BorderLayout(5, 0));

        jLabelMethod.setText(LangManager.getString("core_label_method"));
        jPanelMethod.add(jLabelMethod, BorderLayout.NORTH);

        jPanelMethod.add(jComboBoxMethod, BorderLayout.CENTER);

        jPanelMethod.setPreferredSize(new Dimension(390, 40));

        jPanelControls.add(jPanelMethod);

        jPanelMain.add(jPanelControls, BorderLayout.CENTER);

        getContentPane().add(jPanelMain, BorderLayout.CENTER);

        jPanelButtons.setPreferredSize(new Dimension(100, 35));
        jPanelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBorder(new EmptyBorder(0, 0, 5, 5));

        jButtonOk.setText(LangManager.getString("core_button_ok"));
        jButtonOk.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actionOk();
            }
        });

        jPanelButtons.add(jButtonOk);

        jButtonCancel.setText(LangManager.getString("core_button_cancel"));
        jButtonCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        });

        jPanelButtons.add(jButtonCancel);

        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Updates method description text.
     */
    private void updateDescription() {
        String sel = (String) jComboBoxMethod.getSelectedItem();
        HashMap<Integer, String> meths = Helper.getMethodsNames();
        HashMap<Integer, String> descr = Helper.getMethodsDescrs();
        Integer id = null;
        String meth = null;

        // If no name matches, the loop ends without break and id holds the last key visited; with
        // an empty map, id stays null.
        for (Iterator<Integer> it = meths.keySet().iterator(); it.hasNext();) {
            id = it.next();
            meth = meths.get(id);
            if (meth.equalsIgnoreCase(sel)) {
                break;
            }
        }

        // The description is looked up by the id found above, so the two Helper maps must share
        // keys for the text to appear.
        jDescription.setText(descr.get(id));
    }

    /**
     * Sets up method. Called on clicking "OK" button.
     */
    @Override
    protected void actionOkRoutine() {
        String sel = (String) jComboBoxMethod.getSelectedItem();
        HashMap<Integer, String> meths = Helper.getMethodsNames();
        Integer id = null;
        String meth = null;

        // Same name-to-id search as updateDescription, so the id passed to the model is the one
        // whose description is shown.
        for (Iterator<Integer> it = meths.keySet().iterator(); it.hasNext();) {
            id = it.next();
            meth = meths.get(id);
            if (meth.equalsIgnoreCase(sel)) {
                break;
            }
        }

        fModel.setMethod(id);
    }

    /**
     * Nothing needs undoing on cancel, because the model is changed only in actionOkRoutine.
     */
    @Override
    protected void actionCancelRoutine() {
    }
}
