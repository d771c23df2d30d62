/*
 * Builds a two-column property/value table for one criterion, with name, description and weight
 * rows whose value cells are bound to the criterion. It listens on the Model singleton: a change
 * to this criterion rebuilds the value column in the same row order, and the criterion's removal
 * deletes the value column, leaving only the labels. clear unregisters both listeners.
 */
package org.d2m2.dss.ui.components.perftable.models;

import java.util.ArrayList;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedListener;
import org.d2m2.dss.dsmlib.events.CriterionRemovedEvent;
import org.d2m2.dss.dsmlib.events.CriterionRemovedListener;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.perftable.dsFolderModel;
import org.d2m2.dss.ui.components.perftable.elements.FixedElement;
import org.d2m2.dss.ui.components.perftable.elements.ScaleElement;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionDescriptionElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionNameElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionNumberWeightElement;

@SuppressWarnings({"serial", "unchecked"})
public class CriterionInfoFolderModel extends dsFolderModel
	implements CriterionChangedListener, CriterionRemovedListener {

	// -----------------------------------------------------------
	// Construction/initialization

	public CriterionInfoFolderModel(String title, Criterion folderObject) {
		super(title, folderObject);
		setSurrendersFocusOnKeystroke(true);
			
		Model.getInstance().addCriterionChangedListener(this);
		Model.getInstance().addCriterionRemovedListener(this);
		
		addColumn(LangManager.getString("uimodels_label_property"), (Object) null);
		addColumn(LangManager.getString("uimodels_label_value"), (Object) null);
		
		initModel();
	}

	private void initModel() {
		setRowCount(0);
		Criterion crit = getFolderObject();
		// Three rows, all data; no header row repeats the column titles here.
		Object[][] rows = new Object[3][getColumnCount()];
		
		rows[0][0] = new FixedElement(" " + LangManager.getString("uimodels_label_name"));
		rows[1][0] = new FixedElement(" " + LangManager.getString("uimodels_label_description"));              
		rows[2][0] = new FixedElement(" " + LangManager.getString("uimodels_label_weight"));

		rows[0][1] = new dsCriterionNameElement(crit);
		rows[1][1] = new dsCriterionDescriptionElement(crit);     
		rows[2][1] = getWeightElement(crit);
		
		Object[] objs = {null, null, null};
		addRows(objs, rows);
	}
	
	private ScaleElement getScaleElement(Criterion crit){
		ScaleElement se = new ScaleElement(crit);
		se.setEditable(true);
	return se;
	}
	
	// Weight cell: a non-extended number weight element for ordinal and relative criteria, and for
	// random criteria only while the method is MAUT; otherwise a fixed error label, for example
	// for a random criterion that is neither ordinal nor relative under PROMETHEE.
	private TableElement getWeightElement(Criterion crit) { 
		if (Helper.isOrdinal(crit) || Helper.isRelative(crit) || (Helper.isRandom(crit)&&Model.getInstance().getCurrentMethod()==Helper.M_MAUT)) {
			dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(crit);
			el.setExtended(false);
			el.setExtendedEditable(false);
			return el;
		}
		return new FixedElement(" " + LangManager.getString("uimodels_label_error"));
	}
	
	// Unregisters both listeners from the Model singleton so it stops calling this table.
	public void clear() {
		Model.getInstance().removeCriterionChangedListener(this);
		Model.getInstance().removeCriterionRemovedListener(this);
	}

	// -----------------------------------------------------------
	// Getter/setter

	@Override
	public Criterion getFolderObject() {
		return (Criterion)super.getFolderObject();
	}

	// -----------------------------------------------------------
	// Event handlers

	@Override
	public void criterionChanged(CriterionChangedEvent e){
		Criterion crit = e.getSource();

		// Events for any other criterion are ignored; equals decides the match.
		if (!crit.equals(getFolderObject()))
			return;

		// same rows as in initModel: name, description, weight
		ArrayList<TableElement> colData = new ArrayList<TableElement>();
		colData.add(new dsCriterionNameElement(crit));
		colData.add(new dsCriterionDescriptionElement(crit));
		// The weight cell is chosen anew, reading the current method at event time, so it can
		// switch between a number element and the error label.
		colData.add(getWeightElement(crit));
		setColumn(1, colData);
	}

    @Override
	public void criterionRemoved(CriterionRemovedEvent e) {
        Criterion crit = e.getSource();

		if (!crit.equals(getFolderObject()))
			return;

		// Only the value column is removed, so the name, description and weight labels remain
		// visible.
		this.removeColumn(1);
    }


}
