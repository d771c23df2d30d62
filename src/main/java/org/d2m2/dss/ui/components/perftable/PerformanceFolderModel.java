/*
 * Keeps a performance grid in step with the shared decision Model. Column 0 holds row labels and
 * each further column holds a leaf criterion. The rows are a header row, a weight row and one row
 * per alternative. init registers this object for the Model's six add, change and remove events
 * and builds the grid. Each handler then adds, rebuilds or removes a single row or column. The
 * inherited colObjects and rowObjects map table positions back to Criterion and Alternative
 * objects, which the handlers find with indexOf. clear must be called to unregister the listeners.
 */
package org.d2m2.dss.ui.components.perftable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.dsmlib.events.AlternativeAddedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeAddedListener;
import org.d2m2.dss.dsmlib.events.AlternativeChangedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeChangedListener;
import org.d2m2.dss.dsmlib.events.AlternativeRemovedEvent;
import org.d2m2.dss.dsmlib.events.AlternativeRemovedListener;
import org.d2m2.dss.dsmlib.events.CriterionAddedEvent;
import org.d2m2.dss.dsmlib.events.CriterionAddedListener;
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedListener;
import org.d2m2.dss.dsmlib.events.CriterionRemovedEvent;
import org.d2m2.dss.dsmlib.events.CriterionRemovedListener;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.perftable.elements.FixedElement;
import org.d2m2.dss.ui.components.perftable.elements.TableElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeNumberScoreElement;
import org.d2m2.dss.ui.components.perftable.elements.dsAlternativeRandomScoreElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionHeaderElement;
import org.d2m2.dss.ui.components.perftable.elements.dsCriterionNumberWeightElement;

