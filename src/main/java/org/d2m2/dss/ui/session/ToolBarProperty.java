/*
 * Saves a toolbar's orientation as a boxed int and restores it only when the stored state is an
 * Integer. The component must be a JToolBar, because both methods cast it.
 */
package org.d2m2.dss.ui.session;

import java.awt.Component;

import javax.swing.JToolBar;

import org.jdesktop.application.session.PropertySupport;

/**
 * Состояние сессии для панели инструментов: ее ориентация.
 */
public class ToolBarProperty implements PropertySupport {

    @Override
    public Object getSessionState(Component c) {
        return ((JToolBar) c).getOrientation();
    }

    @Override
    public void setSessionState(Component c, Object state) {
        if (state instanceof Integer) {
            ((JToolBar) c).setOrientation((Integer) state);
        }
    }
}
