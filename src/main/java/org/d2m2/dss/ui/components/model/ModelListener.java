/*
 * Receives a ModelEvent each time an ExtraModel item's value changes.
 */
package org.d2m2.dss.ui.components.model;

import java.util.EventListener;

public interface ModelListener extends EventListener {

    void valueChanged(ModelEvent evt);
}
