package org.d2m2.dss.ui.session;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.d2m2.dss.MainFrame;
import org.jdesktop.application.session.PropertySupport;

/**
 * Состояние сессии для станции панелей: раскладка и скрытые панели, как их пишет DockFrontend.
 */
public class DockingProperty implements PropertySupport {
    private final MainFrame frame;

    public DockingProperty(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public Object getSessionState(Component c) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(out);
            frame.getDockFrontend().write(dout);
            dout.flush();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void setSessionState(Component c, Object state) {
        if (state instanceof byte[]) {
            try {
                frame.getDockFrontend().read(new DataInputStream(new ByteArrayInputStream((byte[]) state)));
            } catch (IOException e) {
                // A layout from another version is dropped; the default layout stays.
            }
        }
    }
}
