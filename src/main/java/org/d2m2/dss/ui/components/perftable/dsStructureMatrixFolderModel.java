/*
 * Keeps a table model in step with the shared Model returned by Model.getInstance(). Row 0 holds
 * header elements, column 0 holds alternative names, and each other cell holds a score element for
 * one alternative and one criterion. The constructor builds the columns, registers for the six
 * alternative and criterion events, then adds the header row and one row per alternative. Each
 * event handler adds, rebuilds or removes a single row or column, found by its alternative or
 * criterion in rowObjects or colObjects. clear() removes the registrations, so the shared Model
 * stops calling back into this model.
 */
package org.d2m2.dss.ui.components.perftable;

import java.util.ArrayList;
import java.util.Collections;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.dsmlib.events.AlternativeAddedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeAddedListener;
import org.d2m2.dss.dsmlib.events.AlternativeChangedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeChangedListener;
import org.d2m2.dss.dsmlib.events.AlternativeRemovedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeRemovedListener;
import org.d2m2.dss.dsmlib.events.CriterionAddedEvent;
import org.d2m2.dss.dsmlib.events.CriterionAddedListener;
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedListener;
import org.d2m2.dss.dsmlib.events.CriterionRemovedEvent;
import org.d2m2.dss.dsmlib.events.CriterionRemovedListener;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.perftable.elements.FixedElement;
import org.d2m2.dss.ui.components.perftable.elements.HeaderElement;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeNumberScoreElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeRandomScoreElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionHeaderElement;

