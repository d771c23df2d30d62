// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.items;

import org.jsimple.viz.core.vItem;

/** An item carrying a text; subclasses paint it and size themselves in recalculateSize. */
public class vLabel extends vItem {

    protected String text = "";

    public vLabel() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        recalculateSize();
        repaint();
    }
}
