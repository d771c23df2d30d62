package org.d2m2.dss.ui.components.perftable.elements;

/**
 * Header element, used for showing header items
 */
public class HeaderElement extends TableElement {

    /**
     * Header cells start non-editable, and the header text is stored as the value.
     */
    public HeaderElement(String value) {
        super();

        this.value = value;
        editable = false;
    }
}
