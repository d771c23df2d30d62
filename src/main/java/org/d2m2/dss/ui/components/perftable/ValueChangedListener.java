/*
 * Callback for cell value changes reported as a ValueChangedEvent.
 */
package org.d2m2.dss.ui.components.perftable;

import java.util.EventListener;

public interface ValueChangedListener extends EventListener {

    public void valueChanged(ValueChangedEvent e);
}
