/*
 * Shows a square pairwise-comparison table for one criterion, and lets the user set each ratio
 * with a shared vertical slider. When the criterion is not a leaf the table compares its child
 * criteria; when it is a leaf it compares all alternatives. The constructor builds the widgets,
 * swaps the placeholder table model for an AHPTableModel of the criterion, and installs the cell
 * renderer and editor, which share the slider and its two labels. Every change to the table model
 * recomputes the consistency index shown under the table, and the OK routine commits the table
 * back to the criterion.
 */
package org.d2m2.dss.ui.dialogs.pairwise;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.CalcUtils;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.dialogs.BaseDialog;

/**
 * Диалог парных сравнений критериев или оценок альтернатив по критериям.
 */
public class AHPDialog extends BaseDialog {
    /**
     * Criterion whose children or alternatives are compared; it also decides the matrix size in
     * buildMatrix.
     */
    private Criterion crit;
    private Font labelsFont = new Font("Tahoma", Font.BOLD, 10);
    /**
     * Formats the consistency index with the model's accuracy pattern; it is set before the first
     * onTableChanged call uses it.
     */
    private DecimalFormat df;

    private ArrayList<Double> oldRate;

    // Variables declaration
    private JLabel AHPHelpLabel;
    private JButton CancelButton;
    private JLabel CrLabel1, CrLabel2, ConstLabel;
    private JButton OkButton;
    private JPanel RatePanel;
    private JSlider RateSlider;
    private JPanel RightPanel;
    private JTabbedPane jTabbedPane;
    private JSplitPane jSplitPane;
    private JPanel AHPHelpPanel;
    private JTable AHPTable;
    private JPanel jButtonsPanel;
    private JScrollPane AHPScrollPane;
    // End of variables declaration
    
    public AHPDialog(Frame parent){
        // Without a criterion the dialog compares the criteria under the root.
        this(parent, Model.getInstance().getRoot());
    }

    public AHPDialog(Frame parent, Criterion entry) {
        super(parent, true, true, false);
    	
        this.crit = entry;
        this.df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
        this.setTitle(LangManager.getString("ws_pw_dlg_title") + " - " + entry.getName());

        initUI();
        centerOnScreen();

        AHPTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column reordering is off so view columns stay in model order; the cell editor passes
        // view row and column indices straight to the model's setValueAt.
        AHPTable.getTableHeader().setReorderingAllowed(false);
        // Replaces the placeholder model from initSplitPane; the listener below is added
        // afterwards so it attaches to this model and not the placeholder.
        AHPTable.setModel(new AHPTableModel(entry));
        // The renderer and editor apply to columns whose class the model reports as Integer, and
        // the name renderer to String columns.
        AHPTable.setDefaultRenderer(Integer.class, new AHPCellRenderer());
        AHPTable.setDefaultEditor(Integer.class, new AHPCellEditor(RateSlider, CrLabel1, CrLabel2));
        AHPTable.setDefaultRenderer(String.class, new AHPNameCellRenderer());
        AHPTable.getModel().addTableModelListener(new TableModelListener(){
            public void tableChanged(TableModelEvent e) {
                onTableChanged();
            }
        });

        // Shows the index for the loaded values before any edit.
        onTableChanged();
        // Slider labels sit at every second code from 0 to 16. By the code mapping these are the
        // ratios 1/9, 1/7, 1/5, 1/3, 1, 3, 5, 7 and 9, with code 8 in the middle.
        Hashtable table = new Hashtable();
        table.put(new Integer(0), newScaleLabel(LangManager.getString("ws_pw_label_scale_19")));
        table.put(new Integer(2), newScaleLabel(LangManager.getString("ws_pw_label_scale_17")));
        table.put(new Integer(4), newScaleLabel(LangManager.getString("ws_pw_label_scale_15")));
        table.put(new Integer(6), newScaleLabel(LangManager.getString("ws_pw_label_scale_13")));
        table.put(new Integer(8), newScaleLabel(LangManager.getString("ws_pw_label_scale_1")));
        table.put(new Integer(10), newScaleLabel(LangManager.getString("ws_pw_label_scale_3")));
        table.put(new Integer(12), newScaleLabel(LangManager.getString("ws_pw_label_scale_5")));
        table.put(new Integer(14), newScaleLabel(LangManager.getString("ws_pw_label_scale_7")));
        table.put(new Integer(16), newScaleLabel(LangManager.getString("ws_pw_label_scale_9")));
        RateSlider.setLabelTable(table);
    }
    
