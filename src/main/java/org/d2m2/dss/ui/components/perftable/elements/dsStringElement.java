/*
 * Abstract table cell edited as text; subclasses map the string to and from the wrapped value.
 */
package org.d2m2.dss.ui.components.perftable.elements;

public abstract class dsStringElement extends TableElement {
	public dsStringElement(Object value) {super(value);}
	public dsStringElement(Object value, boolean editable) {
		this(value);
		this.editable = editable;
	}
	
	abstract public String getModifingValue();
    abstract public void setModifingValue(String value);
}
