package org.d2m2.dss.ui.components.perftable.elements;

import java.awt.Color;
import java.util.HashMap;

/**
 * Basic classs for supporting different types af elements in table
 * 
 */
public abstract class TableElement {

    /**
     * Defaults are editable, not extended, not extended-editable, and no background color.
     */
    protected boolean editable = true;
    protected boolean extended = false;
    protected boolean extendedEditable = false;
    protected HashMap callable = new HashMap();
    protected Object value;
    protected Color bgColor = null;

    /**
     * The value stays null here. Subclasses using this constructor must assign it before toString
     * runs.
     */
    public TableElement() {
        value = null;
    }

    public TableElement(Object value) {
        this.value = value;
    }

    public TableElement(Object value, boolean editable) {
        this(value);
        this.editable = editable;
    }

    /**
     * Is in current time value editable
     *
     * @return
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Change editabiltity of current element
     *
     * @param editable
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isExtended() {
        return extended;
    }

    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    public boolean isExtendedEditable() {
        return extendedEditable;
    }

    public void setExtendedEditable(boolean extendedEditable) {
        this.extendedEditable = extendedEditable;
    }

    /**
     * Returns the current value
     *
     * @return
     */
    public Object getValue() {
        return value;
    }

    /**
     * Set object as current value
     *
     * @param value
     */
    public void setValue(Object value) {
        this.value = value;
    }

    public Color getBgColor() {
        return bgColor;
    }

    public void setBgColor(Color bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Visualisation
     *
     * @return
     */
    @Override
    public String toString() {
        // Throws NullPointerException while value is null.
        return value.toString();
    }
}
