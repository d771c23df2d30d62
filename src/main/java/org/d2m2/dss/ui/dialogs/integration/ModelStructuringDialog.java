/*
 * Lays out a dialog with two transfer panels, one for criteria above one for alternatives. Each
 * panel pairs an "all" list and a "selected" list around a column of >>, >, < and << buttons, with
 * a help banner on top and an OK bar at the bottom. Subclasses supply the title and help resource
 * keys and the four DefaultListModel fields. initUI builds the widgets and then localizes the
 * title, help text and OK label. Each button listener calls a private relay, which forwards to an
 * overridable protected handler that moves items between the paired models. OK runs
 * actionOkRoutine, which rebuilds Model and reinitializes the main frame, and then disposes the
 * dialog.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.d2m2.dss.MainFrame;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.dialogs.BaseDialog;

/**
 * Abstract base for the criteria/alternatives dialogs. The data side is left to subclasses through
 * the protected string keys, list models and initData.
 */
public abstract class ModelStructuringDialog extends BaseDialog {

    /* To be initialized in every child. */

    protected String dialogTitle = null;
    /**
     * These hold resource keys, not display text. initUI passes dialogTitle and dialogHelp through
     * LangManager.getString, so a subclass sets both before initUI runs.
     */
    protected String dialogHelp = null;

    /**
     * Key strings for the captions on either side of the criteria lists; initParameters assigns
     * the defaults.
     */
    protected String critsLeftLabel = null;
    protected String critsRightLabel = null;

    /**
     * Key strings for the captions on either side of the alternatives lists; initParameters
     * assigns the defaults.
     */
    protected String altsLeftLabel = null;
    protected String altsRightLabel = null;

    /**
     * Backing data for the four lists. The move handlers edit these models but read the selection
     * from the matching JList, so each model must be the one its JList displays. None may be null
     * when a button is pressed.
     */
    protected DefaultListModel critsAllListModel = null;
    protected DefaultListModel critsSelListModel = null;
    protected DefaultListModel altsAllListModel = null;
    protected DefaultListModel altsSelListModel = null;

    /** Creates new form ModelStructuringDialog */
    public ModelStructuringDialog(MainFrame parent) {
        super(parent, true, true, true);

        // buildModel later casts this back to MainFrame to call reinit.
        this.parent = parent;
    }
    
    private Box.Filler fillerAlts1;
    private Box.Filler fillerAlts2;
    private Box.Filler fillerCrits1;
    private Box.Filler fillerCrits2;
    /**
     * The buttons and lists are protected so subclasses can reach them; the scroll panes, panels
     * and fillers stay private.
     */
    protected JButton jAltsAddAllButton;
    protected JButton jAltsAddOneButton;
    protected JList jAltsAllList;
    private JScrollPane jAltsAllScroll;
    private JPanel jAltsButtonPanel;
    protected JButton jAltsDelAllButton;
    protected JButton jAltsDelOneButton;
    private JPanel jAltsPanel;
    protected JList jAltsSelList;
    private JScrollPane jAltsSelScroll;
    private JPanel jContentContainer;
    private JPanel jContentPanel;
    private JPanel jControlsPanel;
    protected JButton jCritsAddAllButton;
    protected JButton jCritsAddOneButton;
    protected JList jCritsAllList;
    private JScrollPane jCritsAllScroll;
    private JPanel jCritsButtonsPanel;
    protected JButton jCritsDelAllButton;
    protected JButton jCritsDelOneButton;
    private JPanel jCritsPanel;
    protected JList jCritsSelList;
    private JScrollPane jCritsSelScroll;
    private JLabel jHelpLabel;
    private JPanel jHelpPanel;
    private JButton jOkButton;

    @Override
    protected void initUI() {

        initComponents();

        setTitle(LangManager.getString(dialogTitle));

        jHelpLabel.setText(LangManager.getString(dialogHelp));

        jOkButton.setText(LangManager.getString("integration_button_ok"));
    }

    @Override
    protected void actionOkRoutine() {
        buildModel();
    }

    @Override
    protected void actionCancelRoutine() {
    }