public class PerformanceFolderModel extends dsFolderModel
        implements CriterionAddedListener,
        CriterionChangedListener,
        CriterionRemovedListener,
        AlternativeAddedListener,
        AlternativeChangedListener,
        AlternativeRemovedListener {

    private Model dsModel = Model.getInstance();

    public PerformanceFolderModel(String title) {
        super(title, null);
        init();
    }

    private void init() {
        setRowCount(0);
        dsModel.addAlternativeAddedListener(this);
        dsModel.addAlternativeChangedListener(this);
        dsModel.addAlternativeRemovedListener(this);

        dsModel.addCriterionAddedListener(this);
        dsModel.addCriterionChangedListener(this);
        dsModel.addCriterionRemovedListener(this);

        // Only leaf criteria become columns; parent criteria never appear in the grid.
        List<Criterion> criteria = dsModel.getLeafCriteria();
        ArrayList<String> colNames = new ArrayList<String>();
        ArrayList<Criterion> colObjects = new ArrayList<Criterion>();

        // Column 0 is the label column, so it gets an empty name and a null criterion. Criterion i
        // then sits in column i + 1.
        colNames.add("");
        colObjects.add(null);

        for (int i = 0; i < criteria.size(); i++) {
            colNames.add(criteria.get(i).getName());
            colObjects.add(criteria.get(i));
        }

        addColumns(colNames, colObjects);
        setRowCount(0);

        // Both fixed rows are sized to the new column count. With 3 leaf criteria, each row has 4
        // cells and the label goes in cell 0.
        Object rows[][] = new Object[2][getColumnCount()];

        rows[0][0] = new FixedElement(" " + LangManager.getString("strtable_title_name"));
        rows[1][0] = new FixedElement(" " + LangManager.getString("strtable_title_weight"));
        for (int i = 0; i < criteria.size(); i++) {
            rows[0][i + 1] = new dsCriterionHeaderElement(criteria.get(i), true);
            rows[1][i + 1] = getWeightElement(criteria.get(i));
        }

        String ids[] = {"HEADER", "WEIGHT"};
        // Both fixed rows carry null row objects, so lookups by Alternative never land on them.
        Object objs[] = {null, null};
        addRows(objs, rows);

        Object row[] = new Object[getColumnCount()];

        // Each alternative gets one row keyed by the alternative itself, in the order
        // getAlternatives returns them.
        for (Alternative alt : dsModel.getAlternatives()) {
            row = formAlternativeRow(alt);
            addRow(alt, row);
        }
    }

    private TableElement[] formAlternativeRow(Alternative alt) {
        TableElement row[] = new TableElement[getColumnCount()];
        // The cells follow the columns this grid actually has, not the Model's current criteria.
        // The loop starts at 1 because entry 0 is the null label column.
        ArrayList<Criterion> criteria = colObjects;
        String altName = alt.getName();
        row[0] = new FixedElement(" " + altName);
        for (int i = 1; i < criteria.size(); i++) {
            Criterion criterion = criteria.get(i);
            row[i] = getAlternativeScoreElement(alt, criterion);
        }
        return row;
    }

    /**
     * A random criterion gets a random-score cell whose extended view is editable. Relative and
     * all other criteria get the same number cell, with manual edit off and the extended view
     * closed and not editable.
     */
    private TableElement getAlternativeScoreElement(Alternative alt, Criterion crit) {

        if (Helper.isRandom(crit)) {
            dsAlternativeRandomScoreElement el = new dsAlternativeRandomScoreElement(crit, alt, false);
            el.setEditable(true);
            el.setExtended(false);
            el.setExtendedEditable(true);
            return el;
        }
        if (Helper.isRelative(crit)) {
            dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(crit, alt);
            el.setExtended(false);
            el.setManualEdit(false);
            el.setEditable(true);
            el.setExtendedEditable(false);
            return el;
        } else {
            dsAlternativeNumberScoreElement el = new dsAlternativeNumberScoreElement(crit, alt);
            el.setExtended(false);
            el.setManualEdit(false);
            el.setEditable(true);
            el.setExtendedEditable(false);
            return el;
        }
    }

    /**
     * This is the weight-row cell for one criterion, with its extended view closed and not
     * editable.
     */
    private TableElement getWeightElement(Criterion crit) {
        dsCriterionNumberWeightElement el = new dsCriterionNumberWeightElement(crit);
        el.setExtended(false);
        el.setExtendedEditable(false);
        return el;
    }

    private void addCriterion(Criterion crit) {
        // Parent criteria are ignored because only leaves have columns.
        if (!crit.isLeaf()) {
            return;
        }

        // Cells are listed in their order down the column: header row, weight row, then one score
        // per alternative.
        ArrayList colData = new ArrayList();
        colData.add(new dsCriterionHeaderElement(crit, true));
        colData.add(getWeightElement(crit));

        for (Alternative alt : dsModel.getAlternatives()) {
            colData.add(getAlternativeScoreElement(alt, crit));
        }

        addColumn(crit.getName(), crit, colData);
    }

    /**
     * This only unregisters from the Model. The grid itself is left as it is.
     */
    public void clear() {
        dsModel.removeAlternativeAddedListener(this);
        dsModel.removeAlternativeChangedListener(this);
        dsModel.removeAlternativeRemovedListener(this);

        dsModel.removeCriterionAddedListener(this);
        dsModel.removeCriterionChangedListener(this);
        dsModel.removeCriterionRemovedListener(this);
    }

    @Override
    public void criterionAdded(CriterionAddedEvent e) {
        addCriterion(e.getSource());
    }

    @Override
    public void criterionChanged(CriterionChangedEvent e) {
        Criterion crit = e.getSource();
        int index = colObjects.indexOf(crit);
        // An unknown criterion, such as one that has just become a leaf, is handed to
        // addCriterion, which still skips it if it is not a leaf.
        if (index == -1) {
            addCriterion(crit);
            return;
        }
        // A leaf column is rebuilt in place so the name, weight and scores all refresh. A
        // criterion that is no longer a leaf loses its column.
        if (crit.isLeaf()) {
            ArrayList colData = new ArrayList();

            colData.add(new dsCriterionHeaderElement(crit, true));
            colData.add(getWeightElement(crit));

            for (Alternative alt : dsModel.getAlternatives()) {
                colData.add(getAlternativeScoreElement(alt, crit));
            }

            setColumn(index, colData);
        } else {
            removeColumn(index);
        }
    }

    @Override
    public void criterionRemoved(CriterionRemovedEvent e) {
        Criterion crit = e.getSource();
        int index = colObjects.indexOf(crit);

        removeColumn(index);
    }

    @Override
    public void alternativeAdded(AlternativeAddedEvent e) {
        Alternative alt = e.getSource();

        // The new alternative's row is appended at the bottom of the grid.
        Object row[] = formAlternativeRow(alt);

        addRow(alt, row);
    }

    @Override
    public void alternativeChanged(AlternativeChangedEvent e) {
        Alternative alt = e.getSource();
        int index = rowObjects.indexOf(alt);
        // Changes to alternatives that have no row are ignored. Otherwise the whole row is
        // rebuilt, so its label and scores refresh together.
        if (index == -1) {
            return;
        }
        TableElement row[] = formAlternativeRow(alt);
        ArrayList<TableElement> rowData = new ArrayList<TableElement>();
        Collections.addAll(rowData, row);
        setRow(index, rowData);
    }

    @Override
    public void alternativeRemoved(AlternativeRemovedEvent e) {
        Alternative alt = e.getSource();
        removeRow(rowObjects.indexOf(alt));
    }
}
