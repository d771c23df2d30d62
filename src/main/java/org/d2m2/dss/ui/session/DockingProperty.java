/*
 * Lets the framework save and restore the dock layout as a plain XML string. getSessionState
 * serialises the frame's DockFrontend, and setSessionState reads such a string back. The component
 * argument is ignored both ways; the frame given at construction is the only source.
 */
package org.d2m2.dss.ui.session;

import java.awt.Component;
import java.io.IOException;
import java.io.StringWriter;

import org.d2m2.dss.MainFrame;
import org.jdesktop.application.session.PropertySupport;

import bibliothek.util.xml.XElement;
import bibliothek.util.xml.XIO;

/**
 * Состояние сессии для станции панелей: раскладка и скрытые панели, как их пишет DockFrontend.
 * The XML form is used: the binary DockFrontend.write of DockingFrames 1.1.1 writes no version
 * header, which its read expects.
 */
public class DockingProperty implements PropertySupport {
    private final MainFrame frame;

    public DockingProperty(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public Object getSessionState(Component c) {
        try {
            XElement layout = new XElement("layout");
            frame.getDockFrontend().writeXML(layout);
            StringWriter out = new StringWriter();
            XIO.write(layout, out);
            return out.toString();
        } catch (IOException e) {
            // A failed write yields null, so no layout is saved.
            return null;
        }
    }

    @Override
    public void setSessionState(Component c, Object state) {
        // Any state that is not a String, null included, leaves the layout as it is.
        if (state instanceof String) {
            try {
                frame.getDockFrontend().readXML(XIO.read((String) state));
            } catch (IOException e) {
                // An unreadable layout is dropped; the default layout stays.
            }
        }
    }
}
