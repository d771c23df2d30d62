/*
 * Lets the string editor show and change an alternative's description. getModifingValue reads it
 * from the wrapped Alternative, and setModifingValue writes it back directly with no validation.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import org.d2m2.dss.dsmlib.Alternative;

public class dsAlternativeDescriptionElement extends dsStringElement {

    public dsAlternativeDescriptionElement(Alternative value) {
        super(value);
    }

    public dsAlternativeDescriptionElement(Alternative value, boolean editable) {
        this(value);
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
    public Alternative getValue() {
        return (Alternative) super.getValue();
    }
}
