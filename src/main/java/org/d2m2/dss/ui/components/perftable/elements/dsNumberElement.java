/*
 * Abstract table cell edited as a Number; subclasses map that number to and from the wrapped
 * value.
 */
package org.d2m2.dss.ui.components.perftable.elements;

public abstract class dsNumberElement extends TableElement {
	public dsNumberElement(Object value) {super(value);}
	public dsNumberElement(Object value, boolean editable) {
		this(value);
		this.editable = editable;
	}
	
	abstract public Number getModifingValue();
    abstract public void setModifingValue(Number value);
}
