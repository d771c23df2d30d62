/*
 * Dialog for typing direct weights of a criterion's children into a three-column table. The
 * constructor backs up the current weights before building the help text, table and buttons.
 * Normalize writes the typed weights into the criterion, recalculates and reloads the table from
 * the normalized result without recording a command. The OK routine commits and records the
 * change. The Cancel routine restores the backup, which also undoes any Normalize.
 */
package org.d2m2.dss.ui.dialogs.direct;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.dialogs.BaseDialog;

/**
 * Weights input dialog in direct weighting method
 */
final public class DirectDialog extends BaseDialog {
	private DirectWeightTable jTable;
	
	private JPanel jOkCancelPanel;
	private JPanel jBPanel;
	private JPanel jNormPanel;
	private JButton NormalizeButton;
	private JButton OkButton;
	private JButton CancelButton;
	
	/**
	 * Parent criterion; the table model gets the same object and writes its weights.
	 */
	private Criterion cr;

	public DirectDialog(Frame parent, Criterion entry) {
		super(parent, true, true, false);	
		
		cr = entry;
		setTitle(LangManager.getString("ws_direct_dlg_title") + " - " + entry.getName());
		
		//Storing the original direct weights (backup)
		Model.getInstance().saveWeights(cr);
		// Runs after the backup, so the backup holds the weights as they were when the dialog
		// opened.
		initUI();
		centerOnScreen();
	}
	
	/**
	 * This method simply makes the GUI visible.
	 */
	public void startFormUsingReflections() {
		setVisible(true);
	}
	
	@Override
	protected void initUI() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		initHelp();		
		initTable();
		initButton();
	    
	    pack();	 
	}
	
	private void initTable() {
    	JScrollPane jScrolPane = new JScrollPane();
    	// The model reads the children's normalized weights from the criterion as soon as it is
    	// built.
    	jTable = new DirectWeightTable(new DirectTableModel(cr));
    	jScrolPane.setViewportView(jTable);
    	add(jScrolPane, BorderLayout.CENTER);
	}
	
	private void initHelp() {
		JPanel DWHelpPanel = new JPanel();
		JLabel DWHelpLabel = new JLabel();

		DWHelpPanel.setBackground(new Color(255, 255, 255));
		DWHelpPanel.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));

		DWHelpLabel.setBackground(new Color(255, 255, 255));
		DWHelpLabel.setHorizontalAlignment(SwingConstants.CENTER);
		DWHelpLabel.setText(LangManager.getString("ws_direct_msg_help"));

		DWHelpPanel.add(DWHelpLabel);

		getContentPane().add(DWHelpPanel, BorderLayout.NORTH);
	}

	private void initButton() {
		jBPanel = new JPanel();
		jNormPanel = new JPanel();

		NormalizeButton = new JButton();

		jOkCancelPanel = new JPanel();
		OkButton = new JButton();
		CancelButton = new JButton();

		// Normalize sits on the west side and the OK and Cancel row fills the rest.
		jBPanel.setLayout(new BorderLayout());

		NormalizeButton.setText(LangManager.getString("ws_direct_bt_normalize"));
		NormalizeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				actionNormalize();
			}
		});
		jNormPanel.add(NormalizeButton);

		jBPanel.add(jNormPanel, BorderLayout.WEST);

		jOkCancelPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jOkCancelPanel.setPreferredSize(new Dimension(100, 35));

		OkButton.setText(LangManager.getString("ws_direct_bt_ok"));
		OkButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				actionOk();
			}
		});
		jOkCancelPanel.add(OkButton);

		CancelButton.setText(LangManager.getString("ws_direct_bt_cancel"));
		CancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				actionCancel();
			}
		});
		jOkCancelPanel.add(CancelButton);

		jBPanel.add(jOkCancelPanel, BorderLayout.CENTER);

		getContentPane().add(jBPanel, BorderLayout.SOUTH);
	}
	
	private void actionNormalize() {
		// Commit first so the criterion holds the typed weights, then reload so the table shows
		// what normalization makes of them.
		DirectTableModel model = jTable.getModel();
		model.commitData(true);
		model.loadData();
	}

	/**
	 * Method which is called when "OK" button is pressed.
	 */
	@Override
	protected void actionOkRoutine() {
		// False makes commitData record the change through the command interpreter, with the
		// backup data, before setting the weights.
		jTable.getModel().commitData(false);
	}

	/**
	 * Method which is called when "Cancel" button is pressed.
	 */
	@Override
	protected void actionCancelRoutine() {
		// Also undoes weights written by Normalize, since those were already set on the criterion.
		Model.getInstance().restoreWeights();
	}

}