    /**
     * Stores the default caption keys for the left and right side of both panels. A subclass can
     * call or override this to use other keys.
     */
    protected void initParameters() {
        critsLeftLabel = "integration_crits_left";
        critsRightLabel = "integration_crits_right";

        altsLeftLabel = "integration_alts_left";
        altsRightLabel = "integration_alts_right";
    }

    protected abstract void initData();

    /**
     * Reached from actionOkRoutine when OK is pressed. It obtains the Model instance first and
     * only then calls reinit, so the frame is rebuilt after the instance exists. The cast holds
     * because the constructor only accepts a MainFrame.
     */
    protected void buildModel() {

        // Forzamos a la instanciación
        Model.getInstance(true);

        // Forzamos a reinstanciar el panel derecho
        ((MainFrame) parent).reinit();
    }

    /**
     * Drains the all-criteria model from its head and appends each item to the selected model, so
     * items keep their order. Example: [A,B,C] and [D] become [] and [D,A,B,C]. An empty source
     * does nothing.
     */
    protected void critsAddAllButtonAction(ActionEvent evt) {
        Object el;

        while (!critsAllListModel.isEmpty()) {
            el = critsAllListModel.firstElement();
            critsSelListModel.addElement(el);
            // removeElement drops the first equal entry, which is the head just read.
            critsAllListModel.removeElement(el);
        }
    }

    /**
     * Moves every selected criterion, not just one, in list order to the end of the selected
     * model. It then reselects a row in the source list so repeated clicks keep moving items.
     * Nothing happens when nothing is selected.
     */
    protected void critsAddOneButtonAction(ActionEvent evt) {
        if (!jCritsAllList.isSelectionEmpty()) {
            Object[] el = jCritsAllList.getSelectedValues();
            // Indices come back in ascending order, so index[0] is the topmost selected row.
            int[] index = jCritsAllList.getSelectedIndices();

            for (Object e : el) {
                critsSelListModel.addElement(e);
                // If two entries are equal, removeElement takes out the earliest one, which need
                // not be the selected one.
                critsAllListModel.removeElement(e);
            }

            // After removal, the item that followed the first removed one sits at index[0]; if
            // that is past the end, the last item is selected instead. Example: five items with
            // rows 3 and 4 selected leave three items; 3 >= 3, so row 2 is selected. If the list
            // is now empty, the index passed is -1.
            if (index[0] >= critsAllListModel.getSize()) {
                jCritsAllList.setSelectedIndex(critsAllListModel.getSize() - 1);
            } else {
                jCritsAllList.setSelectedIndex(index[0]);
            }
        }
    }

    /**
     * Mirror of critsAddOneButtonAction: selected criteria go back to the end of the all list, and
     * the highlight moves within the selected list by the same rule.
     */
    protected void critsDelOneButtonAction(ActionEvent evt) {
        if (!jCritsSelList.isSelectionEmpty()) {
            Object[] el = jCritsSelList.getSelectedValues();
            int[] index = jCritsSelList.getSelectedIndices();

            for (Object e : el) {
                critsAllListModel.addElement(e);
                critsSelListModel.removeElement(e);
            }

            if (index[0] >= critsSelListModel.getSize()) {
                jCritsSelList.setSelectedIndex(critsSelListModel.getSize() - 1);
            } else {
                jCritsSelList.setSelectedIndex(index[0]);
            }
        }
    }

    /**
     * Empties the selected model into the all model. Returned items are appended after those
     * already there, so the all list's earlier order is not restored.
     */
    protected void critsDelAllButtonAction(ActionEvent evt) {
        Object el;

        while (!critsSelListModel.isEmpty()) {
            el = critsSelListModel.firstElement();
            critsAllListModel.addElement(el);
            critsSelListModel.removeElement(el);
        }
    }

    /**
     * Same head-first drain as critsAddAllButtonAction, on the alternatives models.
     */
    protected void altsAddAllButtonAction(ActionEvent evt) {
        Object el;

        while (!altsAllListModel.isEmpty()) {
            el = altsAllListModel.firstElement();
            altsSelListModel.addElement(el);
            altsAllListModel.removeElement(el);
        }
    }

