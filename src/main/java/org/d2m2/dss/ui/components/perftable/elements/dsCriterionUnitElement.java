/*
 * Cell that shows and edits a criterion's units text, passing each edit to the command interpreter
 * before applying it.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import org.d2m2.dss.data.CommandInterpreter;
import org.d2m2.dss.dsmlib.Criterion;

public class dsCriterionUnitElement extends dsStringElement {
	public dsCriterionUnitElement(Criterion value) {
		super(value);
	}

	public dsCriterionUnitElement(Criterion value, boolean editable) {
		this(value);
		this.editable = editable;
	}

	@Override
	public String getModifingValue() {
		return getValue().getUnits();
	}

	@Override
	public void setModifingValue(String value) {
		Criterion cr = getValue();
		// getUnits is read here, before setUnits, so the interpreter receives the previous units
		// alongside the new value.
		CommandInterpreter.packSetCritParam(cr, "units", value, cr.getUnits());
		cr.setUnits(value);
	}
	
	@Override
	public Criterion getValue() {
		return (Criterion)super.getValue();
	}
}
