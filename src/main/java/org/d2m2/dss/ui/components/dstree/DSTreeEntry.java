/*
 * Draws one node of the decision tree as a rounded, gradient-filled label with a shadow, and keeps
 * its parent and children references. An entry is either a criterion in one of three states or an
 * alternative. A criterion below STATE_CRIT_DIS that is not disabled gets a 30-pixel icon section
 * on the right, which both recalculateSize and paintItem allow for. Mouse presses, clicks and
 * releases become EntryEvents, with coordinates shifted into the container's space, and are
 * dispatched by type to registered EntryEventListeners, such as the DSTree holding the entry.
 */
package org.d2m2.dss.ui.components.dstree;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.event.EventListenerList;

import org.jsimple.viz.core.vUtil;
import org.jsimple.viz.items.vLabel;

public class DSTreeEntry extends vLabel {

    //
    // Data
    //
    public static final int STATE_CRIT_UD = 0;
    public static final int STATE_CRIT_MA = 1;
    public static final int STATE_CRIT_DIS = 2;
    /**
     * STATE_ALT marks an alternative; the lower values are criterion states, and only states below
     * STATE_CRIT_DIS can show the icon section.
     */
    public static final int STATE_ALT = 3;
    //
    protected boolean overExt = false;
    protected boolean isDisabled = false;
    protected int state = STATE_CRIT_UD; // state of entry: criteria or alternative
    protected Object data = null;
    protected EventListenerList entryListeners = new EventListenerList();
    /**
     * parent and children stay consistent only through setParentEntry; addChild and removeChild
     * alone change just the children list.
     */
    protected DSTreeEntry parent = null;
    protected ArrayList<DSTreeEntry> children = new ArrayList<DSTreeEntry>(); //childrens
    /**
     * Drawn in the icon section only when it fits within 30 pixels wide and the entry's inner
     * height.
     */
    protected Image extImage = null; // icon of extens button
    // *************************************************************************
    // END Data
    // *************************************************************************

