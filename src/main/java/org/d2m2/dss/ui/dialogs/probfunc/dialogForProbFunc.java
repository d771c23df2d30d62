/*
 * Modal dialog that edits the probability function behind one alternative's score on one
 * criterion, through a ProbabilityFunctionPanel. The constructor keeps the score object held when
 * the dialog opens. OK reads the panel's current DSMRandom and saves it through the panel. Cancel
 * saves the kept object instead. The title joins a fixed label with the criterion and alternative
 * names.
 */
package org.d2m2.dss.ui.dialogs.probfunc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.base.DSMRandom;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.probfunc.ProbabilityFunctionPanel;
import org.d2m2.dss.ui.dialogs.BaseDialog;

public class dialogForProbFunc extends BaseDialog  {
    
	private Criterion cr; // given criterion
	private Alternative alt;
	private DSMRandom oldDsmv; 	//values for cancel operation when it's necessarily to cancel last changes
	
	private JPanel buttonPanel;
        private JButton bOk, bCancel;
        private ProbabilityFunctionPanel probfuncPanel;
  
	public dialogForProbFunc(Frame parent, Criterion cr, Alternative alt) {

            super(parent, true, true, false);

            this.cr = cr;
            this.alt = alt;
            // The cast requires the stored score to be a DSMRandom or null; any other score type
            // throws ClassCastException when the dialog is built.
            this.oldDsmv = (DSMRandom)cr.getScore(alt);
	
            initUI();
            centerOnScreen();
	}// constructor

        
        protected void initUI()
        {
            // A null criterion leaves the title as the label alone. A null alternative drops only
            // its part. For criterion X and alternative Y the suffix is "X, Y".
            String title = "";
            if (cr != null) 
            {
                title=cr.getName();
                if (alt != null) title+=", "+alt.getName();
            }
            
            setTitle(LangManager.getString("extcmps_title_prob_tools")+" : "+title);
            setLayout(new BorderLayout());

            probfuncPanel = new ProbabilityFunctionPanel(cr, alt); 
            add(probfuncPanel, BorderLayout.CENTER);

            initButton();        
            pack();
        }

	private void initButton() 
        {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.setPreferredSize(new Dimension(800, 50));

            bOk = new JButton();
            bCancel = new JButton();

            bOk.setText(LangManager.getString("extcmps_bt_ok"));
            bOk.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    actionOk();
                }});        
            buttonPanel.add(bOk);
            
            bCancel.setText(LangManager.getString("extcmps_bt_cancel"));
            bCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    actionCancel();
            }});
            buttonPanel.add(bCancel);
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	} 
        
        protected void actionOkRoutine()
        {
            // The value is read from the panel's editors and then passed back to saveRandom, which
            // writes it as the score.
            DSMRandom val = probfuncPanel.getRandom();
            probfuncPanel.saveRandom(val);
        }
        
        protected void actionCancelRoutine()
        {
            // Cancel hands saveRandom the object captured in the constructor, not a fresh copy.
            probfuncPanel.saveRandom(oldDsmv);
        }

} //class
