// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.core;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/** A visual item: a component with a null layout that paints itself through paintItem. */
public class vItem extends JComponent {

    private boolean selected = false;
    private boolean hovered = false;

    public vItem() {
    }

    protected void paintItem(Graphics2D g2) {
    }

    protected void recalculateSize() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    public boolean isHovered() {
        return hovered;
    }

    public void setHovered(boolean hovered) {
        this.hovered = hovered;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        paintItem(g2);
        g2.dispose();
    }

    /** Every move or resize repaints the parent, so the links drawn there follow the item. */
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        if (getParent() != null) {
            getParent().repaint();
        }
    }
}
