/*
 * Shows a tree of DSTreeEntry components on a vSandBox and keeps its child components and curved
 * links in step with an observable DSTreeModel. When the model notifies, update calls
 * synchronizeWithModel. That removes entries no longer in the model, adds new ones through
 * addEntryToTree, rebuilds every link, and starts an animated re-layout when something changed on
 * a panel that already had components. Each entry reports its mouse events back to this tree as
 * its EntryEventListener. The tree records hovered and last-touched entries, keeps selection to
 * one entry and relays the other events to its own TreeEventListeners. Holding Ctrl turns on a
 * restruction mode that paints translucent areas under the criteria, and anim_thread limits layout
 * animation to one thread at a time.
 */
package org.d2m2.dss.ui.components.dstree;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import org.jsimple.viz.core.links.vPresentationLink;
import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.links.vCurveLinkBorder;
import org.jsimple.viz.patterns.vDragPattern;

public class DSTree extends vSandBox implements Observer, EntryEventListener {

    //
    // Data
    //
    protected boolean restructible = true;  // ability to change structure of tree
    /**
     * Set by the Ctrl press handler (only when restructible) and cleared on Ctrl release; while it
     * is true, paintItem draws highlighted areas around criteria.
     */
    protected boolean restruction = false; // state - now is in restruction mode
    //
    protected EventListenerList entryListeners = new EventListenerList();
    /**
     * Observed model; while it is null no entries are synchronised, and getHovered and
     * getTouchedLast return null.
     */
    protected DSTreeModel model = null;
    protected DSTreeLayout layout = null;
    //
    protected DSTreeEntry entry_hovered = null;
    /**
     * Entry from the latest TYPE_TOUCH event, which an entry fires on every mouse release over it.
     */
    protected DSTreeEntry entry_touched_last = null;
    //
    protected Thread anim_thread = null;
    /**
     * Cleared by the first paintItem call, which runs reArrangeTree(0) once.
     */
    protected boolean isFirstDraw = true;
    //
    protected Color restructArea = new Color(230, 240, 255);
    protected Color restructAreaBorder = new Color(180, 230, 255);
    /**
     * Alpha 0.5 blending used only for the restruction areas; paintItem restores the previous
     * composite afterwards.
     */
    protected AlphaComposite restructComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);

    /**
     * Creates a new instance of DSTree
     */
    public DSTree() {
        super();

        this.setDoubleBuffered(true);

        // The model field is still null here, so this only stores null and registers no observer.
        setModel(null);

        // The layout keeps a reference to this tree and is used both to place newly added entries
        // and for the animated re-arrangement.
        layout = new DSTreeLayout(this, 40, 10);

        vPanPattern pat = new vPanPattern(this);

        //ctrl+mouse listener
        final String ctrlPressed = "control pressed CONTROL";
        // WHEN_IN_FOCUSED_WINDOW lets Ctrl toggle restruction whenever the window has focus, even
        // if the tree itself does not.
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(ctrlPressed), ctrlPressed);
        getActionMap().put(ctrlPressed, new AbstractAction() {

            public void actionPerformed(ActionEvent ignored) {
                ctrlPressedEventHandler();
            }
        });

        // The "released CONTROL" stroke fires when the key is let go, ending restruction mode.
        final String ctrlReleased = "released CONTROL";
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(ctrlReleased), ctrlReleased);
        getActionMap().put(ctrlReleased, new AbstractAction() {

            public void actionPerformed(ActionEvent ignored) {
                ctrlReleasedEventHandler();
            }
        });

        this.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                // Swing may report the popup trigger on press or on release depending on platform,
                // so both handlers check isPopupTrigger.
                if (evt.isPopupTrigger()) {
                    // popup on free space
                    fireTreeEvent(new EntryEvent(this, EntryEvent.TYPE_POPUP_SPACE, evt.getX(), evt.getY()));
                } else {
                    // A single press on empty space clears every entry's selection and reports
                    // TYPE_SELECT with panel coordinates; double presses, and presses with no
                    // model, do nothing. The event source here is the anonymous mouse adapter, not
                    // an entry.
                    if (evt.getClickCount() < 2 && model != null) {
                        ArrayList<DSTreeEntry> entries = model.getEntriesList();
                        for (DSTreeEntry entry : entries) {
                            entry.setSelected(false);
                        }
                        fireTreeEvent(new EntryEvent(this, EntryEvent.TYPE_SELECT, evt.getX(), evt.getY()));
                    }
                }
            }

            public void mouseReleased(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    // popup on free space
                    fireTreeEvent(new EntryEvent(this, EntryEvent.TYPE_POPUP_SPACE, evt.getX(), evt.getY()));
                }
            }
        });

        this.addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent evt) {
                // Every resize re-lays out the tree with no animation; the request is dropped if
                // an animation is still running.
                reArrangeTree(0);
            }
        });
    }

    /**
     * Creates a new instance of DSTree
     */
    public DSTree(DSTreeModel model) {
        // this() runs first so the layout and listeners exist before setModel adds entries,
        // because addEntryToTree asks the layout for positions.
        this();
        setModel(model);
    }

    // *************************************************************************
    // END constructors
    // *************************************************************************
    //CTRL handlers

    private void ctrlPressedEventHandler() {
        // Ctrl enters restruction mode only while restructible is true.
        if (isRestructible()) {
            setRestruction(true);
            repaint();
        }
    }

    private void ctrlReleasedEventHandler() {
        // Only clears and repaints if the mode was actually on.
        if (isRestruction()) {
            setRestruction(false);
            repaint();
        }
    }
    // ***************************************************

    // Event fireing/handling
    // ***************************************************
    public void addTreeEventListener(TreeEventListener listener) {
        entryListeners.add(TreeEventListener.class, listener);
    }

    public void removeTreeEventListener(TreeEventListener listener) {
        entryListeners.remove(TreeEventListener.class, listener);
    }

    /**
     * EventListenerList stores [class, listener] pairs, hence the step of 2, and each
     * TreeEventListener gets the method matching the event type. Types with no case here, such as
     * TYPE_HOVER and TYPE_TOUCH, reach no listener.
     */
    protected void fireTreeEvent(EntryEvent event) {
        // Guaranteed to return a non-null array

        Object[] listeners = entryListeners.getListenerList();
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == TreeEventListener.class) {
                switch (event.getType()) {
                    case EntryEvent.TYPE_DBL_CLICK:
                        ((TreeEventListener) listeners[i + 1]).entryDblClick(event);
                        break;
                    case EntryEvent.TYPE_DBL_CLICK_EXT:
                        ((TreeEventListener) listeners[i + 1]).entryDblClickExt(event);
                        break;
                    case EntryEvent.TYPE_POPUP:
                        ((TreeEventListener) listeners[i + 1]).entryPopup(event);
                        break;
                    case EntryEvent.TYPE_POPUP_EXT:
                        ((TreeEventListener) listeners[i + 1]).entryPopupExt(event);
                        break;
                    case EntryEvent.TYPE_POPUP_SPACE:
                        ((TreeEventListener) listeners[i + 1]).treePopupSpace(event);
                        break;
                    case EntryEvent.TYPE_SELECT:
                        ((TreeEventListener) listeners[i + 1]).entrySelected(event);
                        break;
                }
            }
        }
    }

    /**
     * These four entry callbacks relay the entry's event unchanged, still with the entry as
     * source, to the tree's listeners.
     */
    public void entryDblClick(EntryEvent e) {
        fireTreeEvent(e);
    }

    public void entryDblClickExt(EntryEvent e) {
        fireTreeEvent(e);
    }

    public void entryPopup(EntryEvent e) {
        fireTreeEvent(e);
    }

    public void entryPopupExt(EntryEvent e) {
        fireTreeEvent(e);
    }

    /**
     * Hover and touch events are only recorded, not forwarded to tree listeners.
     */
    public void entryHover(EntryEvent e) {
        entry_hovered = (DSTreeEntry) e.getSource();
    }

    public void entrySelect(EntryEvent e) {
        // The source is cast to DSTreeEntry, and the loop below needs a non-null model.
        DSTreeEntry ent = (DSTreeEntry) e.getSource();

        //ensure that only one of all entries is selected
        ArrayList<DSTreeEntry> entries = model.getEntriesList();
        for (DSTreeEntry entry : entries) {
            if (!entry.equals(ent)) {
                entry.setSelected(false);
            }
        }
        ent.setSelected(true);

        fireTreeEvent(e);
    }

    public void entryTouch(EntryEvent e) {
        entry_touched_last = (DSTreeEntry) e.getSource();
    }

    // ***************************************************
    public DSTreeModel getModel() {
        return model;
    }

    /**
     * Detaches from the old model and removes every child component before observing the new one.
     * The new model's entries are then added to an empty panel, so isSlow is false and no
     * animation runs; layout happens on the first paint or resize.
     */
    public void setModel(DSTreeModel model) {
        if (this.model != null) {
            this.model.deleteObserver(this);
            removeAll(); //from container
        }
        this.model = model;
        if (model != null) {
            model.addObserver(this);
            synchronizeWithModel();
        }
    }

    public DSTreeEntry getHovered() {
        // Returns null while no model is set, even if an entry was recorded earlier.
        if (model == null) {
            return null;
        }
        return entry_hovered;
    }

    public DSTreeEntry getTouchedLast() {
        if (model == null) {
            return null;
        }
        return entry_touched_last;
    }

    /**
     * Returns the first selected entry in model order, or null if none is selected; needs a
     * non-null model.
     */
    public DSTreeEntry getSelected() {
        ArrayList<DSTreeEntry> entries = model.getEntriesList();
        for (DSTreeEntry entry : entries) {
            if (entry.isSelected()) {
                return entry;
            }
        }
        return null;
    }

    public boolean isRestructible() {
        return restructible;
    }

    public void setRestructible(boolean restructible) {
        this.restructible = restructible;
    }

    public boolean isRestruction() {
        return restruction;
    }

    public void setRestruction(boolean restruction) {
        this.restruction = restruction;
    }

    public boolean canDoAction() {
        // True while no layout animation thread is registered.
        return anim_thread == null;
    }

    protected void synchronizeWithModel() {
        ArrayList<DSTreeEntry> modelEntries = model.getEntriesList();
        // Snapshot taken before the REMOVE pass; the ADD pass checks model entries against this
        // copy to find the ones not yet on the panel.
        ArrayList components = new ArrayList();
        for (int i = 0; i < this.getComponentCount(); i++) {
            Component cmp = this.getComponent(i);
            components.add(cmp);
        }
        int k = 0;
        // isSlow is true only when the panel already had components, so filling an empty panel
        // never starts the animation below.
        boolean isSlow = (this.getComponentCount() > 0);
        Iterator it;

        //REMOVE
        it = components.iterator();
        while (it.hasNext()) {
            Component cmp = (Component) it.next();
            // Only DSTreeEntry children are removed; other components on the panel are left alone.
            if (cmp instanceof DSTreeEntry) {
                if (!modelEntries.contains(cmp)) {
                    this.remove(cmp);
                    k++;
                }
            }
        }

        //ADD
        it = modelEntries.iterator();
        while (it.hasNext()) {
            Component cmp = (Component) it.next();
            if (!components.contains(cmp)) {
                // The cast requires every model entry to be a DSTreeEntry.
                DSTreeEntry entry = (DSTreeEntry) cmp;
                addEntryToTree(entry);
                if (entry.isRoot() && entry.getState() != DSTreeEntry.STATE_ALT) {
                    continue; //root criteria do not count as changes
                }
                k++;
            }
        }
        // Links are rebuilt from scratch on every sync, replacing the ones addEntryToTree just
        // added.
        rebuildAllLinks();

        // Example: a panel of 5 entries whose model drops one entry and adds one alternative gives
        // k = 2 with isSlow true, so a 200 ms re-arrangement starts.
        if (k > 0 && isSlow) {
            reArrangeTree(200);
        }

    }

    /**
     * Criteria get the restructuring drag pattern and a link to their parent, and are placed
     * relative to that parent. Alternatives get a plain drag pattern and a position computed with
     * no parent. The location is set before add, and the tree registers as listener so the entry's
     * events reach fireTreeEvent.
     */
    protected void addEntryToTree(DSTreeEntry entry) {
        Point p;
        if (entry.getState() != DSTreeEntry.STATE_ALT) {
            new vRestructDragPattern(entry, this);
            DSTreeEntry parent = entry.getParentEntry();
            if (parent != null) {
                vPresentationLink lnk = new vCurveLinkBorder(parent, entry);
                lnk.setColor(Settings.COLOR_LINK_CRITS);
                this.addLink(lnk);
            }
            p = layout.getNewEntryPosition(parent, entry.getState());
        } else {
            vDragPattern patDrag = new vDragPattern(entry);
            p = layout.getNewEntryPosition(null, entry.getState());
        }
        entry.setLocation(p);

        this.add(entry);
        entry.addEntryEventListener(this);
    }

    protected void rebuildAllLinks() {
        // Clears every link, then links each criterion to its parent and each alternative to every
        // leaf criterion.
        removeLinks();

        ArrayList<DSTreeEntry> crits = model.getCriteriaList();
        Iterator it = crits.iterator();
        while (it.hasNext()) {
            DSTreeEntry crit = (DSTreeEntry) it.next();
            DSTreeEntry parent = crit.getParentEntry();
            if (parent != null) {
                vPresentationLink lnk = new vCurveLinkBorder(parent, crit);
                lnk.setColor(Settings.COLOR_LINK_CRITS);
                this.addLink(lnk);
            }
        }

        // Example: 2 alternatives and 3 leaf criteria give 6 criterion-to-alternative links, in
        // addition to one link per non-root criterion.
        ArrayList<DSTreeEntry> alts = model.getAlternativesList();
        Iterator ita = alts.iterator();
        while (ita.hasNext()) {
            DSTreeEntry alt = (DSTreeEntry) ita.next();
            removeLinksForItem(alt);

            // The leaf list is fetched again for each alternative.
            ArrayList<DSTreeEntry> leafs = model.getLeafCriteriaList();
            Iterator itl = leafs.iterator();
            while (itl.hasNext()) {
                DSTreeEntry leaf = (DSTreeEntry) itl.next();
                vPresentationLink lnk = new vCurveLinkBorder(leaf, alt);
                lnk.setColor(Settings.COLOR_LINK_CRIT_ALT);
                this.addLink(lnk);
            }
        }

    }

