package org.d2m2.dss.ui.components.perftable.elements;

/**
 * Class for just showing fixed data, unmodifyable
 */
public class FixedElement extends TableElement {

    /**
     * For display only: editable is forced to false, whatever the caller passes.
     */
    public FixedElement(Object value) {
        super();
        this.value = value;
        editable = false;
    }
}
