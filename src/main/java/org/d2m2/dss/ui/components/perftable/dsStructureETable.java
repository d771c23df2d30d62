/*
 * Displays a dsStructureETModel as a scroll pane holding two folder panels stacked vertically,
 * with the criteria folder above the performance matrix folder. The table observes its model, and
 * each notification rebuilds the whole view from that model through setModel. It registers as a
 * value-changed listener on both folder tables, and it sets a 200-pixel minimum column width on
 * each.
 */
package org.d2m2.dss.ui.components.perftable;

import java.awt.BorderLayout;
import java.util.Observable;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.d2m2.dss.dsmlib.Model;

public class dsStructureETable extends dsExtendableTable {
    private dsFolderPanel criterionFolderPanel;
    private dsFolderPanel matrixFolderPanel;

    private Model dsModel = Model.getInstance();

    /**
     * Builds no view; nothing is shown until setModel receives a model.
     */
    public dsStructureETable() {
    }

    public dsStructureETable(dsStructureETModel dataModel) {
        this();
        setModel(dataModel);
    }
    
    public void update(Observable o, Object arg) {
        // The cast assumes only a dsStructureETModel ever notifies this observer.
        setModel((dsStructureETModel) o);
    }
    
    @Override
    public dsStructureETModel getModel() {
        return (dsStructureETModel) super.getModel();
    }
    
    public void setModel(dsStructureETModel dataModel) {
        // A null model is ignored, and the current view stays in place.
        if (dataModel != null) {
            // Detaching from the previous model stops it from triggering rebuilds of this view.
            if (model != null) { model.deleteObserver(this); }
            model = dataModel;
            dsModel = Model.getInstance();
            // Observable adds an observer only once, so the setModel call made from update() does
            // not add this table a second time.
            model.addObserver(this);
            // Every call discards the old panels and builds new folder panels from the model's
            // current folders.
            removeAll();

            setLayout(new BorderLayout());

            JScrollPane mainScrollPane = new JScrollPane();
            // The horizontal scrollbar is always shown because each column is at least 200 px
            // wide, so the folders quickly grow wider than the viewport.
            mainScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

            criterionFolderPanel = getFolderPanel(getModel().getCriterionFolderModel());
            criterionFolderPanel.getTable().addValueChangedListener(this);
            criterionFolderPanel.getTable().setMinimumColumnWidth(200);
            mainPanel.add(criterionFolderPanel);

            matrixFolderPanel = getFolderPanel(getModel().getMatrixFolderModel());
            matrixFolderPanel.getTable().addValueChangedListener(this);
            matrixFolderPanel.getTable().setRowHeightExtended(false);
            matrixFolderPanel.getTable().setMinimumColumnWidth(200);
            mainPanel.add(matrixFolderPanel);

            mainScrollPane.setViewportView(mainPanel);
            add(mainScrollPane, BorderLayout.CENTER);

            revalidate();
        }
    }

    public dsFolderPanel getCriterionFolderPanel() {
        return criterionFolderPanel;
    }

    public dsFolderPanel getMatrixFolderPanel() {
        return matrixFolderPanel;
    }
    
}
