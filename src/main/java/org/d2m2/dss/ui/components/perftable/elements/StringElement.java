/*
 * Table element wrapping a String; it stays editable unless the two-argument constructor passes
 * false.
 */
package org.d2m2.dss.ui.components.perftable.elements;

public class StringElement extends TableElement {

    public StringElement(String value) {
        super();
        this.value = value;
    }

    public StringElement(String value, boolean editable) {
        this(value);
        this.editable = editable;
    }
}
