/*
 * Offers the transportation equipment of a project model as alternatives, and the model's
 * optimization criteria wrapped in EquipmentCriteria as criteria, then copies the user's picks
 * into the shared decision model. The constructor runs initParameters, initUI and initData in that
 * order, so the four list models are filled and attached to the list components before the dialog
 * is centered. buildModel reads the two selected lists and creates one criterion under the root
 * for each selected criterion and one alternative for each selected equipment. It then scores
 * every criterion and alternative pair through ecrits, which initData creates.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.util.ArrayList;

import javax.swing.DefaultListModel;

import org.d2m2.data.Equipment;
import org.d2m2.data.ProjectModel;
import org.d2m2.data.TransportationEquipment;
import org.d2m2.dss.MainFrame;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;

public final class StructuringLPSEquipmentDialog extends ModelStructuringDialog {

    protected ProjectModel lpsModel = null;

    /**
     * Built in initData from the project's optimization criteria; it stays null when lpsModel is
     * null, and then all four lists start empty.
     */
    protected EquipmentCriteria ecrits = null;

    public StructuringLPSEquipmentDialog(MainFrame parent, ProjectModel lpsModel) {
        super(parent);
        this.lpsModel = lpsModel;

        // initParameters sets the title and help keys before initUI runs, and initData comes after
        // initUI because it calls setModel on the list components.
        initParameters();
        initUI();
        initData();
        centerOnScreen();
    }

    @Override
    protected void initParameters() {
        super.initParameters();

        dialogTitle = "integration_title_lps_equipment";
        dialogHelp = "integration_help_lps_equipment";
    }

    @Override
    protected void initData() {
        critsAllListModel = new DefaultListModel();
        critsSelListModel = new DefaultListModel();
        altsAllListModel = new DefaultListModel();
        altsSelListModel = new DefaultListModel();

        if (lpsModel != null) {
            ecrits = new EquipmentCriteria(lpsModel.getOptimizationCriteria());

            for (int i = 0; i < ecrits.getCriteriaCount(); i++) {
                critsAllListModel.addElement(ecrits.getCriterion(i));
            }

            ArrayList<Equipment> arr = lpsModel.getEquipmentList();
            // Only TransportationEquipment entries become alternatives; for example, a list of
            // five items with two transport items offers two.
            for (Equipment eq : arr) {
                if (eq instanceof TransportationEquipment) {
                    altsAllListModel.addElement((TransportationEquipment) eq);
                }
            }
        }

        jCritsAllList.setModel(critsAllListModel);
        jCritsSelList.setModel(critsSelListModel);
        jAltsAllList.setModel(altsAllListModel);
        jAltsSelList.setModel(altsSelListModel);
    }

    @Override
    protected void buildModel() {
        super.buildModel();

        Model dsModel = Model.getInstance();

        // Holds the created criteria in selection order, so index i here matches index i of
        // critsSelListModel in the scoring loop below.
        ArrayList<Criterion> crits = new ArrayList();
        if (critsSelListModel.size() > 0) {
            EquipmentCriteria.Criterion ecr = null;
            Criterion root = dsModel.getRoot();
            Criterion cr = null;

            for (int i = 0; i < critsSelListModel.size(); i++) {
                ecr = (EquipmentCriteria.Criterion) critsSelListModel.get(i);
                cr = dsModel.createCriterion(root, ecr.getName(), true);
                crits.add(cr);
            }
        }

        if (altsSelListModel.size() > 0) {
            TransportationEquipment teq = null;

            for (int i = 0; i < altsSelListModel.size(); i++) {
                teq = (TransportationEquipment) altsSelListModel.get(i);
                dsModel.createAlternative(teq.getName(), true);
            }
        }

        // Scores are set only when both lists have selections; for 2 criteria and 3 alternatives
        // this makes 6 setScore calls.
        if ((altsSelListModel.size() > 0) && (critsSelListModel.size() > 0)) {
            ArrayList<Alternative> alts = dsModel.getAlternatives();
            Alternative alt = null;
            Criterion crit = null;
            EquipmentCriteria.Criterion scr = null;
            TransportationEquipment teq = null;

            for (int i = 0; i < crits.size(); i++) {
                crit = crits.get(i);
                scr = (EquipmentCriteria.Criterion) critsSelListModel.get(i);
                for (int j = 0; j < altsSelListModel.size(); j++) {
                    // The j-th entry of getAlternatives is paired with the j-th selected
                    // equipment, so the alternatives created above must sit at the same positions
                    // in the model.
                    alt = alts.get(j);
                    teq = (TransportationEquipment) altsSelListModel.get(j);
                    dsModel.setScore(crit, alt, ecrits.getValue(scr.getId(), teq));
                }
            }

            // The change event is raised only after all scores of the grid are set.
            dsModel.fireLeafsChangedEvent();
        }

        ((MainFrame) parent).reinit();
    }
}