    /**
     * Same as critsAddOneButtonAction for alternatives. The highlight lands on the row after the
     * moved block, or on the last row if none follows.
     */
    protected void altsAddOneButtonAction(ActionEvent evt) {
        if (!jAltsAllList.isSelectionEmpty()) {
            Object[] el = jAltsAllList.getSelectedValues();
            int[] index = jAltsAllList.getSelectedIndices();

            for (Object e : el) {
                altsSelListModel.addElement(e);
                altsAllListModel.removeElement(e);
            }

            if (index[0] >= altsAllListModel.getSize()) {
                jAltsAllList.setSelectedIndex(altsAllListModel.getSize() - 1);
            } else {
                jAltsAllList.setSelectedIndex(index[0]);
            }
        }
    }

    /**
     * Returns the selected alternatives to the end of the all list, with the same reselection rule
     * as critsDelOneButtonAction.
     */
    protected void altsDelOneButtonAction(ActionEvent evt) {
        if (!jAltsSelList.isSelectionEmpty()) {
            Object[] el = jAltsSelList.getSelectedValues();
            int[] index = jAltsSelList.getSelectedIndices();

            for (Object e : el) {
                altsAllListModel.addElement(e);
                altsSelListModel.removeElement(e);
            }

            if (index[0] >= altsSelListModel.getSize()) {
                jAltsSelList.setSelectedIndex(altsSelListModel.getSize() - 1);
            } else {
                jAltsSelList.setSelectedIndex(index[0]);
            }
        }
    }