// ***************************************************
// observer pattern 
// ***************************************************
    public void update(Observable observable, Object object) {
        // Runs on the model's notifyObservers; the repaint happens even when no model is set.
        if (model != null) {
            synchronizeWithModel();
        }

        this.repaint();
    }

    public void reArrangeTree(int timeMilliSec) {
        // While a thread exists the request is dropped, not queued. The layout is computed in the
        // thread's constructor on the caller's thread; only animate runs on the new thread.
        if (anim_thread == null) {
            anim_thread = new AnimationTreeThread(timeMilliSec, true);
            anim_thread.start();
        }
    }

    public void reArrangeTreeByX(int timeMilliSec) {
        // Same as reArrangeTree except that it passes false to DSTreeLayout.reArrangeTree.
        if (anim_thread == null) {
            anim_thread = new AnimationTreeThread(timeMilliSec, false);
            anim_thread.start();
        }
    }

    /**
     * Paint tree
     */
    public void paintItem(Graphics2D g2) {

        // rearrange tree layout on first drawing
        if (isFirstDraw) {
            reArrangeTree(0);
            isFirstDraw = false;
        }

        // Each criterion that is not a descendant of the hovered entry gets its enlarged ellipse
        // filled and outlined. The hovered entry's own area is drawn, because isOffspring is false
        // for itself, and with nothing hovered every criterion's area is drawn.
        if (isRestruction() && model != null) {
            Composite originalComposite = g2.getComposite();

            g2.setComposite(restructComposite);
            DSTreeEntry hov = getHovered() instanceof DSTreeEntry ? getHovered() : null;
            ArrayList<DSTreeEntry> crits = model.getCriteriaList();
            Iterator it = crits.iterator();
            while (it.hasNext()) {
                DSTreeEntry crit = (DSTreeEntry) it.next();

                if (!crit.isOffspring(hov)) {
                    Shape el = crit.getAreaShape();
                    g2.setColor(restructArea);
                    g2.fill(el);
                    g2.setColor(restructAreaBorder);
                    g2.draw(el);
                }
            }

            g2.setComposite(originalComposite);
        }

        // Base painting comes last, so entries and links sit on top of the restruction areas.
        super.paintItem(g2);
    }

    /**
     * Computes the layout on construction and animates it in run. anim_thread is cleared when run
     * finishes, which re-enables reArrangeTree and canDoAction.
     */
    class AnimationTreeThread extends Thread {

        /**
         * Placeholder value; the constructor always overwrites it.
         */
        int animationTimeMilliSec = 2;
        boolean rez = false;

        public AnimationTreeThread(int animationTimeMilliSec, boolean isXY) {
            this.animationTimeMilliSec = animationTimeMilliSec;
            rez = layout.reArrangeTree(isXY);
        }

        public synchronized void run() {
            // rez is the result of layout.reArrangeTree; when it is false no animation runs, and
            // the thread only clears anim_thread.
            if (rez) {
                layout.animate(animationTimeMilliSec);
            }
            anim_thread = null;
        }
    }
}
