/*
 * Hosts a PerformanceTable bound to its own PerformanceTableModel in the panel's center; reinit
 * refills that same model through init without replacing the table or the model.
 */
package org.d2m2.dss.ui.panels.perftable;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.d2m2.dss.ui.components.perftable.PerformanceTable;
import org.d2m2.dss.ui.components.perftable.PerformanceTableModel;

public class PerfTablePanel extends JPanel {

	private PerformanceTable pt;
	private PerformanceTableModel ptModel;

	public PerfTablePanel() {
		super();
		// Sets BorderLayout before the table is added with a CENTER constraint.
		initComponents();
		ptModel = new PerformanceTableModel();
		pt = new PerformanceTable();
		pt.setModel(ptModel);
		add(pt, BorderLayout.CENTER);
	}

	public void reinit() {
		ptModel.init();
	}

	private void initComponents() {
		setName("ValueTreePanel");
		setLayout(new BorderLayout());
	}

}
