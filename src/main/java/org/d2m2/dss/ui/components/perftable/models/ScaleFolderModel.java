/*
 * Shows the scale settings of one criterion as a property and value table with six rows: a header,
 * units, local or global scale, minimum, maximum, and minimize or maximize. initModel builds all
 * six rows at once with null row keys. criterionChanged rebuilds only the value column when the
 * folder criterion changes, using the same helpers in the same order. Each helper picks a cell
 * from the criterion's type, so relative criteria mostly show blanks and types that are neither
 * relative, ordinal nor random show an error label. The constructor registers two criterion
 * listeners, which clear removes again.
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
import org.d2m2.dss.ui.components.perftable.elements.HeaderElement;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionRateGLElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionRateMMElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionRateMinMaxElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionUnitElement;

public class ScaleFolderModel extends dsFolderModel implements
		CriterionChangedListener, CriterionRemovedListener {

	public ScaleFolderModel(String title, Criterion folderObject) {
		super(title, folderObject);

		this.setSurrendersFocusOnKeystroke(true);

		this.addColumn(LangManager.getString("uimodels_label_property"), (Object) null);
		this.addColumn(LangManager.getString("uimodels_label_value"), (Object) null);

		Model.getInstance().addCriterionChangedListener(this);
		Model.getInstance().addCriterionRemovedListener(this);
		this.initModel();
	}

	private void initModel() {
		this.setRowCount(0);

		Criterion crit = this.getFolderObject();

		// The array is six rows by the column count; the constructor adds two columns, so each row
		// holds a label and a value.
		Object[][] rows = new Object[6][this.getColumnCount()];

		rows[0][0] = new HeaderElement(this.getColumnName(0));
		rows[1][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_units"));
		rows[2][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_loc_glob"));
		rows[3][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_min"));
		rows[4][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_max"));
		rows[5][0] = new FixedElement(" " + LangManager.getString("uimodels_label_scale_min_max"));

		rows[0][1] = new HeaderElement(this.getColumnName(1));
		rows[1][1] = new dsCriterionUnitElement(crit);
		rows[2][1] = getLocalGlobalElement(crit);
		rows[3][1] = getMinMaxElement(crit, false);
		rows[4][1] = getMinMaxElement(crit, true);
		rows[5][1] = getMinimizeMaximizeElement(crit);

		// None of the six rows is tied to a model object.
		Object[] objs = new Object[] { null, null, null, null, null, null };

		this.addRows(objs, rows);
	}

	private TableElement getLocalGlobalElement(Criterion crit) {
		TableElement re;

		if (Helper.isRelative(crit))
			re = new FixedElement("");
		else if (Helper.isOrdinal(crit) || Helper.isRandom(crit)) {
			dsCriterionRateGLElement el = new dsCriterionRateGLElement(crit);
			// With rate type R_PF the local or global cell is shown but made not editable.
			if (crit.getRateType() == Helper.R_PF)
				el.setEditable(false);
			re = el;
		} else
			re = new FixedElement(LangManager.getString("uimodels_label_error"));

		return re;
	}

	private TableElement getMinMaxElement(Criterion crit, boolean max) {

		// The element gets the max flag to choose between minimum and maximum, plus the negation
		// of getScaleIsLocal, so a local scale passes false.
		boolean local = crit.getScaleIsLocal();
		TableElement re;

		if (Helper.isRelative(crit))
			re = new FixedElement("");
		else if (!(Helper.isOrdinal(crit) || Helper.isRandom(crit)))
			re = new FixedElement(LangManager.getString("uimodels_label_error"));
		else {
			re = new dsCriterionRateMinMaxElement(
					crit, max, !local);
		}

		return re;
	}

	private TableElement getMinimizeMaximizeElement(Criterion crit) {

		TableElement re;

		// Relative criteria get the minimize or maximize cell only with rate type R_PAIRWISE and a
		// blank otherwise; ordinal and random criteria always get it.
		if (Helper.isRelative(crit))
			if (crit.getRateType() == Helper.R_PAIRWISE) {
				re = new dsCriterionRateMMElement(crit);
			} else
				re = new FixedElement("");
		else if (!(Helper.isOrdinal(crit) || Helper.isRandom(crit)))
			re = new FixedElement(LangManager.getString("uimodels_label_error"));
		else {
			re = new dsCriterionRateMMElement(crit);
		}

		return re;
	}

	@Override
	public Criterion getFolderObject() {
		return (Criterion) super.getFolderObject();
	}

	public void clear() {
		Model.getInstance().removeCriterionChangedListener(this);
		Model.getInstance().removeCriterionRemovedListener(this);
	}

	@Override
	public void criterionChanged(CriterionChangedEvent e) {
		Criterion crit = this.getFolderObject();
		if (e.getSource().equals(crit)) {

			// The six cells follow initModel's row order, header first, so each value stays beside
			// its label; changing the order on one side without the other would misalign them.
			ArrayList<TableElement> data = new ArrayList<TableElement>();
			data.add(new HeaderElement(this.getColumnName(1)));
			data.add(new dsCriterionUnitElement(crit));
			data.add(getLocalGlobalElement(crit));
			data.add(getMinMaxElement(crit, false));
			data.add(getMinMaxElement(crit, true));
			data.add(getMinimizeMaximizeElement(crit));

			this.setColumn(1, data);

		}

	}

	@Override
	public void criterionRemoved(CriterionRemovedEvent e) {
		// Removing the folder criterion empties the table and removes both listeners. Other
		// criteria are ignored.
		if (!e.getSource().equals(this.getFolderObject()))
			return;
		this.setRowCount(0);
		this.clear();
	}

}
