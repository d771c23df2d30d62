/*
 * Abstract table cell edited by choosing among string variants, with the choice exchanged as an
 * index into the variants array.
 */
package org.d2m2.dss.ui.components.perftable.elements;

public abstract class dsStringArrayElement extends TableElement {
	/**
	 * Array that the index getter and setter of subclasses refer to; setVariants replaces it
	 * wholesale.
	 */
	String[] variants;

    public dsStringArrayElement(Object value, String[] variants) {
        super(value);
        this.variants = variants;
    }

    public dsStringArrayElement(Object value, String[] variants,  boolean editable) {
        this(value, variants);
        this.editable = editable;
    }
    
	public String[] getVariants() {
        return variants;
    }
	public void setVariants(String[] variants) {
        this.variants = variants;
    }
	
	abstract public int getModifingValueIndex();
	abstract public void setModifingValueIndex(int index);
}
