/*
 * Shows the properties of whichever criterion or alternative the project reports as selected, as
 * folders of an extendable table. Each selection clears the table and builds fresh folder models.
 * A leaf criterion gets criterion info, scale and alternative scores; any other criterion gets
 * criterion info and children weights. An alternative gets its info plus criterion scores. Change
 * and removal events rebuild or empty the table only when they concern the element on display.
 * reinit registers the listeners and installs a new table model, and the constructor calls it
 * once.
 */
package org.d2m2.dss.ui.panels.properties;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.d2m2.dss.data.ElementSelectedEvent;
import org.d2m2.dss.data.ElementSelectedListener;
import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.dsmlib.events.AlternativeChangedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeChangedListener;
import org.d2m2.dss.dsmlib.events.AlternativeRemovedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeRemovedListener;
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedListener;
import org.d2m2.dss.dsmlib.events.CriterionRemovedEvent;
import org.d2m2.dss.dsmlib.events.CriterionRemovedListener;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.perftable.ExtendableTableModel;
import org.d2m2.dss.ui.components.perftable.dsExtendableTable;
import org.d2m2.dss.ui.components.perftable.models.AlternativeInfoFolderModel;
import org.d2m2.dss.ui.components.perftable.models.AlternativePerformanceFolderModel;
import org.d2m2.dss.ui.components.perftable.models.CriterionInfoFolderModel;
import org.d2m2.dss.ui.components.perftable.models.CriterionPerformanceFolderModel;
import org.d2m2.dss.ui.components.perftable.models.LeafPerformanceFolderModel;
import org.d2m2.dss.ui.components.perftable.models.ScaleFolderModel;

public final class PropertiesPanel extends JPanel
	implements
		ElementSelectedListener,
		CriterionChangedListener,
		CriterionRemovedListener,
		AlternativeChangedListener,
		AlternativeRemovedListener {

	private dsExtendableTable table;
	
	private ExtendableTableModel model;

	/**
	 * Folder models from the latest build; each field keeps its last instance after the table
	 * moves on, and clear calls clear on every one that is set.
	 */
	private CriterionInfoFolderModel critInfoModel;
	private CriterionPerformanceFolderModel critPerfModel;
	private LeafPerformanceFolderModel leafPerfModel;
	private AlternativeInfoFolderModel altInfoModel;
	private AlternativePerformanceFolderModel altPerfModel;
	private ScaleFolderModel scaleModel;

	public PropertiesPanel() {
		super();

		initComponents();

		table = new dsExtendableTable();

		add(table, BorderLayout.CENTER);

		// The first clear inside reinit runs while model is still null, which is why clear checks
		// for null.
		reinit();
	}

	public void reinit() {
		clear();
		// Removing before adding keeps a single registration of each listener however often reinit
		// runs.
		Project.getInstance().removeElementSelectedListener(this);
		Project.getInstance().addElementSelectedListener(this);
		Model.getInstance().removeAlternativeChangedListener(this);
		Model.getInstance().addAlternativeChangedListener(this);
		Model.getInstance().removeAlternativeRemovedListener(this);
		Model.getInstance().addAlternativeRemovedListener(this);
		Model.getInstance().removeCriterionChangedListener(this);
		Model.getInstance().addCriterionChangedListener(this);
		Model.getInstance().removeCriterionRemovedListener(this);
		Model.getInstance().addCriterionRemovedListener(this);

		// lastObject is not reset here, so a later change event for the previously shown element
		// fills this new model.
		model = new ExtendableTableModel();
		table.setModel(model);
	}

	private void initComponents() {
		setName("Form");
		setLayout(new BorderLayout());
	}

	/**
	 * Element whose folders are on display, or null; the change and removal handlers compare event
	 * sources against it.
	 */
	private Object lastObject;
	
	private void updateTable(Object obj) {

		clear();
		// Recorded before the null check, so a null selection also forgets the previous element,
		// and later events for it are ignored.
		lastObject = obj;
		
		if (obj == null)
			return;

		if(obj instanceof Criterion) {

			Criterion crit = (Criterion) obj;

			critInfoModel
				= new CriterionInfoFolderModel(
					LangManager.getString("uimodels_title_crit_props"),
					crit);
			model.addFolder(critInfoModel);

			// The flag passed to the score folder is true when the current method is
			// Helper.M_PROMETHEE, and it is read only when the folder is built.
			if (crit.isLeaf()) {
				scaleModel
					= new ScaleFolderModel(
						LangManager.getString("dlg_title_scale_properties"),
						crit);
				model.addFolder(scaleModel);
				
				leafPerfModel
					= new LeafPerformanceFolderModel(
						LangManager.getString("ws_vf_label_alt_perf_scores"),
						crit, Model.getInstance().getCurrentMethod() == Helper.M_PROMETHEE);
				model.addFolder(leafPerfModel);
			}
			else {
				critPerfModel
					= new CriterionPerformanceFolderModel(
						LangManager.getString("uimodels_title_children_weights"),
						crit);
				model.addFolder(critPerfModel);
			}

		}
		else if(obj instanceof Alternative) {

			Alternative alt = (Alternative) obj;

			altInfoModel
				= new AlternativeInfoFolderModel(
					LangManager.getString("uimodels_title_alt_props"),
					alt);
			model.addFolder(altInfoModel);

			altPerfModel
				= new AlternativePerformanceFolderModel(
					LangManager.getString("uimodels_title_crit_perfs_scores"),
					alt);
			model.addFolder(altPerfModel);

		}
	}
	
	public void elementSelected(ElementSelectedEvent e) {
		updateTable(e.getSelected());
	}

	/**
	 * Empties the table's folder list and calls clear on each folder model built so far; fields
	 * still null are skipped.
	 */
	private void clear() {
		if (model != null)
			model.removeAllFolders();
		if (critInfoModel != null)
			critInfoModel.clear();
		if (critPerfModel != null)
			critPerfModel.clear();
		if (leafPerfModel != null)
			leafPerfModel.clear();
		if (scaleModel != null)
			scaleModel.clear();
		if (altInfoModel != null)
			altInfoModel.clear();
		if (altPerfModel != null)
			altPerfModel.clear();
	}

	/**
	 * Rebuilds from the event source, which equals lastObject, so the folders reflect the changed
	 * criterion.
	 */
	public void criterionChanged(CriterionChangedEvent e) {
		if (lastObject != null && e.getSource().equals(lastObject))
			updateTable(e.getSource());
	}

	/**
	 * Removing the shown criterion empties the table and resets lastObject through
	 * updateTable(null).
	 */
	public void criterionRemoved(CriterionRemovedEvent e) {
		if (lastObject != null && e.getSource().equals(lastObject))
			updateTable(null);
	}

	public void alternativeChanged(AlternativeChangedEvent e) {
		if (lastObject != null && e.getSource().equals(lastObject))
			updateTable(e.getSource());
	}

	public void alternativeRemoved(AlternativeRemovedEvent e) {
		if (lastObject != null && e.getSource().equals(lastObject))
			updateTable(null);
	}
    
}
