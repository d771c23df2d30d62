/*
 * Shows one row per child of a criterion, each with the child's name and a weight cell, and keeps
 * the table in step with the model. The constructor registers this table with the model singleton
 * as a listener for criterion added, changed and removed events. It then builds the columns and
 * calls initModel, which writes a header row and a row for each child, keyed by that child. The
 * event handlers find rows through those keys to append, rebuild or remove them. clear unregisters
 * the three listeners, and criterionRemoved calls it itself when the folder criterion is removed.
 */
package org.d2m2.dss.ui.components.perftable.models;

import java.util.ArrayList;
import java.util.Collections;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.dsmlib.events.CriterionAddedEvent;
import org.d2m2.dss.dsmlib.events.CriterionAddedListener;
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedListener;
import org.d2m2.dss.dsmlib.events.CriterionRemovedEvent;
import org.d2m2.dss.dsmlib.events.CriterionRemovedListener;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.perftable.dsFolderModel;
import org.d2m2.dss.ui.components.perftable.elements.FixedElement;
import org.d2m2.dss.ui.components.perftable.elements.HeaderElement;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionNumberWeightElement;

/**
 * enters weights
 * 
 */
public class CriterionPerformanceFolderModel extends dsFolderModel implements
		CriterionAddedListener, CriterionChangedListener,
		CriterionRemovedListener {

	public CriterionPerformanceFolderModel(String title, Criterion crit) {
		super(title, crit);
		this.setSurrendersFocusOnKeystroke(true);
		Model dsMO = Model.getInstance();
		dsMO.addCriterionAddedListener(CriterionPerformanceFolderModel.this);
		dsMO
				.addCriterionChangedListener(CriterionPerformanceFolderModel.this);
		dsMO
				.addCriterionRemovedListener(CriterionPerformanceFolderModel.this);

		// With this false the table has two columns and each child row puts the normalized cell at
		// index 1; set to true, a third column is added and the normalized cell moves to index 2
		// behind a weight cell.
		withThirdColunm = false;

		this.addColumn(LangManager.getString("uimodels_label_criteria"), (Object) null);
		this.addColumn(LangManager.getString("uimodels_label_weight"), (Object) null);
		if (withThirdColunm)
			this.addColumn(LangManager.getString("uimodels_label_normalized"),
					(Object) null);
		this.initModel();
	}

	private void initModel() {

		// Clearing first lets criterionChanged call this again to rebuild the table without
		// leaving old rows behind.
		this.setRowCount(0);

		Criterion crit = this.getFolderObject();

		TableElement[] row;

		if (withThirdColunm)
			row = new TableElement[3];
		else
			row = new TableElement[2];
		row[0] = new HeaderElement(getColumnName(0));
		row[1] = new HeaderElement(getColumnName(1));
		if (withThirdColunm)
			row[2] = new HeaderElement(getColumnName(2));

		// The header row is keyed by null, so lookups by a criterion in the event handlers never
		// match it.
		this.addRow(null, row);

		ArrayList<Criterion> children = Model.getInstance().getChildren(crit);
		for (Criterion child : children) {
			row = this.formChildRow(child);
			this.addRow(child, row);
		}
	}

	private boolean withThirdColunm = false;

	private TableElement[] formChildRow(Criterion child) {

		TableElement[] row;

		if (withThirdColunm)
			row = new TableElement[3];
		else
			row = new TableElement[2];

		// index starts at 1 and moves to 2 only when a weight cell takes column 1, so the
		// normalized cell always lands in the last column of a row of length 2 or 3.
		int index = 1;
		

		row[0] = new FixedElement(" " + child.getName());
		
		if(withThirdColunm) {
			row[1] = getWeightElement(child);
			index++;
		}

		row[index] = getNormolizedElement(child);

		return row;
	}

	private TableElement getWeightElement(Criterion crit) {
		this.getFolderObject();

		TableElement re;

		// Ordinal criteria, and random ones while the current method is MAUT, get a number weight
		// cell with its extended view off and its extended part not editable; relative criteria
		// get one with setEditable(false); any other criterion shows the error label.
		if (Helper.isOrdinal(crit)
				|| (Helper.isRandom(crit) && Model.getInstance()
						.getCurrentMethod() == Helper.M_MAUT)) {
			dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(
					crit);
			el.setExtended(false);
			el.setExtendedEditable(false);
			re = el;

		} else if (Helper.isRelative(crit)) {
			dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(
					crit);
			el.setExtended(false);
			el.setEditable(false);
			re = el;

		} else {
			re = new FixedElement(" " + LangManager.getString("uimodels_label_error"));
		}

		return re;
	}

	private TableElement getNormolizedElement(Criterion crit) {
		this.getFolderObject();

		TableElement re;

		// Picks the cell by the same three cases as getWeightElement: ordinal or random under
		// MAUT, relative, and anything else as an error label.
		if (Helper.isOrdinal(crit)
				|| (Helper.isRandom(crit) && Model.getInstance()
						.getCurrentMethod() == Helper.M_MAUT)) {
			dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(
					crit);
			el.setExtended(false);
			el.setExtendedEditable(false);
			re = el;

		} else if (Helper.isRelative(crit)) {
			dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(
					crit);
			el.setExtended(false);
			el.setEditable(false);
			re = el;

		} else {
			re = new FixedElement(" " + LangManager.getString("uimodels_label_error"));
		}

		return re;
	}

	/**
	 * Only unregisters listeners; the rows stay as they are.
	 */
	public void clear() {
		Model dsMO = Model.getInstance();
		dsMO
				.removeCriterionAddedListener(CriterionPerformanceFolderModel.this);
		dsMO
				.removeCriterionChangedListener(CriterionPerformanceFolderModel.this);
		dsMO
				.removeCriterionRemovedListener(CriterionPerformanceFolderModel.this);
	}

	@Override
	public Criterion getFolderObject() {
		return (Criterion) super.getFolderObject();
	}

	@Override
	public void criterionAdded(CriterionAddedEvent e) {
		Criterion crit = e.getSource();
		// An added criterion only gets a row when it is a child of the folder criterion, and that
		// row is appended at the end rather than at the child's position in the children list.
		int index = Model.getInstance().getChildren(this.getFolderObject()).indexOf(crit);
		if (index == -1)
			return;
		Object[] row = this.formChildRow(crit);
		this.addRow(crit, row);
	}

	@Override
	public void criterionChanged(CriterionChangedEvent e) {
		Criterion crit = e.getSource();

		// A change to the folder criterion itself rebuilds every row and tells the view the
		// structure changed; the method then still goes on to look the criterion up among the
		// child rows.
		if (crit.equals(this.getFolderObject())) {
			this.initModel();
			this.fireTableStructureChanged();
		}

		// A changed child is found by its row key, and its row is rebuilt in place so it keeps its
		// position.
		int index = this.rowObjects.indexOf(crit);
		if (index == -1)
			return;

		ArrayList<TableElement> rowData = new ArrayList<TableElement>();

		TableElement[] row = this.formChildRow(crit);
		Collections.addAll(rowData, row);

		this.setRow(index, rowData);
	}

	@Override
	public void criterionRemoved(CriterionRemovedEvent e) {
		Criterion crit = e.getSource();
		// Removing the folder criterion empties the table and unregisters the listeners; removing
		// a child deletes only that child's row.
		if (crit.equals(this.getFolderObject())) {
			this.setRowCount(0);
			this.clear();
		}
		int index = this.rowObjects.indexOf(crit);
		if (index == -1)
			return;
		this.removeRow(index);
	}

}
