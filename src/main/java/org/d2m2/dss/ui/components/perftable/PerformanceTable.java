/*
 * Shows the performance folder of a PerformanceTableModel in a horizontally scrolling panel and
 * keeps its selection in step with the project-wide selection held by Project. Selecting a whole
 * row or a whole column makes its Alternative or Criterion the project's selected element. A
 * selection made elsewhere is mirrored back by selecting the matching row across every column, or
 * the matching column down every row. update calls setModel, so the whole component is rebuilt
 * each time the model reports a change.
 */
package org.d2m2.dss.ui.components.perftable;

import java.awt.BorderLayout;
import java.util.Observable;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.d2m2.dss.data.ElementSelectedEvent;
import org.d2m2.dss.data.ElementSelectedListener;
import org.d2m2.dss.data.Project;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;

public class PerformanceTable extends dsExtendableTable
        implements ElementSelectedListener {

    private dsFolderPanel performanceFolderPanel;

    public PerformanceTable() {
        super();
    }

    public PerformanceTable(PerformanceTableModel dataModel) {
        super();
        setModel(dataModel);
    }

    @Override
    public void update(Observable o, Object arg) {
        setModel((PerformanceTableModel) o);
    }

    @Override
    public PerformanceTableModel getModel() {
        return (PerformanceTableModel) super.getModel();
    }

    public void setModel(PerformanceTableModel dataModel) {
        if (dataModel != null) {
            model = dataModel;
            // This guard stops the model from gaining this table as an observer again on each
            // rebuild triggered through update.
            if (model.countObservers() == 0) {
                model.addObserver(this);
            }

            // Removing before adding keeps this table registered once with Project, however often
            // setModel runs.
            Project.getInstance().removeElementSelectedListener(this);
            Project.getInstance().addElementSelectedListener(this);

            // Each call drops the previous scroll pane and folder panel and builds new ones.
            removeAll();
            setLayout(new BorderLayout());
            JScrollPane mainScrollPane = new JScrollPane();
            mainScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

            performanceFolderPanel = getFolderPanel(getModel().getPerformanceFolderModel());
            // Value changes in the folder table reach the inherited valueChanged, which
            // rebroadcasts them to this table's own listeners.
            performanceFolderPanel.getTable().addValueChangedListener(this);
            performanceFolderPanel.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Intermediate events during a drag are skipped, so selection is handled once,
                    // on the final state.
                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    proccessSelection();
                }
            });
            // Columns have their own selection model, so both must be watched for either kind of
            // change to be processed.
            performanceFolderPanel.getTable().getColumnModel().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    proccessSelection();
                }
            });
            performanceFolderPanel.setLabelVisible(false);
            performanceFolderPanel.getTable().setMinimumColumnWidth(200);
            mainPanel.add(performanceFolderPanel);
            mainScrollPane.setViewportView(mainPanel);
            add(mainScrollPane, BorderLayout.CENTER);

            revalidate();
        }
    }

    /**
     * One row across all columns selects its alternative, and one column down all rows selects its
     * criterion. Label and header cells have non-matching objects and fire nothing, and neither
     * does the element already selected, as when this table follows a selection made elsewhere.
     */
    private void proccessSelection() {

        int rows[] = performanceFolderPanel.getTable().getSelectedRows();

        int cols[] = performanceFolderPanel.getTable().getSelectedColumns();

        // A whole row means every column is selected. For example, with 4 columns, rows {3} and
        // cols {0,1,2,3} pick the object of row 3.
        if (rows.length == 1 && cols.length >= performanceFolderPanel.getTable().getColumnCount()) {
            Object obj = performanceFolderPanel.getTable().getModel().rowObjects.get(rows[0]);
            if (obj instanceof Alternative && !obj.equals(Project.getInstance().getSelected())) {
                Project.getInstance().setSelected(obj);
            }
        }


        // A whole column means every row is selected. For example, with 5 rows, cols {2} and rows
        // {0..4} pick the object of column 2.
        if (cols.length == 1 && rows.length >= performanceFolderPanel.getTable().getRowCount()) {
            Object obj = performanceFolderPanel.getTable().getModel().colObjects.get(cols[0]);
            if (obj instanceof Criterion && !obj.equals(Project.getInstance().getSelected())) {
                Project.getInstance().setSelected(obj);
            }
        }
    }

    public dsFolderPanel getPerformanceFolderPanel() {
        return performanceFolderPanel;
    }

    @Override
    public void elementSelected(ElementSelectedEvent e) {
        // Events whose source is this table are ignored.
        if (e.getSource() != null && e.getSource().equals(this)) {
            return;
        }

        dsStructureFolderTable table = performanceFolderPanel.getTable();
        dsFolderModel model = table.getModel();

        // A null selection clears this table's selection.
        if (e.getSelected() == null) {
            table.clearSelection();
            return;
        }

        // A matching alternative selects its row and every column. processSelection then sees a
        // full row whose object equals the project's selection, so it sets nothing.
        int index = model.rowObjects.indexOf(e.getSelected());
        if (index != -1) {
            table.getSelectionModel().setSelectionInterval(index, index);
            table.getColumnModel().getSelectionModel().setSelectionInterval(0, table.getColumnCount() - 1);
            return;
        }

        // If no row matches, a criterion column is tried, and the whole column down every row is
        // selected.
        index = model.colObjects.indexOf(e.getSelected());
        if (index != -1) {
            table.getColumnModel().getSelectionModel().setSelectionInterval(index, index);
            table.getSelectionModel().setSelectionInterval(0, table.getRowCount() - 1);
            return;
        }
        // An element with no row or column here leaves nothing selected.
        table.clearSelection();
    }
}
