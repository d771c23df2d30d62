/*
 * Table element wrapping a Number; it stays editable unless the two-argument constructor passes
 * false.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import java.text.DecimalFormat;

public class NumberElement extends TableElement {

    /**
     * Optional display format that stays null until setDecimalFormat is called.
     */
    private DecimalFormat decimalFormat;

    public NumberElement(Number value) {
        super();
        this.value = value;
    }

    public NumberElement(Number value, boolean editable) {
        this(value);
        this.editable = editable;
    }

    public DecimalFormat getDecimalFormat() {
        return decimalFormat;
    }

    public void setDecimalFormat(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
    }
}
