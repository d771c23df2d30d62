/*
 * For one alternative, shows a row per leaf criterion with its current score and, unless the
 * current method is MAUT or PROMETHEE, a weighted score column. initModel writes a header row,
 * then a row for each leaf criterion in the order the Model returns them, pairing each row with
 * its criterion so later events can find it. Criterion added, changed and removed events keep the
 * rows in step: leaves gain or refresh rows, and criteria that stop being leaves lose theirs. The
 * cell type in each column follows whether a criterion is ordinal, relative or random.
 */
package org.d2m2.dss.ui.components.perftable.models;

import java.util.ArrayList;
import java.util.Collections;

import org.d2m2.dss.dsmlib.Alternative;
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
import org.d2m2.dss.ui.components.perftable.elements.StringElement;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeNumberScoreElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeRandomScoreElement;

@SuppressWarnings({"serial", "unchecked"})
public class AlternativePerformanceFolderModel extends dsFolderModel 
implements CriterionAddedListener, CriterionRemovedListener, CriterionChangedListener {
	
	// Set only in the constructor: false under MAUT or PROMETHEE, which leaves the table with two
	// columns; every row builder checks it so rows stay as wide as the column count.
	private boolean withWeightColumn = true;
	private Model model;

	// -----------------------------------------------------------
	// Construction/initialization

	public AlternativePerformanceFolderModel(String title, Alternative folderObject) {
		super(title, folderObject);
		setSurrendersFocusOnKeystroke(true);
		model = Model.getInstance();

		// For example, under PROMETHEE the table has only the criteria and current columns.
		if (Model.getInstance().getCurrentMethod() == Helper.M_MAUT || Model.getInstance().getCurrentMethod() == Helper.M_PROMETHEE) {
			withWeightColumn = false;	
		}
		
		addColumn(LangManager.getString("uimodels_label_criteria"), (Object) null);
		addColumn(LangManager.getString("uimodels_label_current"), (Object) null);
		
		if (withWeightColumn) {
			addColumn(LangManager.getString("uimodels_label_score"), (Object) null);
		}
		
		model.getCurrentMethod();
	
		Model.getInstance().addCriterionAddedListener(this);
		Model.getInstance().addCriterionRemovedListener(this);
		Model.getInstance().addCriterionChangedListener(this);
		
		initModel();
	}

	private void initModel() {
		setRowCount(0);
		Model dsModel = Model.getInstance();
		ArrayList<Criterion> leafCriteria = dsModel.getLeafCriteria();

		// The header row repeats the column titles; index tracks the next free column, 3 with the
		// weight column and 2 without.
		Object[] row = new Object[getColumnCount()];
		row[0] = new HeaderElement(getColumnName(0));
		row[1] = new HeaderElement(getColumnName(1));
		int index = 2;
		if (withWeightColumn) {
			row[2] = new HeaderElement(getColumnName(2));
			index++;
		}
		int method = model.getCurrentMethod();
		if (getColumnCount() > index)
		if (method == Helper.M_MAUT)
			row[index] = new HeaderElement(getColumnName(index));
		
		// The header row carries a null row object, so looking up a criterion among the row
		// objects never lands on it.
		addRow(null, row);

		for (Criterion crit : leafCriteria) {
			row = formCriterionRow(crit);
			addRow(crit, row);
		}
	}

	// Builds one criterion's cells: an indented fixed name, the current-score cell, and, when the
	// weight column exists, a weighted cell derived from that current-score cell, so the
	// current-score cell must be built first.
	private TableElement[] formCriterionRow(Criterion crit) {
		TableElement[] row = new TableElement[getColumnCount()];
		String critName = crit.getName();
		row[0] = new FixedElement(" " + critName);
		row[1] = getAlternativeScoreElement(crit);
		int index = 2;
		if (withWeightColumn) {
			row[2] = getAlternativeWeightScoreElement(crit, row[1]);
			index++;
		}
		int method = model.getCurrentMethod();
		if (getColumnCount() > index)
		if (method == Helper.M_MAUT)
				row[index] = getAlternativeOrdinalScoreElement(crit);

		return row;
	}

	private TableElement getAlternativeScoreElement(Criterion crit, boolean isWeightScore) {
		Alternative alt = getFolderObject();
		if (crit.isRoot() && isWeightScore) {
			return new StringElement(LangManager.getString("uimodels_label_root"));			
		}
		if (Helper.isOrdinal(crit)) {
			return new dsAlternativeNumberScoreElement(crit, alt, isWeightScore);
		}
		if (Helper.isRelative(crit)) {
			dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(crit, alt, isWeightScore);
			el.setExtended(true);
			el.setEditable(false);
			el.setExtendedEditable(true);
			return el;
		}
		if (Helper.isRandom(crit)) {
			return new FixedElement(LangManager.getString("uimodels_label_rate_rnd"));
		}
		return null;
	}
	
	// Current-score cell: the root gets a fixed label, ordinal criteria a number element, relative
	// criteria a read-only non-extended number element, random criteria an editable random-score
	// element, and anything else null.
	private TableElement getAlternativeScoreElement(Criterion crit) { 
		Alternative alt = getFolderObject();
		if (crit.isRoot()) 
			return new StringElement(LangManager.getString("uimodels_label_root"));
		if (Helper.isOrdinal(crit)) {
			return new dsAlternativeNumberScoreElement(crit, alt);
		}
		if (Helper.isRelative(crit)) {
			dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(crit, alt);
			el.setExtended(false);
			el.setEditable(false);
			return el;
		}
		if (Helper.isRandom(crit)) {
			dsAlternativeRandomScoreElement el = new dsAlternativeRandomScoreElement(crit, alt, false);
			el.setExtended(false);
			el.setEditable(true);
			return el;
		}
		return null;
	}

	// Weighted cell copied from the current-score cell pare, retargeted at the criterion with
	// setValue; ordinal and relative copies are read-only, random ones stay editable.
	private TableElement getAlternativeWeightScoreElement(Criterion crit, TableElement pare) {
		if (crit.isRoot()) {
			return new StringElement(LangManager.getString("uimodels_label_root"));
		}
		// For a non-root ordinal or relative criterion, getAlternativeScoreElement has already
		// returned a number element, so the copies below get a real source.
		dsAlternativeNumberScoreElement tmpPare = null;
		if (pare instanceof dsAlternativeNumberScoreElement) {
			tmpPare = (dsAlternativeNumberScoreElement)pare;
		}
		if (Helper.isOrdinal(crit)) {
			dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(tmpPare);
			el.setValue(crit);
			el.setEditable(false);
			return el;
		}
		if (Helper.isRelative(crit)) {
			dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(tmpPare);
			el.setValue(crit);
			el.setExtended(false);
			el.setEditable(false);
			return el;
		}
		if (Helper.isRandom(crit)) {
			// The weighted twin reads its alternative from the current-score cell beside it.
			dsAlternativeRandomScoreElement el = new dsAlternativeRandomScoreElement((dsAlternativeRandomScoreElement) pare);
			el.setValue(crit);
			el.setExtended(false);
			el.setEditable(true);
			return el;
		}
		return null;
	}
	
	private TableElement getAlternativeOrdinalScoreElement(Criterion crit) {
		Alternative alt = getFolderObject();
		dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(crit, alt);
		el.setEditable(true);
		return el;
	}
	
	// Unregisters the three criterion listeners from the Model singleton so it stops calling this
	// table.
	public void clear() {
		Model dsModel = Model.getInstance();
		dsModel.removeCriterionAddedListener(this);
		dsModel.removeCriterionRemovedListener(this);
		dsModel.removeCriterionChangedListener(this);
	}

	// -----------------------------------------------------------
	// Getter/setter

	@Override
	public Alternative getFolderObject() {
		return (Alternative)super.getFolderObject();
	}

	// -----------------------------------------------------------
	// Event handlers

	@Override
	public void criterionAdded(CriterionAddedEvent e) {
		Criterion crit = e.getSource();
		// Only leaves get rows, and only if the Model already lists the criterion among its leaf
		// criteria.
		if (!crit.isLeaf())
			return;

		int index = Model.getInstance().getLeafCriteria().indexOf(crit);
		if (index == -1)
			return;

		// add row
		Object[] row = formCriterionRow(crit);
		// The row is paired with its criterion so removal and change events can locate it.
		addRow(crit, row);
	}

	@Override
	public void criterionRemoved(CriterionRemovedEvent e) {
		Criterion crit = e.getSource();
		// The criterion's position among the row objects is used as its table row; criteria
		// without a row are ignored.
		int index = rowObjects.indexOf(crit);
		if (index == -1)
			return;

		// remove row
		removeRow(index);
	}

	@Override
	public void criterionChanged(CriterionChangedEvent e) {
		Criterion crit = e.getSource();
		// Three cases: a leaf without a row gains one if the Model lists it as a leaf, a leaf with
		// a row has every cell rebuilt so a new name or rating kind takes effect, and a criterion
		// that is no longer a leaf loses its row.
		int index = rowObjects.indexOf(crit);
		if (crit.isLeaf()) {
			if (index == -1) {
				int i = Model.getInstance().getLeafCriteria().indexOf(crit);
				if (i == -1)
					return;

				// add new row
				Object[] row = formCriterionRow(crit);
				addRow(crit, row);
			} else {
				// Change row:
				TableElement[] row = formCriterionRow(crit);
				// setRow takes a list, so the array from formCriterionRow is copied into one.
				ArrayList<TableElement> rowData = new ArrayList<TableElement>();
				Collections.addAll(rowData, row);
				setRow(index, rowData);
			}
		} else {
			if (index == -1)
				return;

			// remove row
			removeRow(index);
		}
	}
}