    private JLabel newScaleLabel(String value){
        JLabel lb = new JLabel(value);
        lb.setFont(labelsFont);
        return lb;
    }

	/**
	 * The tabbed pane adds jSplitPane as its tab, so initSplitPane must run first; pack comes last
	 * so the size covers all three parts.
	 */
	protected void initUI() {
		initSplitPane();
		initTabbedPane();
		initButtonsPanel();

		pack();
	}
    

    private void initTabbedPane(){
		jTabbedPane = new JTabbedPane();

		jTabbedPane.setPreferredSize(new java.awt.Dimension(625, 320));
		jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jTabbedPaneStateChanged(evt);
			}
		});

		jTabbedPane.addTab(LangManager.getString("ws_pw_label_scores"), jSplitPane);
		
		getContentPane().add(jTabbedPane, java.awt.BorderLayout.CENTER);
    }
    
    private void jTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {
	}

    /**
     * Builds the left slider panel and the right table panel of the split pane. The table gets a
     * placeholder model of read-only String cells here, which the constructor replaces once the
     * criterion is known.
     */
    private void initSplitPane(){
        jButtonsPanel = new JPanel();
        jSplitPane = new javax.swing.JSplitPane();
        RatePanel = new JPanel();
        RateSlider = new javax.swing.JSlider();
        CrLabel1 = new JLabel();
        CrLabel2 = new JLabel();
        RightPanel = new javax.swing.JPanel();
        AHPHelpPanel = new javax.swing.JPanel();
        AHPHelpLabel = new JLabel();
        AHPScrollPane = new javax.swing.JScrollPane();
        AHPTable = new javax.swing.JTable();
		
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jSplitPane.setPreferredSize(new java.awt.Dimension(565, 280));
        RatePanel.setLayout(new BorderLayout(5, 5));
        RatePanel.setBackground(new java.awt.Color(255, 255, 255));
        RatePanel.setBorder(BorderFactory.createEmptyBorder(10, 1, 10, 1));
        RatePanel.setMinimumSize(new java.awt.Dimension(100, 0));

        RateSlider.setBackground(new java.awt.Color(255, 255, 255));
        // The range 0..16 (minimum left at 0) matches the cell codes, and 8 is the equal position.
        RateSlider.setMaximum(16);
        RateSlider.setMinorTickSpacing(1);
        RateSlider.setOrientation(JSlider.VERTICAL);
        RateSlider.setPaintLabels(true);
        RateSlider.setPaintTicks(true);
        // With minor ticks every 1 and snapping on, the knob rests on one of the 17 codes.
        RateSlider.setSnapToTicks(true);
        RateSlider.setValue(8);
        // Stays disabled until a cell editor's button is clicked.
        RateSlider.setEnabled(false);
        RateSlider.setPreferredSize(new java.awt.Dimension(334, 33));
        RatePanel.add(RateSlider, java.awt.BorderLayout.CENTER);

        // CrLabel1 above and CrLabel2 below the slider show the row and column names of the
        // selected pair; the cell editor sets them.
        CrLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 10));
        CrLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        CrLabel1.setText(LangManager.getString("ws_pw_label_none"));
        RatePanel.add(CrLabel1, java.awt.BorderLayout.NORTH);

        CrLabel2.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 10));
        CrLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        CrLabel2.setText(LangManager.getString("ws_pw_label_none"));
        RatePanel.add(CrLabel2, java.awt.BorderLayout.SOUTH);

        jSplitPane.setLeftComponent(RatePanel);

        RightPanel.setLayout(new java.awt.BorderLayout());

        AHPHelpPanel.setBackground(new java.awt.Color(255, 255, 255));
        AHPHelpPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 204), 1, true));
        AHPHelpLabel.setBackground(new java.awt.Color(255, 255, 255));
        AHPHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        AHPHelpLabel.setText(LangManager.getString("ws_pw_msg_help"));
        AHPHelpPanel.add(AHPHelpLabel);

        RightPanel.add(AHPHelpPanel, java.awt.BorderLayout.NORTH);

        AHPTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {"Cr1", "-", null, null, null},
                {"Cr2", null, "-", null, null},
                {"Cr3", null, null, "-", null},
                {"Cr4", null, "", null, "-"}
            },
            new String [] {
                "", "Cr1", "Cr2", "Cr3", "Cr4"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        AHPTable.setCellSelectionEnabled(true);
        AHPScrollPane.setViewportView(AHPTable);

        RightPanel.add(AHPScrollPane, java.awt.BorderLayout.CENTER);

        // Placeholder text; onTableChanged replaces it with the computed index or "-".
        ConstLabel = new JLabel("   " + LangManager.getString("ws_pw_label_consist_ind") + " = " + "-");
        RightPanel.add(ConstLabel, java.awt.BorderLayout.SOUTH);

        jSplitPane.setRightComponent(RightPanel);
		
        // The left slider panel takes a quarter of any extra width, and the table takes the rest.
        jSplitPane.setResizeWeight(0.25);
    }

    private void initButtonsPanel(){
        jButtonsPanel = new JPanel();
		jButtonsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		OkButton = new JButton();
		CancelButton = new JButton();
		
		OkButton.setText(LangManager.getString("ws_pw_bt_ok"));
		OkButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                actionOk();
            }
        });
		jButtonsPanel.add(OkButton);

		CancelButton.setText(LangManager.getString("ws_pw_bt_cancel"));
		CancelButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                actionCancel();
            }
        });
		jButtonsPanel.add(CancelButton);
		
		getContentPane().add(jButtonsPanel, java.awt.BorderLayout.SOUTH);
    }
    
    /**
     * Writes the table back to the criterion through the model's commitData.
     */
    protected void actionOkRoutine(){
        ((AHPTableModel)AHPTable.getModel()).commitData();
    }
    
    protected void actionCancelRoutine(){
    }

    /**
     * Converts every cell code back to a ratio in a size×size matrix, where table cell (i, j+1)
     * becomes entry [i][j]. Size is counted the way the model counts its items, as children of a
     * non-leaf criterion or else all alternatives. Example: code 5 gives 1/(9-5) = 0.25, code 12
     * gives 12-7 = 5, and the diagonal code 8 gives 1. A 333 or 555 anywhere yields null, which
     * onTableChanged shows as "-".
     */
    private double[][] buildMatrix() {
        int size = 0;
        if(!crit.isLeaf())
            size = Model.getInstance().getChildren(crit).size();
        else{
            size = Model.getInstance().getAlternativesCount();
        }
        double[][] data = new double[size][size];
        for(int i = 0; i < size; i++){
            for(int j = 0; j < size; j++){
                // The cast needs every cell to hold an Integer; the model's constructor fills each
                // cell, the diagonal included.
                int rateValue = (Integer)AHPTable.getModel().getValueAt(i, j+1);
                if( (rateValue >= 0) && (rateValue < 8))
                    data[i][j] = 1.0/(9-rateValue);
                else if( (rateValue >= 8) && (rateValue < 17) )
                    data[i][j] = rateValue - 7;
                else if(Math.round(rateValue) == 333||Math.round(rateValue) == 555)
                    return null;
            }
        }
        return data;
    }
    
    /**
     * Runs on every model change, including each slider step, and redraws the label with the value
     * CalcUtils.coindex returns for the matrix, formatted by df.
     */
    private void onTableChanged(){
        double[][] data = buildMatrix();
        String value = "-";
        if(data != null)
            value = df.format(CalcUtils.coindex(data));
        ConstLabel.setText("   " + LangManager.getString("ws_pw_label_consist_ind") + " = " + value);
    }

    
}
