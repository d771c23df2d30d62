/*
 * Wraps a criterion whose weight the table shows. The element is never editable, because both
 * constructors force editable to false.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import org.d2m2.dss.dsmlib.Criterion;

/**
 * Element showing the weight of a criterion
 *
 */
public class dsCriterionNumberWeightElement extends TableElement {

    /**
     * Only stored and reported by isFromParent; it is false unless passed to the two-argument
     * constructor.
     */
    boolean fromParent = false;

    public dsCriterionNumberWeightElement(Criterion cr) {
        this(cr, false);
    }

    public dsCriterionNumberWeightElement(Criterion cr, boolean fromParent) {
        super(cr);

        editable = false;
        this.fromParent = fromParent;
    }

    @Override
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }

    public boolean isFromParent() {
        return fromParent;
    }
}
