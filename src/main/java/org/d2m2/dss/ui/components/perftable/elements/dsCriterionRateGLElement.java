/*
 * Offers a local or global choice for a criterion's scale, as two localized variants for the
 * combo-box editor. Index 0 maps to a local scale and 1 to a global one, both when read and when
 * written.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import org.d2m2.dss.data.CommandInterpreter;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.resources.LangManager;

public class dsCriterionRateGLElement extends dsStringArrayElement {

    public dsCriterionRateGLElement(Criterion value) {
        super(value, new String[]{LangManager.getString("strtable_elem_local"), LangManager.getString("strtable_elem_global")});
    }

    public dsCriterionRateGLElement(Criterion value, boolean editable) {
        super(value, new String[]{LangManager.getString("strtable_elem_local"), LangManager.getString("strtable_elem_global")}, editable);
        this.editable = editable;
    }

    @Override
    public int getModifingValueIndex() {
        boolean local = getValue().getScaleIsLocal();
        if (local) {
            return 0;
        }

        return 1;
    }

    @Override
    public void setModifingValueIndex(int index) {
        Criterion cr = getValue();

        boolean isLocal = index == 0;
        // The parameter name and the new and old flags go to CommandInterpreter before the
        // criterion changes, so the old value is still readable here. Any index other than 0 means
        // global.
        CommandInterpreter.packSetCritParam(cr, "is_local", isLocal, cr.getScaleIsLocal());
        cr.setScaleIsLocal(isLocal);
    }

    @Override
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
