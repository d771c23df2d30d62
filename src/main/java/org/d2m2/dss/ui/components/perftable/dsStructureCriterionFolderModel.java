/*
 * Lays out leaf criteria as columns under five fixed rows (header, name, description, scale and
 * weight), with column 0 holding the row titles. On construction it registers with the singleton
 * Model and then follows criterion events: it appends a column for a new leaf, rebuilds a changed
 * leaf's column, and removes the column of a criterion that is deleted or stops being a leaf.
 * Columns are found by looking up the Criterion in colObjects with indexOf. clear() must be called
 * to unregister, or the instance keeps receiving events.
 */
package org.d2m2.dss.ui.components.perftable;

import java.util.ArrayList;
import java.util.List;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.events.CriterionAddedEvent;
import org.d2m2.dss.dsmlib.events.CriterionAddedListener;
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedListener;
import org.d2m2.dss.dsmlib.events.CriterionRemovedEvent;
import org.d2m2.dss.dsmlib.events.CriterionRemovedListener;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.perftable.elements.FixedElement;
import org.d2m2.dss.ui.components.perftable.elements.ScaleElement;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionDescriptionElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionHeaderElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionNameElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionNumberWeightElement;

public class dsStructureCriterionFolderModel extends dsFolderModel implements CriterionAddedListener, CriterionChangedListener, CriterionRemovedListener {

    private Model dsModel = Model.getInstance();
    private boolean isBottomUp = false;

    public dsStructureCriterionFolderModel(String title, List<String> colNames, List<Criterion> colObjects, boolean isBottomUp) {
        // A criteria folder has no folder object, so getFolderObject returns null.
        super(title, null);
        this.isBottomUp = isBottomUp;
        // Columns must exist before the rows are built, because the row arrays are sized by
        // getColumnCount. Entry 0 of colObjects is the title column and is skipped below.
        addColumns(colNames, colObjects);
        initCriterionFolderModel();
    }

    private void initCriterionFolderModel() {
        // With no rows yet, this truncates rowObjects with subList(0, 0), which leaves it empty.
        setRowCount(0);
        dsModel.addCriterionAddedListener(this);
        dsModel.addCriterionChangedListener(this);
        dsModel.addCriterionRemovedListener(this);

        List colObjects = this.colObjects;
        // Five rows, each as wide as the table; for example, 3 criteria plus the title column give
        // a 5 by 4 array.
        Object[][] rows = new Object[5][this.getColumnCount()];
        
        rows[0][0] = new FixedElement("");
        rows[1][0] = new FixedElement(" " + LangManager.getString("strtable_title_name"));
        rows[2][0] = new FixedElement(" " + LangManager.getString("strtable_title_descr"));
        rows[3][0] = new FixedElement(" " + LangManager.getString("strtable_title_scale"));
        rows[4][0] = new FixedElement(" " + LangManager.getString("strtable_title_weight"));

        // column 0 holds the row titles, criteria start at column 1
        for (int i = 1; i < colObjects.size(); i++) {
            rows[0][i] = new dsCriterionHeaderElement((Criterion) colObjects.get(i), true);
            rows[1][i] = new dsCriterionNameElement((Criterion) colObjects.get(i));
            rows[2][i] = new dsCriterionDescriptionElement((Criterion) colObjects.get(i));
            rows[3][i] = getScaleElement((Criterion) colObjects.get(i));
            rows[4][i] = getWeightElement((Criterion) colObjects.get(i));
        }

        String[] ids = new String[]{"HEADER", "NAME", "DESCRIPTION", "SCALE", "WEIGHT"};
        // Every row object is null, so getRowObject returns null for these rows.
        Object[] objs = new Object[]{null, null, null, null, null};

        addRows(objs, rows);
    }

    private ScaleElement getScaleElement(Criterion crit) {
        ScaleElement se = new ScaleElement(crit);
        // Scale cells are always editable, whatever the bottom-up setting.
        se.setEditable(true);
        return se;
    }

    private TableElement getWeightElement(Criterion crit) {
        dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(crit);
        // In bottom-up mode the weight cell is extended and editable through its extended flag;
        // isCellEditable accepts either edit flag.
        if (isBottomUp) {
            el.setExtended(true);
            el.setExtendedEditable(true);
        } else {
            el.setExtended(false);
            el.setExtendedEditable(false);
        }
        return el;
    }

    private void addCriterion(Criterion crit) {
        // Only leaf criteria get a column; events for other criteria add nothing.
        if (!crit.isLeaf()) {
            return;
        }

        ArrayList colData = new ArrayList();

        colData.add(new dsCriterionHeaderElement(crit, true));
        colData.add(new dsCriterionNameElement(crit));
        colData.add(new dsCriterionDescriptionElement(crit));
        colData.add(getScaleElement(crit));
        colData.add(getWeightElement(crit));

        // colData must follow the row order set in initCriterionFolderModel (header, name,
        // description, scale, weight). The new column is appended after the existing ones.
        addColumn(crit.getName(), crit, colData);
    }

    public void criterionAdded(CriterionAddedEvent e) {
        addCriterion(e.getSource());        
    }

    public void criterionChanged(CriterionChangedEvent e) {
        Criterion crit = e.getSource();

        int index = colObjects.indexOf(crit);
        // A changed criterion without a column is handled as an addition, which still drops
        // non-leaves.
        if (index==-1) { addCriterion(crit); return; }
        
        // A leaf gets all five cells rebuilt from its current state. A criterion that is no longer
        // a leaf loses its column.
        if (crit.isLeaf()) {
            ArrayList colData = new ArrayList();
            colData.add(new dsCriterionHeaderElement(crit, true));
            colData.add(new dsCriterionNameElement(crit));
            colData.add(new dsCriterionDescriptionElement(crit));
            colData.add(getScaleElement(crit));
            colData.add(getWeightElement(crit));
            setColumn(index, colData);
        } else {
            removeColumn(index);
        }
    }

    public void criterionRemoved(CriterionRemovedEvent e) {
        Criterion crit = e.getSource();
        int index = colObjects.indexOf(crit);
        // If the criterion has no column, index is -1 and removeColumn does nothing.
        removeColumn(index);
    }

    public void clear() {
        // Only the three listeners are removed; the rows and columns stay as they are.
        Model.getInstance().removeCriterionAddedListener(this);
        Model.getInstance().removeCriterionChangedListener(this);
        Model.getInstance().removeCriterionRemovedListener(this);
    }
}
