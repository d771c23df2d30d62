/*
 * Builds the structure table's two folders from the singleton Model's leaf criteria: a criteria
 * folder and a performance matrix folder. Both start with an untitled, null-object column followed
 * by one column per leaf criterion, in the order the Model returns them. The criteria list is read
 * once at construction; later changes reach the criteria folder through its own Model listeners.
 * clear() unregisters both folders and removes them from this model.
 */
package org.d2m2.dss.ui.components.perftable;

import java.util.ArrayList;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.resources.LangManager;

public class dsStructureETModel extends ExtendableTableModel {

    private dsStructureCriterionFolderModel scfm = null;
    private dsStructureMatrixFolderModel smfm = null;

    private boolean isBottomUp = false;
    
    private ArrayList<Criterion> criteriaVector = new ArrayList<Criterion>();

    public dsStructureETModel(boolean isBottomUp) {
        initParameters(isBottomUp);
        initTableModel();
    }

    private void initParameters(boolean isBottomUp) {
        this.isBottomUp = isBottomUp;
        criteriaVector.clear();
        // This snapshot fixes the initial column order of both folders.
        criteriaVector.addAll(Model.getInstance().getLeafCriteria());
    }

    private void initTableModel() {
        // The criterion folder is created and added before the matrix folder.
        loadCriterionFolderModel();
        loadMatrixFolderModel();
    }

    private void loadCriterionFolderModel() {
        ArrayList<String> colNames = new ArrayList<String>();
        ArrayList<Criterion> colObjects = new ArrayList<Criterion>();

        colNames.add("");
        // The null object in column 0 pairs with the blank name. The criteria folder's
        // row-building loop starts at column 1 because of this.
        colObjects.add(null);
        for(int i=0;i<criteriaVector.size();i++) {
            colNames.add(criteriaVector.get(i).getName());
            colObjects.add(criteriaVector.get(i));
        }
        
        scfm = new dsStructureCriterionFolderModel(LangManager.getString("strtable_title_criteria"), colNames, colObjects, isBottomUp);
        addFolder(scfm);
    }

    public void clear() {
        // Each folder is unregistered from the Model before it is removed, so a removed folder
        // stops receiving criterion events.
        if (scfm != null) {
            scfm.clear();
            removeFolder(scfm);
        }
        if (smfm != null) {
            smfm.clear();
            removeFolder(smfm);
        }
    }

    private void loadMatrixFolderModel() {
        ArrayList<String> colNames = new ArrayList<String>();
        ArrayList colObjects = new ArrayList();

        colNames.add("");
        colObjects.add(null);
        for(int i=0;i<criteriaVector.size();i++) {
            colNames.add(criteriaVector.get(i).getName());
            colObjects.add(criteriaVector.get(i));
        }

        smfm = new dsStructureMatrixFolderModel(LangManager.getString("strtable_title_perf_table"), colNames, colObjects);
        addFolder(smfm);
    }

    public dsStructureCriterionFolderModel getCriterionFolderModel() {
        return scfm;
    }

    public dsStructureMatrixFolderModel getMatrixFolderModel() {
        return smfm;
    }

}
