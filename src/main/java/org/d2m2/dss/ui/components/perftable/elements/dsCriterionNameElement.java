/*
 * Exposes a criterion's name for string editing. The new name is written to the wrapped Criterion
 * only when the model holds no criterion with that name.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;

/**
 * Element for criterion name
 */
public class dsCriterionNameElement extends dsStringElement {

    public dsCriterionNameElement(Criterion value) {
        super(value);
    }

    public dsCriterionNameElement(Criterion value, boolean editable) {
        this(value);
        this.editable = editable;
    }

    @Override
    public String getModifingValue() {
        return getValue().getName();
    }

    @Override
    public void setModifingValue(String value) {
        Model m = Model.getInstance();

        // check for naming unicity
        if (m.hasCriterion(value)) {
            // The rejection is silent, and the criterion's own current name also counts as taken.
            return;
        }

        getValue().setName(value);
    }

    @Override
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
