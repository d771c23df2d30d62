/*
 * Exposes a criterion's description to the string editor. It reads the description from the
 * wrapped Criterion and writes it straight back with no validation.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import org.d2m2.dss.dsmlib.Criterion;

public class dsCriterionDescriptionElement extends dsStringElement {

    public dsCriterionDescriptionElement(Criterion value) {
        super(value);
    }

    public dsCriterionDescriptionElement(Criterion value, boolean editable) {
        this(value);
        // Assigns editable again, since the one-argument constructor leaves it true.
        this.editable = editable;
    }

    @Override
    public String getModifingValue() {
        return getValue().getDescription();
    }

    @Override
    public void setModifingValue(String value) {
        getValue().setDescription(value);
    }

    @Override
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