public class dsStructureMatrixFolderModel extends dsFolderModel implements
		AlternativeAddedListener,
		AlternativeChangedListener,
		AlternativeRemovedListener,
		CriterionAddedListener,
		CriterionChangedListener,
		CriterionRemovedListener
{

private Model dsModel = Model.getInstance();

	public dsStructureMatrixFolderModel(String title, ArrayList<String> colNames, ArrayList<Criterion> colObjects) {
		super(title, null);
		addColumns(colNames, colObjects);
		initMatrixFolderModel();
	}


	private void initMatrixFolderModel() {
		setNumRows(0);
		dsModel.addAlternativeAddedListener(this);
		dsModel.addAlternativeChangedListener(this);
		dsModel.addAlternativeRemovedListener(this);
		dsModel.addCriterionAddedListener(this);
		dsModel.addCriterionChangedListener(this);
		dsModel.addCriterionRemovedListener(this);
		// Index 0 of colObjects pairs with the name column, so criterion headers start at index 1.
		ArrayList<Criterion> criteria = this.colObjects;
		Object[] row = new Object[this.getColumnCount()];
		row[0] = new HeaderElement(LangManager.getString("strtable_title_alternatives"));

		for(int i = 1; i < criteria.size(); i++ ) {
			row[i] = new dsCriterionHeaderElement(criteria.get(i),true);
		}
		// The header row is stored with a null row object, so indexOf lookups for an Alternative
		// do not match it; each alternative row below is keyed by its Alternative.
		addRow(null,row);
		for(Alternative alt : dsModel.getAlternatives() ) {
			row = formAlternativeRow(alt);
			this.addRow(alt, row);
		}
	}
	
	/**
	 * Column 0 gets the name, prefixed with a space, as a fixed cell; each later column gets the
	 * score element for the criterion at the same index in colObjects.
	 */
	private TableElement[] formAlternativeRow(Alternative alt) {
		
		TableElement[] row = new TableElement[getColumnCount()];
		ArrayList<Criterion> criteria = this.colObjects;
		String altName = alt.getName();
		row[0] = new FixedElement(" " + altName);
		for(int i = 1; i < criteria.size(); i++ ) {
			Criterion criterion = criteria.get(i);
			
			row[i] = getAlternativeScoreElement(alt, criterion);
		}
		
		return row;
	}

	/**
	 * Random criteria get a random score element whose extended view is editable. Every other
	 * criterion, relative or not, gets a number score element with manual edit and extended
	 * editing both off. None is created extended, so newly built rows do not by themselves trigger
	 * the table's extended row height.
	 */
	private TableElement getAlternativeScoreElement(Alternative alt, Criterion crit) {
		if (Helper.isRandom(crit)) {
			dsAlternativeRandomScoreElement el = 
					new dsAlternativeRandomScoreElement(crit, alt, false);
			el.setEditable(true);
			el.setExtended(false);
			el.setExtendedEditable(true);
			return el;
		}

		if (Helper.isRelative(crit)) {
			dsAlternativeNumberScoreElement el = 
					new dsAlternativeNumberScoreElement(crit,alt);
			el.setExtended(false);
			el.setManualEdit(false);
			el.setEditable(true);
			el.setExtendedEditable(false);
			return el;
		}
		dsAlternativeNumberScoreElement el = 
				new dsAlternativeNumberScoreElement(crit,alt);
		el.setExtended(false);
		el.setManualEdit(false);
		el.setEditable(true);
		el.setExtendedEditable(false);
		return el;
	}
	
	/**
	 * Only leaf criteria become columns. The column is a header cell followed by one score cell
	 * per alternative, in getAlternatives order, and it is registered with the criterion as its
	 * column object.
	 */
	private void addCriterion(Criterion crit) {
		if (!crit.isLeaf()) return;
		ArrayList colData = new ArrayList();
		colData.add(new dsCriterionHeaderElement(crit,true));
		for(Alternative alt : dsModel.getAlternatives() ) {
			colData.add(getAlternativeScoreElement(alt, crit));
		}
		addColumn(crit.getName(), crit, colData);
	}


	@Override
	public void alternativeAdded(AlternativeAddedEvent e) {
		Alternative alt = e.getSource();
		Object[] row = formAlternativeRow(alt);
		addRow(alt,row);
	}


	@Override
	public void alternativeRemoved(AlternativeRemovedEvent e) {
		Alternative alt = e.getSource();
		// The row is found through rowObjects.indexOf, which matches the stored alternative by
		// equals.
		removeRow(rowObjects.indexOf(alt));
	}


	@Override
	public void criterionAdded(CriterionAddedEvent e) {
		Criterion crit = e.getSource();
		addCriterion(crit);
	}


	@Override
	public void criterionRemoved(CriterionRemovedEvent e) {
		Criterion crit = e.getSource();
		// The column is found the same way, through colObjects.
		int index = colObjects.indexOf(crit);
		removeColumn(index);
	}


	@Override
	public void alternativeChanged(AlternativeChangedEvent e) {
		Alternative alt = e.getSource();
		// An alternative without a row is ignored; otherwise every cell of its row is rebuilt
		// rather than patched.
		int index = rowObjects.indexOf(alt);
		if (index == -1) return;
		TableElement[] row = formAlternativeRow(alt);
		ArrayList<TableElement> rowData = new ArrayList<TableElement>();
		Collections.addAll(rowData, row);
		setRow(index, rowData);
	}


	@Override
	public void criterionChanged(CriterionChangedEvent e) {
		Criterion crit = e.getSource();
		int index = colObjects.indexOf(crit);
		// A criterion not yet shown goes to addCriterion, which still skips it unless it is a
		// leaf.
		if (index == -1) {
			// criterion state was changed - from internal node to leaf
			addCriterion(crit);
			return;
		}

		// A shown criterion that is still a leaf has its whole column rebuilt in place; one that
		// is no longer a leaf loses its column.
		if (crit.isLeaf()) {
			ArrayList colData = new ArrayList();
			colData.add(new dsCriterionHeaderElement(crit,true));
			for(Alternative alt : dsModel.getAlternatives() ) {
				colData.add(getAlternativeScoreElement(alt, crit));
			}
			setColumn(index,colData);
		} else {
			// criterion state was changed - from leaf to internal node
			removeColumn(index);
		}
	}


	/**
	 * Call this when the model is discarded; otherwise all six registrations stay in the shared
	 * Model, and it keeps sending this model events.
	 */
	public void clear() {
		dsModel.removeAlternativeAddedListener(this);
		dsModel.removeAlternativeChangedListener(this);
		dsModel.removeAlternativeRemovedListener(this);
		dsModel.removeCriterionAddedListener(this);
		dsModel.removeCriterionChangedListener(this);
		dsModel.removeCriterionRemovedListener(this);
	}

	/**
	 * After the normal cell notification, a change in column 1 of a non-header row also fires a
	 * row update when there are more than two columns, so the rest of that row is refreshed. For
	 * example, cell (3,1) with 4 columns also fires fireTableRowsUpdated(3,3), while row 0 or any
	 * other column fires only the cell event.
	 */
	@Override
	public void fireTableCellUpdated(int row, int column) {
		super.fireTableCellUpdated(row, column);

		if (row==0 || column != 1 ) return;
		if (getColumnCount()>2) super.fireTableRowsUpdated(row, row);
	}

	
}
