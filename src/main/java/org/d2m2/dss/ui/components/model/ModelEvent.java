package org.d2m2.dss.ui.components.model;

import java.util.EventObject;

/**
 * Event object which passes between components that
 * makes little changes into model
 * @see ModelListener
 */
public class ModelEvent extends EventObject {

    private ExtraModel item;
    private Object oldValue;
    private Object newValue;

    /**
     * Source and item are separate; ExtraModel passes itself as both.
     */
    public ModelEvent(Object source, ExtraModel item, Object oldValue, Object newValue) {
        super(source);
        this.item = item;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    /**
     * Returns the model item whose value changed
     * @return model item of event 
     */
    public ExtraModel getItem() {
        return item;
    }

    /**
     * Returns old value of member
     * @return old value of member
     */
    public Object getOldValue() {
        return oldValue;
    }

    /**
     * Returns new value of member
     * @return new value of member
     */
    public Object getNewValue() {
        return newValue;
    }
}