    //
    // Constructors
    //
    /**
     * Creates a new instance of DSTreeEntry
     */
    public DSTreeEntry() {
        super();
        // Default size; recalculateSize later changes only the width and keeps this height.
        setSize(70, 28);
        setFont(Settings.ENTRY_FONT);

        vEntryHoverPattern patHover = new vEntryHoverPattern(this);

        vOnExtPattern pat = new vOnExtPattern(this);

        //adding listener
        this.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    // Coordinates add the entry's own location, turning local mouse positions into
                    // container positions; a press at (5,4) on an entry at (100,50) reports
                    // (105,54).
                    fireEntryEvent(new EntryEvent(
                            DSTreeEntry.this, EntryEvent.TYPE_POPUP,
                            evt.getX() + DSTreeEntry.this.getX(),
                            evt.getY() + DSTreeEntry.this.getY()));
                }
            }

            public void mouseClicked(MouseEvent evt) {
                // Fires on every click, single or double, so a double click also selects.
                fireEntryEvent(new EntryEvent(
                        DSTreeEntry.this, EntryEvent.TYPE_SELECT,
                        evt.getX() + DSTreeEntry.this.getX(),
                        evt.getY() + DSTreeEntry.this.getY()));
            }

            public void mouseReleased(MouseEvent evt) {
                // A popup trigger fires TYPE_POPUP; otherwise a click count of 2 or more fires
                // TYPE_DBL_CLICK. TYPE_TOUCH follows on every release in either case.
                if (evt.isPopupTrigger()) {
                    fireEntryEvent(new EntryEvent(
                            DSTreeEntry.this, EntryEvent.TYPE_POPUP,
                            evt.getX() + DSTreeEntry.this.getX(),
                            evt.getY() + DSTreeEntry.this.getY()));
                } else if (evt.getClickCount() >= 2) {
                    fireEntryEvent(new EntryEvent(
                            DSTreeEntry.this, EntryEvent.TYPE_DBL_CLICK,
                            evt.getX() + DSTreeEntry.this.getX(),
                            evt.getY() + DSTreeEntry.this.getY()));
                }
                fireEntryEvent(new EntryEvent(
                        DSTreeEntry.this, EntryEvent.TYPE_TOUCH,
                        evt.getX() + DSTreeEntry.this.getX(),
                        evt.getY() + DSTreeEntry.this.getY()));
            }
        });
    }

    /**
     * Creates a new instance of DSTreeEntry
     */
    public DSTreeEntry(String name) {
        this();
        setText(name);
    }

    /**
     * Creates a new instance of DSTreeEntry
     */
    public DSTreeEntry(String name, Point loc) {
        this(name);
        setLocation(loc.x, loc.y);
    }

    // *************************************************************************
    // END constructors
    // *************************************************************************
    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isOverExt() {
        return overExt;
    }

    public void setOverExt(boolean overExt) {
        this.overExt = overExt;
    }

    public int getState() {
        return state;
    }

    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        this.repaint();
    }

    public void setState(int state) {
        // Resizes because the icon section depends on state, then repaints the parent container if
        // attached, otherwise just this entry.
        this.state = state;
        recalculateSize();
        Container con = this.getParent();
        if (con != null) {
            con.repaint();
        } else {
            this.repaint();
        }
    }

    public void setDisabled(boolean flag) {
        isDisabled = flag;
        recalculateSize();
        Container con = this.getParent();
        if (con != null) {
            con.repaint();
        } else {
            this.repaint();
        }
    }

    public int getChildrenCount() {
        return children.size();
    }

    public DSTreeEntry getParentEntry() {
        return parent;
    }

    public void setParentEntry(DSTreeEntry newParent) {
        // Detaches from the old parent before attaching to the new one. Passing the same parent
        // removes and re-adds this entry, moving it to the end of that parent's children; null
        // makes it a root.
        if (parent != null) {
            parent.removeChild(this);
        }
        if (newParent != null) {
            newParent.addChild(this);
        }
        parent = newParent;
    }

    public int addChild(DSTreeEntry child) {
        // Returns the new child's index; duplicates are not checked, so adding the same child
        // twice lists it twice.
        children.add(child);
        return children.size() - 1;
    }

    public void removeChild(DSTreeEntry child) {
        children.remove(child);
    }

    public ArrayList<DSTreeEntry> getChildren() {
        return children;
    }

    public DSTreeEntry getChild(int index) {
        // The index must be non-negative; indexes at or past the end return null.
        if (index < children.size()) {
            return children.get(index);
        }
        return null;
    }

    public boolean isRoot() {
        return (getParentEntry() == null);
    }

    public boolean isLeaf() {
        return (getChildrenCount() == 0);
    }

    public boolean isOffspring(DSTreeEntry entry) {
        // True only when entry is a proper ancestor of this one, checked by walking the whole
        // parent chain; null and this itself give false. For A -> B -> C, C.isOffspring(A) is true
        // and A.isOffspring(C) is false.
        if (entry == null) {
            return false;
        }
        if (entry.equals(this)) {
            return false;
        }
        boolean fl = false;
        DSTreeEntry p = getParentEntry();
        while (p != null) {
            fl = fl || p.equals(entry);
            p = p.getParentEntry();
        }

        return fl;
    }

    public Image getExtImage() {
        return extImage;
    }

    public void setExtImage(Image extImage) {
        this.extImage = extImage;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Ellipse2D getAreaShape() {
        // The ellipse is twice the entry's size and centred on the entry's centre. An entry at
        // (100,50) sized 70x28 gives an ellipse at (65,36) sized 140x56, centred at (135,64).
        double x = getX() - getWidth() * 1.0 / 2.0;
        double y = getY() - getHeight() * 1.0 / 2.0;
        return new Ellipse2D.Double(x, y, getWidth() * 2, getHeight() * 2);
    }

    public void addEntryEventListener(EntryEventListener listener) {
        entryListeners.add(EntryEventListener.class, listener);
    }

    public void removeEntryEventListener(EntryEventListener listener) {
        entryListeners.remove(EntryEventListener.class, listener);
    }

    public void fireEntryEvent(EntryEvent event) {

        // Guaranteed to return a non-null array

        Object[] listeners = entryListeners.getListenerList();
        // Listeners sit in [class, listener] pairs, hence the step of 2. TYPE_POPUP_SPACE has no
        // case here and reaches no listener.
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == EntryEventListener.class) {
                switch (event.getType()) {
                    case EntryEvent.TYPE_DBL_CLICK:
                        ((EntryEventListener) listeners[i + 1]).entryDblClick(event);
                        break;
                    case EntryEvent.TYPE_DBL_CLICK_EXT:
                        ((EntryEventListener) listeners[i + 1]).entryDblClickExt(event);
                        break;
                    case EntryEvent.TYPE_POPUP:
                        ((EntryEventListener) listeners[i + 1]).entryPopup(event);
                        break;
                    case EntryEvent.TYPE_POPUP_EXT:
                        ((EntryEventListener) listeners[i + 1]).entryPopupExt(event);
                        break;
                    case EntryEvent.TYPE_HOVER:
                        ((EntryEventListener) listeners[i + 1]).entryHover(event);
                        break;
                    case EntryEvent.TYPE_SELECT:
                        ((EntryEventListener) listeners[i + 1]).entrySelect(event);
                        break;
                    case EntryEvent.TYPE_TOUCH:
                        ((EntryEventListener) listeners[i + 1]).entryTouch(event);
                        break;
                }
            }
        }
    }

    protected void recalculateSize() {
        // Measures with a throwaway 1x1 image's graphics, so the size can be computed before the
        // entry is shown; the height stays as it is.
        BufferedImage bi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = bi.createGraphics();
        FontMetrics fm = g2.getFontMetrics(getFont());
        boolean isExtended = (getState() < STATE_CRIT_DIS) && (!isDisabled);

        //txt width
        int w = (int) (fm.stringWidth(text) * 1.5);
        // Width is 1.5 times the text width, capped at 150, plus 30 when extended. Text 80 px wide
        // gives 120, or 150 when extended; text 120 px wide gives 180, capped to 150, or 180 when
        // extended.
        if (w > 150) {
            w = 150;
        }
        if (isExtended) {
            w += 30;  //2 icon after text (opti-pess) 
        }
        //txt height
        int h = getHeight();
        //
        setSize(w, h);
    }

    protected void paintItem(Graphics2D g2) {

        FontMetrics fontMetrics = g2.getFontMetrics();
        // Two pixels are left over for the shadow, which is drawn offset by 2.
        int w = getWidth() - 2;
        int h = getHeight() - 2;
        boolean isExtended = (getState() < STATE_CRIT_DIS) && (!isDisabled);
        if (isExtended) {
            w -= 30; //2 icon after text (opti-pess)
        }

        // The text is truncated to the width left of the icon section; w is then reset to the full
        // inner width for the shapes.
        String txt = vUtil.truncateText(getText(),
                fontMetrics.stringWidth(
                getText()), w);

        // recalculate width after truncate
        w = getWidth() - 2;

        //shadow
        g2.setColor(Color.GRAY);
        // Shadow drawn before the body so the body covers all but its 2-pixel offset edge.
        g2.fill(new RoundRectangle2D.Double(2, 2, w, h, 10, 10));

        // background
        Color cl = Settings.COLOR_CRIT_UD;
        switch (getState()) {
            case STATE_CRIT_UD:
                cl = Settings.COLOR_CRIT_UD;
                break;
            case STATE_CRIT_MA:
                cl = Settings.COLOR_CRIT_MA;
                break;
            case STATE_CRIT_DIS:
                cl = Settings.COLOR_CRIT_DIS;
                break;
            case STATE_ALT:
                cl = Settings.COLOR_ALT;
                break;
        }

        // Disabled state or flag always overrides the state colour.
        if (state == STATE_CRIT_DIS || isDisabled) {
            cl = Settings.COLOR_CRIT_DIS;
        }

        // Non-extended entries brighten their fill when hovered; extended ones instead get the
        // brighter buffer drawn over the fill below.
        if (isHovered() && (!isExtended)) {
            cl = cl.brighter();
        }

        // Gradient runs from white at the bottom-left to the state colour at the top-right.
        g2.setPaint(new GradientPaint(0, h,
                Color.WHITE, w,
                0, cl, false));

        g2.fill(
                new RoundRectangle2D.Double(0, 0, w, h, 10, 10));

        if (isHovered() && isExtended) {
            //brighter background while hovered
            BufferedImage buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D bufferG2D = buffer.createGraphics();
            bufferG2D.setBackground(Color.WHITE);
            bufferG2D.clearRect(0, 0, w, h);
            bufferG2D.setPaint(new GradientPaint(0, h,
                    Color.WHITE, w,
                    0, cl.brighter(), false));
            bufferG2D.fill(
                    new RoundRectangle2D.Double(0, 0, w, h, 10, 10));

            // Copies the buffer region (0,0)-(w-1,h-1) onto the same spot; the buffer's corners
            // outside the rounded shape stay white from clearRect.
            g2.drawImage(buffer, 0, 0, w - 1, h - 1, 0, 0, w - 1, h - 1, null);
        }

        // border
        Stroke defStroke = g2.getStroke();
        g2.setColor(Settings.darker(cl, 0.1));
        g2.setStroke(Settings.ENTRY_LINES_STYLE);

        // Integer division happens before the float conversion. With w = 148 and text 60 px wide,
        // text_x is 44, shifted to 31 when extended; the baseline is 1.2 font heights down.
        float text_x = (w - fontMetrics.stringWidth(txt)) / 2;
        float text_y = fontMetrics.getHeight() * 1.2f;
        if (isExtended) {
            //small line
            g2.draw(new Line2D.Double(w - 30, 0, w - 30, h));
            //drawing icon
            if (extImage != null && isEnabled() && extImage.getWidth(null) <= 30 && extImage.getHeight(null) <= h) {
                // Centres the icon in the 30-pixel section: a 16x16 icon with w = 148 and h = 26
                // lands at imx = 118 + 7 + 1 = 126 and imy = 5 + 1 = 6.
                int imx = w - 30 + (30 - extImage.getWidth(null)) / 2 + 1;
                int imy = (h - extImage.getHeight(null)) / 2 + 1;
                g2.drawImage(extImage, imx, imy, null);
            }
            text_x -= 13;
        }

        g2.draw(
                new RoundRectangle2D.Double(0, 0, w, h, 10, 10));

        // Selection adds a dark double outline, one pixel inside the other.
        if (isSelected()) {
            g2.setColor(Color.DARK_GRAY);
            g2.draw(new RoundRectangle2D.Double(0, 0, w, h, 10, 10));
            g2.draw(new RoundRectangle2D.Double(1, 1, w - 2, h - 2, 10, 10));
        }
        // Text
        g2.setStroke(defStroke);
        // The text is drawn last, with the default stroke restored, so it sits above the fill, the
        // icon and the borders.
        g2.setColor(Color.BLACK);
        g2.drawString(txt, text_x, text_y);

    }
}
