/*
 * Wraps a criterion as a header cell that stays editable unless the two-argument constructor
 * passes false. getValue narrows the stored value back to Criterion.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import org.d2m2.dss.dsmlib.Criterion;

/**
 * Header element for a criterion
 */
public class dsCriterionHeaderElement extends TableElement {

    public dsCriterionHeaderElement(Criterion value) {
        super(value);
    }

    public dsCriterionHeaderElement(Criterion value, boolean editable) {
        this(value);
        this.editable = editable;
    }

    @Override
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
