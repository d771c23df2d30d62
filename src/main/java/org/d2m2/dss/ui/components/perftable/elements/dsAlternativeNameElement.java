/*
 * Exposes an alternative's name for string editing, reading and writing it on the wrapped
 * Alternative.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Model;

/**
 * Element for alternative name
 */
public class dsAlternativeNameElement extends dsStringElement {

    public dsAlternativeNameElement(Alternative value) {
        super(value);
    }

    public dsAlternativeNameElement(Alternative value, boolean editable) {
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
        if (m.hasAlternative(value)) {
            // Any alternative that already holds the name blocks the change silently, this one
            // included. Re-entering the current name is therefore a no-op, and the caller gets no
            // signal.
            return;
        }

        getValue().setName(value);
    }

    @Override
    public Alternative getValue() {
        return (Alternative) super.getValue();
    }
}
