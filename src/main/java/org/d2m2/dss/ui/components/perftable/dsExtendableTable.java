/*
 * Swing panel that stacks one dsFolderPanel per folder of an ExtendableTableModel vertically
 * inside a scroll pane. It observes the model and rebuilds every panel whenever the model reports
 * a change. It also listens to each folder table's value changes and rebroadcasts them to its own
 * ValueChangedListener objects.
 */
package org.d2m2.dss.ui.components.perftable;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;

public class dsExtendableTable extends JPanel implements ValueChangedListener, Observer {

    /**
     * Protected so subclasses such as PerformanceTable can set it directly in their own setModel.
     */
    protected ExtendableTableModel model = null;
    private EventListenerList evtListeners = new EventListenerList();

    protected ArrayList<dsFolderPanel> folderPanels = new ArrayList<dsFolderPanel>();

    public dsExtendableTable() {
        super();
    }

    public dsExtendableTable(ExtendableTableModel dataModel) {
        super();
        init(dataModel);
    }

    @Override
    public void update(Observable o, Object arg) {
        setModel((ExtendableTableModel) o);
    }

    public ExtendableTableModel getModel() {
        return model;
    }

    private void init(ExtendableTableModel dataModel) {
        if (dataModel != null) {
            model = dataModel;
            // This guard stops the model from gaining this panel as an observer again on each
            // rebuild triggered through update.
            if (model.countObservers() == 0) {
                model.addObserver(this);
            }

            // The old panels and children are dropped so a rebuild keeps no stale folder panels.
            folderPanels.clear();
            removeAll();
            setLayout(new BorderLayout());
            JScrollPane mainScrollPane = new JScrollPane();

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

            for (int i = 0; i < model.folderCount(); i++) {
                dsFolderPanel fp =
                        getFolderPanel(model.getFolder(i));
                fp.getTable().addValueChangedListener(this);
                folderPanels.add(fp);
                mainPanel.add(fp);
            }

            mainScrollPane.setViewportView(mainPanel);
            add(mainScrollPane, BorderLayout.CENTER);

            revalidate();
        }
    }

    public void setModel(ExtendableTableModel dataModel) {
        init(dataModel);
    }

    /**
     * A hook subclasses can override to supply another panel type; PerformanceTable calls it for
     * its single folder.
     */
    protected dsFolderPanel getFolderPanel(dsFolderModel fModel) {
        return new dsFolderPanel(fModel);
    }

    public ArrayList<dsFolderPanel> getFolderPanels() {
        return folderPanels;
    }

    @Override
    public void valueChanged(ValueChangedEvent e) {
        fireValueChangedEvent(e); // Broadcast to listeners
    }

    public void addValueChangedListener(ValueChangedListener listener) {
        evtListeners.add(ValueChangedListener.class, listener);
    }

    public void removeValueChangedListener(ValueChangedListener listener) {
        evtListeners.remove(ValueChangedListener.class, listener);
    }

    protected void fireValueChangedEvent(ValueChangedEvent
            valueChangedEvent) {
        // Guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // EventListenerList stores class and listener pairs side by side. Two listeners give an
        // array of length 4, with the listeners at indices 1 and 3, which is why the loop steps by
        // 2.
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i += 2) {
            if (listeners[i] == ValueChangedListener.class) {
                ((ValueChangedListener) listeners[i + 1]).valueChanged(valueChangedEvent);
            }
        }
    }
}
