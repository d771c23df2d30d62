/*
 * Lists every alternative in the model with its score on one criterion, and keeps the rows current
 * as alternatives and that criterion change. The constructor fixes the columns once from the flag
 * and the current method. It then registers five listeners with the model singleton and calls
 * initModel, which writes a header row and one row per alternative, keyed by that alternative.
 * formAlternativeRow builds each row outward from the current-score cell, and the alternative
 * handlers append, rebuild or remove rows by key. clear unregisters all five listeners, and
 * criterionRemoved calls it when the folder criterion is removed.
 */
package org.d2m2.dss.ui.components.perftable.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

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
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedListener;
import org.d2m2.dss.dsmlib.events.CriterionRemovedEvent;
import org.d2m2.dss.dsmlib.events.CriterionRemovedListener;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.perftable.dsFolderModel;
import org.d2m2.dss.ui.components.perftable.elements.FixedElement;
import org.d2m2.dss.ui.components.perftable.elements.HeaderElement;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeNumberScoreElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeRandomScoreElement;

/**
 * Table of the alternatives' scores on a leaf criterion.
 * 
 */
public class LeafPerformanceFolderModel extends dsFolderModel implements
		AlternativeAddedListener, AlternativeChangedListener,
		AlternativeRemovedListener, CriterionChangedListener,
		CriterionRemovedListener {

	/**
	 * Set only by the constructor; when true, the score column is left out of both the columns and
	 * the rows.
	 */
	private boolean topsisOrPromtheeOrRandom = false;
	private Model model;

	public LeafPerformanceFolderModel(String title, Criterion folderObject,
			boolean topsisOrPromthee) {
		super(title, folderObject);
		model = Model.getInstance();
		this.setSurrendersFocusOnKeystroke(true);

		this.topsisOrPromtheeOrRandom = topsisOrPromthee;

		this.addColumn(LangManager.getString("uimodels_label_alternative"), (Object) null);
		this.addColumn(LangManager.getString("uimodels_label_current"), (Object) null);
		// Columns are added only here, so the column count stays as built even if the method
		// changes later. For example, flag false under MAUT gives four columns (alternative,
		// current, score and base), while flag true without MAUT gives two.
		if (!topsisOrPromthee)
			this.addColumn(LangManager.getString("uimodels_label_score"), (Object) null);
		int method = model.getCurrentMethod();
		if (method == Helper.M_MAUT)
			this.addColumn(LangManager.getString("uimodels_label_base"), (Object) null);

		model.addAlternativeAddedListener(LeafPerformanceFolderModel.this);
		model.addAlternativeChangedListener(LeafPerformanceFolderModel.this);
		model.addAlternativeRemovedListener(LeafPerformanceFolderModel.this);
		model.addCriterionChangedListener(LeafPerformanceFolderModel.this);
		model.addCriterionRemovedListener(LeafPerformanceFolderModel.this);

		this.initModel();
	}

	private void initModel() {
		this.setRowCount(0);

		Object[] row = new Object[this.getColumnCount()];
		row[0] = new HeaderElement(getColumnName(0));
		row[1] = new HeaderElement(getColumnName(1));
		// index is the next free column: 2, or 3 once the score column is present.
		int index = 2;
		if (!topsisOrPromtheeOrRandom) {
			row[2] = new HeaderElement(getColumnName(2));
			index++;
		}

		int method = model.getCurrentMethod();

		// The column count check skips the base header when no base column was built, for instance
		// when the method became MAUT after construction; if a base column exists but the method
		// is no longer MAUT, that header cell stays null.
		if (this.getColumnCount() > index && method == Helper.M_MAUT)
			row[index] = new HeaderElement(getColumnName(index));

		this.addRow(null, row);

		// Alternatives are taken in the model's order, and each row is keyed by its alternative so
		// the handlers can find it later.
		Iterator altIter = model.getAlternatives().iterator();
		while (altIter.hasNext()) {
			Alternative altEntry = (Alternative) altIter.next();

			row = this.formAlternativeRow(altEntry);
			this.addRow(altEntry, row);
		}
	}

	private TableElement[] formAlternativeRow(Alternative alt) {
		int method = model.getCurrentMethod();

		// The row always has as many cells as there are columns; a cell whose column gets no
		// element stays null.
		TableElement[] row = new TableElement[this.getColumnCount()];
		String altName = alt.getName();
		row[0] = new FixedElement(" " + altName);

		row[1] = getAlternativeScoreElement(alt);
		int index = 2;
		if (!topsisOrPromtheeOrRandom) {
			// The score cell is derived from the current cell already built in row[1], so row[1]
			// must be set first.
			row[2] = getAlternativeWeightScoreElement(row[1]);
			index++;
		}
		if (this.getColumnCount() > index && method == Helper.M_MAUT)
			row[index] = getAlternativeOrdinalScoreElement(alt);
		return row;
	}

	private TableElement getAlternativeScoreElement(Alternative alt) {

		Criterion crit = this.getFolderObject();

		TableElement re;

		// Ordinal criteria get an editable number cell, relative ones a number cell that is
		// neither extended nor editable, and random ones an editable random score cell with its
		// extended view off; any other type yields null.
		if (Helper.isOrdinal(crit)) {
			dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
					crit, alt);
			el.setEditable(true);
			re = el;

		} else if (Helper.isRelative(crit)) {
			dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
					crit, alt);
			el.setExtended(false);
			el.setEditable(false);
			re = el;

		} else if (Helper.isRandom(crit)) {
			dsAlternativeRandomScoreElement el = new dsAlternativeRandomScoreElement(
					crit, alt, false);
			el.setEditable(true);
			el.setExtended(false);
			re = el;
		} else
			re = null;

		return re;
	}

	private TableElement getAlternativeWeightScoreElement(TableElement pare) {
		Criterion crit = this.getFolderObject();

		TableElement re;

		// For ordinal and relative criteria the parent is cast to a number score cell, which holds
		// because getAlternativeScoreElement returns one in those same cases; the copy is passed
		// the criterion through setValue and made read only. Random criteria show only a fixed
		// label, and other types give null.
		if (Helper.isOrdinal(crit)) {
			dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
					((dsAlternativeNumberScoreElement) pare));
			el.setValue(crit);
			el.setEditable(false);
			re = el;

		} else if (Helper.isRelative(crit)) {
			dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
					((dsAlternativeNumberScoreElement) pare));
			el.setValue(crit);
			el.setExtended(false);
			el.setEditable(false);
			re = el;

		} else if (Helper.isRandom(crit)) {
			re = new FixedElement(LangManager.getString("uimodels_label_rate_rnd"));
		} else
			re = null;

		return re;
	}

	private TableElement getAlternativeOrdinalScoreElement(Alternative alt) {

		Criterion crit = this.getFolderObject();

			// The base cell is a read-only number score cell for the folder criterion, built
			// whatever the criterion's type.
			dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(
					crit, alt);
			el.setEditable(false);

		return el;
	}

	public void clear() {
		Model dsMO = Model.getInstance();
		dsMO.removeCriterionChangedListener(LeafPerformanceFolderModel.this);
		dsMO.removeCriterionRemovedListener(LeafPerformanceFolderModel.this);
		dsMO.removeAlternativeChangedListener(LeafPerformanceFolderModel.this);
		dsMO.removeAlternativeAddedListener(LeafPerformanceFolderModel.this);
		dsMO.removeAlternativeRemovedListener(LeafPerformanceFolderModel.this);
	}

	@Override
	public Criterion getFolderObject() {
		return (Criterion) super.getFolderObject();
	}

	@Override
	public void alternativeAdded(AlternativeAddedEvent e) {
		Alternative alt = e.getSource();

		// Every added alternative gets a row appended at the end of the table, with no check
		// against the criterion.
		Object[] row = this.formAlternativeRow(alt);

		this.addRow(alt, row);
	}

	@Override
	public void alternativeChanged(AlternativeChangedEvent e) {
		Alternative alt = e.getSource();

		// Alternatives without a row are ignored; otherwise the row is rebuilt in place at the
		// same index.
		int index = this.rowObjects.indexOf(alt);
		if (index == -1)
			return;

		TableElement[] row = this.formAlternativeRow(alt);

		ArrayList<TableElement> rowData = new ArrayList<TableElement>();

		Collections.addAll(rowData, row);

		this.setRow(index, rowData);

	}

	@Override
	public void alternativeRemoved(AlternativeRemovedEvent e) {
		Alternative alt = e.getSource();

		this.removeRow(this.rowObjects.indexOf(alt));

	}

	@Override
	public void criterionChanged(CriterionChangedEvent e) {

		Criterion crit = e.getSource();

		// Only a change to the folder criterion matters: it rebuilds all rows and tells the view
		// the structure changed, while the columns stay as the constructor built them.
		if (crit.equals(this.getFolderObject())) {
			this.initModel();
			this.fireTableStructureChanged();
			return;
		}
	}

	@Override
	public void criterionRemoved(CriterionRemovedEvent e) {
		Criterion crit = e.getSource();
		// Removing the folder criterion empties the table and unregisters all five listeners;
		// other removed criteria are ignored.
		if (crit.equals(this.getFolderObject())) {
			this.setRowCount(0);
			this.clear();
		}
	}

}
