/*
 * Binds one declared field of a given object to a named, editable model item through reflection,
 * and reports value changes to registered ModelListener objects. Subclasses supply setValue and
 * getComponent and call fireValueChanged. setFieldValue writes straight into the bound field.
 */
package org.d2m2.dss.ui.components.model;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JComponent;

public class ExtraModel {

    private String name;
    private boolean editable = true;
    private Object object;
    private Field field;
    private ArrayList<ModelListener> listeners = new ArrayList<ModelListener>();

    public ExtraModel() {
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class, not inherited ones.
     * If the lookup fails, field and name both stay null.
     */
    public ExtraModel(Object object, String fieldName) {
        this.object = object;
        try {
            field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            // The first letter is upper-cased and the rest lower-cased, so a field named
            // "maxValue" gets the name "Maxvalue".
            name = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1).toLowerCase();
        } catch (Exception e) {
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public Field getField() {
        return field;
    }

    public void setFieldValue(Object value) {
        try {
            if (field != null) {
                // With no bound field nothing is written, and a failed set leaves the field as it
                // was.
                field.set(object, value);
            }
        } catch (Exception e) {
        }

    }

    public void setValue(Object object) {
        // Subclasses must override this, because calling the base version always throws.
        throw new UnsupportedOperationException("Not overrided.");
    }

    public JComponent getComponent() {
        return null;
    }

    protected void fireValueChanged(Object oldValue, Object newValue) {
        // Equal old and new values fire nothing, so listeners hear only of real changes.
        if (!newValue.equals(oldValue)) {
            ModelEvent evt = new ModelEvent(this, this, oldValue, newValue);
            for (ModelListener pl : listeners) {
                pl.valueChanged(evt);
            }
        }
    }

    public void addListener(ModelListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ModelListener listener) {
        listeners.remove(listener);
    }
}