    /**
     * Moves every selected alternative back in order, appended after the items already in the all
     * list.
     */
    protected void altsDelAllButtonAction(ActionEvent evt) {
        Object el;

        while (!altsSelListModel.isEmpty()) {
            el = altsSelListModel.firstElement();
            altsAllListModel.addElement(el);
            altsSelListModel.removeElement(el);
        }
    }
    /**
     * Creates and wires every widget. The content panel stacks the criteria panel above the
     * alternatives panel, with the help panel NORTH and the OK bar SOUTH of the content pane.
     */
    private void initComponents() {

        jContentContainer = new JPanel();
        jContentPanel = new JPanel();
        jCritsPanel = new JPanel();
        jCritsAllScroll = new JScrollPane();
        jCritsAllList = new JList<Object>();
        jCritsButtonsPanel = new JPanel();
        // The fillers above and below the buttons have a 10 px minimum and preferred height and
        // may grow to 100 px. They absorb extra height, so the four buttons sit between two
        // elastic gaps.
        fillerCrits1 = new Box.Filler(new Dimension(0, 10), new Dimension(0, 10), new Dimension(32767, 100));
        jCritsAddAllButton = new JButton();
        jCritsAddOneButton = new JButton();
        jCritsDelOneButton = new JButton();
        jCritsDelAllButton = new JButton();
        fillerCrits2 = new Box.Filler(new Dimension(0, 10), new Dimension(0, 10), new Dimension(32767, 100));
        jCritsSelScroll = new JScrollPane();
        jCritsSelList = new JList<Object>();
        jAltsPanel = new JPanel();
        jAltsAllScroll = new JScrollPane();
        jAltsAllList = new JList<Object>();
        jAltsButtonPanel = new JPanel();
        fillerAlts1 = new Box.Filler(new Dimension(0, 10), new Dimension(0, 10), new Dimension(32767, 100));
        jAltsAddAllButton = new JButton();
        jAltsAddOneButton = new JButton();
        jAltsDelOneButton = new JButton();
        jAltsDelAllButton = new JButton();
        fillerAlts2 = new Box.Filler(new Dimension(0, 10), new Dimension(0, 10), new Dimension(32767, 100));
        jAltsSelScroll = new JScrollPane();
        jAltsSelList = new JList<Object>();
        jHelpPanel = new JPanel();
        jHelpLabel = new JLabel();
        jControlsPanel = new JPanel();
        jOkButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // pack at the end uses preferred sizes; this 500x400 floor stops the user from shrinking
        // the dialog further.
        setMinimumSize(new Dimension(500, 400));

        jContentContainer.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jContentContainer.setName("jContentContainer"); // NOI18N
        jContentContainer.setLayout(new BorderLayout());

        jContentPanel.setName("jContentPanel"); // NOI18N
        jContentPanel.setLayout(new BoxLayout(jContentPanel, BoxLayout.Y_AXIS));

        jCritsPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 3, 1));
        jCritsPanel.setName("jCritsPanel"); // NOI18N
        jCritsPanel.setLayout(new BoxLayout(jCritsPanel, BoxLayout.X_AXIS));

        // Horizontal scrolling is off, so long entries are clipped rather than widening the list.
        // All four list scrolls share the 300x130 preferred size, so both sides start equal.
        jCritsAllScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jCritsAllScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        jCritsAllScroll.setName("jCritsAllScroll"); // NOI18N
        jCritsAllScroll.setPreferredSize(new Dimension(300, 130));

        jCritsAllList.setName("jCritsAllList"); // NOI18N
        jCritsAllScroll.setViewportView(jCritsAllList);

        jCritsPanel.add(jCritsAllScroll);

        jCritsButtonsPanel.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));
        // The button column is pinned to 60 px wide by its minimum, preferred and maximum sizes.
        // The X_AXIS BoxLayout therefore gives all extra width to the two scroll panes, while the
        // height may stretch up to 32767.
        jCritsButtonsPanel.setMaximumSize(new Dimension(60, 32767));
        jCritsButtonsPanel.setMinimumSize(new Dimension(60, 0));
        jCritsButtonsPanel.setName("jCritsButtonsPanel"); // NOI18N
        jCritsButtonsPanel.setPreferredSize(new Dimension(60, 120));
        jCritsButtonsPanel.setLayout(new BoxLayout(jCritsButtonsPanel, BoxLayout.Y_AXIS));

        fillerCrits1.setName("fillerCrits1"); // NOI18N
        jCritsButtonsPanel.add(fillerCrits1);

        jCritsAddAllButton.setText(">>");
        // Each move button is fixed at 50x23, which fits the 60 px column less its 5 px side
        // borders.
        jCritsAddAllButton.setMaximumSize(new Dimension(50, 23));
        jCritsAddAllButton.setMinimumSize(new Dimension(50, 23));
        jCritsAddAllButton.setName("jCritsAddAllButton"); // NOI18N
        jCritsAddAllButton.setPreferredSize(new Dimension(50, 23));
        // Listeners go through private relays to protected handlers, so subclasses change
        // behaviour by overriding the handler, not the listener.
        jCritsAddAllButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jCritsAddAllButtonActionPerformed(evt);
            }
        });
        jCritsButtonsPanel.add(jCritsAddAllButton);

        jCritsAddOneButton.setText(">");
        jCritsAddOneButton.setMaximumSize(new Dimension(50, 23));
        jCritsAddOneButton.setMinimumSize(new Dimension(50, 23));
        jCritsAddOneButton.setName("jCritsAddOneButton"); // NOI18N
        jCritsAddOneButton.setPreferredSize(new Dimension(50, 23));
        jCritsAddOneButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jCritsAddOneButtonActionPerformed(evt);
            }
        });
        jCritsButtonsPanel.add(jCritsAddOneButton);

        jCritsDelOneButton.setText("<");
        jCritsDelOneButton.setMaximumSize(new Dimension(50, 23));
        jCritsDelOneButton.setMinimumSize(new Dimension(50, 23));
        jCritsDelOneButton.setName("jCritsDelOneButton"); // NOI18N
        jCritsDelOneButton.setPreferredSize(new Dimension(50, 23));
        jCritsDelOneButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jCritsDelOneButtonActionPerformed(evt);
            }
        });
        jCritsButtonsPanel.add(jCritsDelOneButton);

        jCritsDelAllButton.setText("<<");
        jCritsDelAllButton.setMaximumSize(new Dimension(50, 23));
        jCritsDelAllButton.setMinimumSize(new Dimension(50, 23));
        jCritsDelAllButton.setName("jCritsDelAllButton"); // NOI18N
        jCritsDelAllButton.setPreferredSize(new Dimension(50, 23));
        jCritsDelAllButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jCritsDelAllButtonActionPerformed(evt);
            }
        });
        jCritsButtonsPanel.add(jCritsDelAllButton);

        fillerCrits2.setName("fillerCrits2"); // NOI18N
        jCritsButtonsPanel.add(fillerCrits2);

        jCritsPanel.add(jCritsButtonsPanel);

        jCritsSelScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jCritsSelScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        jCritsSelScroll.setName("jCritsSelScroll"); // NOI18N
        jCritsSelScroll.setPreferredSize(new Dimension(300, 130));

        jCritsSelList.setName("jCritsSelList"); // NOI18N
        jCritsSelScroll.setViewportView(jCritsSelList);

        jCritsPanel.add(jCritsSelScroll);

        // Added first, so under the Y_AXIS layout the criteria panel sits above the alternatives
        // panel.
        jContentPanel.add(jCritsPanel);

        jAltsPanel.setBorder(BorderFactory.createEmptyBorder(3, 1, 1, 1));
        jAltsPanel.setName("jAltsPanel"); // NOI18N
        jAltsPanel.setLayout(new BoxLayout(jAltsPanel, BoxLayout.X_AXIS));

        jAltsAllScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jAltsAllScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        jAltsAllScroll.setName("jAltsAllScroll"); // NOI18N
        jAltsAllScroll.setPreferredSize(new Dimension(300, 130));

        jAltsAllList.setName("jAltsAllList"); // NOI18N
        jAltsAllScroll.setViewportView(jAltsAllList);

        jAltsPanel.add(jAltsAllScroll);

        jAltsButtonPanel.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));
        jAltsButtonPanel.setMaximumSize(new Dimension(60, 32767));
        jAltsButtonPanel.setMinimumSize(new Dimension(60, 0));
        jAltsButtonPanel.setName("jAltsButtonPanel"); // NOI18N
        jAltsButtonPanel.setPreferredSize(new Dimension(60, 120));
        jAltsButtonPanel.setLayout(new BoxLayout(jAltsButtonPanel, BoxLayout.Y_AXIS));

        fillerAlts1.setName("fillerAlts1"); // NOI18N
        jAltsButtonPanel.add(fillerAlts1);

        jAltsAddAllButton.setText(">>");
        jAltsAddAllButton.setMaximumSize(new Dimension(50, 23));
        jAltsAddAllButton.setMinimumSize(new Dimension(50, 23));
        jAltsAddAllButton.setName("jAltsAddAllButton"); // NOI18N
        jAltsAddAllButton.setPreferredSize(new Dimension(50, 23));
        jAltsAddAllButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jAltsAddAllButtonActionPerformed(evt);
            }
        });
        jAltsButtonPanel.add(jAltsAddAllButton);

        jAltsAddOneButton.setText(">");
        jAltsAddOneButton.setMaximumSize(new Dimension(50, 23));
        jAltsAddOneButton.setMinimumSize(new Dimension(50, 23));
        jAltsAddOneButton.setName("jAltsAddOneButton"); // NOI18N
        jAltsAddOneButton.setPreferredSize(new Dimension(50, 23));
        jAltsAddOneButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jAltsAddOneButtonActionPerformed(evt);
            }
        });
        jAltsButtonPanel.add(jAltsAddOneButton);

        jAltsDelOneButton.setText("<");
        jAltsDelOneButton.setMaximumSize(new Dimension(50, 23));
        jAltsDelOneButton.setMinimumSize(new Dimension(50, 23));
        jAltsDelOneButton.setName("jAltsDelOneButton"); // NOI18N
        jAltsDelOneButton.setPreferredSize(new Dimension(50, 23));
        jAltsDelOneButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jAltsDelOneButtonActionPerformed(evt);
            }
        });
        jAltsButtonPanel.add(jAltsDelOneButton);

        jAltsDelAllButton.setText("<<");
        jAltsDelAllButton.setMaximumSize(new Dimension(50, 23));
        jAltsDelAllButton.setMinimumSize(new Dimension(50, 23));
        jAltsDelAllButton.setName("jAltsDelAllButton"); // NOI18N
        jAltsDelAllButton.setPreferredSize(new Dimension(50, 23));
        jAltsDelAllButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jAltsDelAllButtonActionPerformed(evt);
            }
        });
        jAltsButtonPanel.add(jAltsDelAllButton);

        fillerAlts2.setName("fillerAlts2"); // NOI18N
        jAltsButtonPanel.add(fillerAlts2);

        jAltsPanel.add(jAltsButtonPanel);

        jAltsSelScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jAltsSelScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        jAltsSelScroll.setName("jAltsSelScroll"); // NOI18N
        jAltsSelScroll.setPreferredSize(new Dimension(300, 130));

        jAltsSelList.setName("jAltsSelList"); // NOI18N
        jAltsSelScroll.setViewportView(jAltsSelList);

        jAltsPanel.add(jAltsSelScroll);

        jContentPanel.add(jAltsPanel);

        jContentContainer.add(jContentPanel, BorderLayout.CENTER);

        getContentPane().add(jContentContainer, BorderLayout.CENTER);

        // White banner with a light grey border above the lists. Its 533 px preferred width, like
        // the OK bar's, sets the packed dialog width.
        jHelpPanel.setBackground(new Color(255, 255, 255));
        jHelpPanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jHelpPanel.setName("jHelpPanel"); // NOI18N
        jHelpPanel.setPreferredSize(new Dimension(533, 80));

        jHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jHelpLabel.setName("jHelpLabel"); // NOI18N

        GroupLayout jHelpPanelLayout = new GroupLayout(jHelpPanel);
        jHelpPanel.setLayout(jHelpPanelLayout);
        // The label fills the panel between default container gaps and can grow without limit; its
        // text is centered.
        jHelpPanelLayout.setHorizontalGroup(
            jHelpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jHelpPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jHelpLabel, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)
                .addContainerGap())
        );
        jHelpPanelLayout.setVerticalGroup(
            jHelpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jHelpPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jHelpLabel, GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
                .addContainerGap())
        );

        getContentPane().add(jHelpPanel, BorderLayout.NORTH);

        jControlsPanel.setName("jControlsPanel"); // NOI18N
        jControlsPanel.setPreferredSize(new Dimension(533, 40));

        jOkButton.setName("jOkButton"); // NOI18N
        jOkButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jOkButtonActionPerformed(evt);
            }
        });

        GroupLayout jControlsPanelLayout = new GroupLayout(jControlsPanel);
        jControlsPanel.setLayout(jControlsPanelLayout);
        // A trailing sequential group whose leading gap prefers 487 px and can grow keeps the OK
        // button at the right edge. Vertically, the stretchable 20 px gap pushes it to the bottom.
        jControlsPanelLayout.setHorizontalGroup(
            jControlsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jControlsPanelLayout.createSequentialGroup()
                .addContainerGap(487, Short.MAX_VALUE)
                .addComponent(jOkButton)
                .addContainerGap())
        );
        jControlsPanelLayout.setVerticalGroup(
            jControlsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jControlsPanelLayout.createSequentialGroup()
                .addContainerGap(20, Short.MAX_VALUE)
                .addComponent(jOkButton)
                .addContainerGap())
        );

        getContentPane().add(jControlsPanel, BorderLayout.SOUTH);

        // pack sizes the dialog from the preferred sizes set above, so it must come after every
        // component is added.
        pack();
    }

    /**
     * actionOkRoutine runs before dispose, so the model is built while the dialog still exists. An
     * exception thrown from it skips dispose and leaves the dialog open.
     */
    private void jOkButtonActionPerformed(ActionEvent evt) {
        actionOkRoutine();
        dispose();
    }

    /**
     * The relays below each forward the event unchanged to the matching protected handler.
     */
    private void jCritsAddAllButtonActionPerformed(ActionEvent evt) {
        critsAddAllButtonAction(evt);
    }

    private void jCritsAddOneButtonActionPerformed(ActionEvent evt) {
        critsAddOneButtonAction(evt);
    }

    private void jCritsDelOneButtonActionPerformed(ActionEvent evt) {
        critsDelOneButtonAction(evt);
    }

    private void jCritsDelAllButtonActionPerformed(ActionEvent evt) {
        critsDelAllButtonAction(evt);
    }

    private void jAltsAddAllButtonActionPerformed(ActionEvent evt) {
        altsAddAllButtonAction(evt);
    }

    private void jAltsAddOneButtonActionPerformed(ActionEvent evt) {
        altsAddOneButtonAction(evt);
    }

    private void jAltsDelOneButtonActionPerformed(ActionEvent evt) {
        altsDelOneButtonAction(evt);
    }

    private void jAltsDelAllButtonActionPerformed(ActionEvent evt) {
        altsDelAllButtonAction(evt);
    }
}
