/*
 * Read-only cell that shows how a criterion is rated, turning its rate type code into the
 * localized direct, pairwise, promethee or vf label, with an error label for any other code.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;

public class dsCriterionRateTypeElement extends dsStringElement {
	public dsCriterionRateTypeElement(Criterion value) {
		super(value);
	}

	public dsCriterionRateTypeElement(Criterion value, boolean editable) {
		this(value);
		this.editable = editable;
	}

	@Override
	public String getModifingValue() {
		Criterion cr = getValue();
		int type = cr.getRateType();
		if (type == Helper.R_DIRECT)
			return LangManager.getString("strtable_elem_direct");
		if (type == Helper.R_PAIRWISE)
			return LangManager.getString("strtable_elem_pairwise");
		if (type == Helper.R_PF)
			return LangManager.getString("strtable_elem_promethee");
		if (type == Helper.R_VF)
			return LangManager.getString("strtable_elem_vf");
		// Reached for any rate type matching none of the four Helper constants.
		return LangManager.getString("strtable_elem_error");
	}

	/**
	 * Edits are discarded here whatever the editable flag says.
	 */
	@Override
	public void setModifingValue(String value) {
		// the rate type is display-only
	}
	
	@Override
	public Criterion getValue() {
		// The constructors only accept a Criterion, so this narrows the stored value back to that
		// type.
		return (Criterion)super.getValue();
	}
}
