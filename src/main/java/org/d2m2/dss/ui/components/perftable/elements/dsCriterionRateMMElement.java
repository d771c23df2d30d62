/*
 * Offers a min or max choice for the direction of a criterion's scale, as two localized variants
 * for the combo-box editor. Index 0 means minimize, which is a non-positive scale, and 1 means
 * maximize.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import org.d2m2.dss.data.CommandInterpreter;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.resources.LangManager;

public class dsCriterionRateMMElement extends dsStringArrayElement {

    public dsCriterionRateMMElement(Criterion value) {
        super(value, new String[]{LangManager.getString("strtable_elem_min"), LangManager.getString("strtable_elem_max")});
    }

    public dsCriterionRateMMElement(Criterion value, boolean editable) {
        super(value, new String[]{LangManager.getString("strtable_elem_min"), LangManager.getString("strtable_elem_max")}, editable);
        this.editable = editable;
    }

    @Override
    public int getModifingValueIndex() {
        boolean minimize = !getValue().getScaleIsPositive();
        if (minimize) {
            return 0;
        }

        return 1;
    }

    @Override
    public void setModifingValueIndex(int index) {
        Criterion cr = getValue();

        // Only index 1 gives a positive scale, so any other index, such as -1, is treated as min.
        // The old flag is passed to CommandInterpreter before it is overwritten.
        boolean isPositive = index == 1;
        CommandInterpreter.packSetCritParam(cr, "is_positive", isPositive, cr.getScaleIsPositive());

        getValue().setScaleIsPositive(isPositive);
    }

    @Override
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
