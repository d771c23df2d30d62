/*
 * Offers the criteria defined by a new SolutionsCriteria as criteria, and every SolutionReport of
 * an output report as alternatives, then copies the user's picks into the shared decision model.
 * The constructor runs initParameters, initUI and initData in that order, so the list models are
 * filled and attached before the dialog is centered. buildModel creates one criterion under the
 * root for each selected criterion and one alternative, named after its report's solution, for
 * each selected report. It then scores every criterion and alternative pair through
 * scrits.getValue.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.util.ArrayList;

import javax.swing.DefaultListModel;

import org.d2m2.data.report.OutputReport;
import org.d2m2.data.report.SolutionReport;
import org.d2m2.dss.MainFrame;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;

public final class StructuringLPSSolutionsDialog extends ModelStructuringDialog {

    protected OutputReport lpsOut = null;

    /**
     * Created in initData only when lpsOut is not null; otherwise it stays null and all four lists
     * start empty.
     */
    protected SolutionsCriteria scrits = null;

    public StructuringLPSSolutionsDialog(MainFrame parent, OutputReport lpsOut) {
        super(parent);
        this.lpsOut = lpsOut;

        initParameters();
        initUI();
        initData();
        centerOnScreen();
    }

    @Override
    protected void initParameters() {
        super.initParameters();

        dialogTitle = "integration_title_lps_solutions";
        dialogHelp = "integration_help_lps_solutions";
    }

    @Override
    protected void initData() {
        critsAllListModel = new DefaultListModel();
        critsSelListModel = new DefaultListModel();
        altsAllListModel = new DefaultListModel();
        altsSelListModel = new DefaultListModel();

        if (lpsOut != null) {
            scrits = new SolutionsCriteria();

            for (int i = 0; i < scrits.getCriteriaCount(); i++) {
                critsAllListModel.addElement(scrits.getCriterion(i));
            }

            ArrayList<SolutionReport> sols = lpsOut.getReports();
            for (SolutionReport sol : sols) {
                // Each report is wrapped in an inner Alternative bound to scrits, and none are
                // filtered out; three reports give three entries.
                altsAllListModel.addElement(scrits.new Alternative(sol));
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

        // Holds the created criteria in selection order, so index i here lines up with index i of
        // critsSelListModel when scoring.
        ArrayList<Criterion> crits = new ArrayList();
        if (critsSelListModel.size() > 0) {
            SolutionsCriteria.Criterion scr = null;
            Criterion root = dsModel.getRoot();
            Criterion cr = null;

            for (int i = 0; i < critsSelListModel.size(); i++) {
                scr = (SolutionsCriteria.Criterion) critsSelListModel.get(i);
                cr = dsModel.createCriterion(root, scr.getName(), true);
                crits.add(cr);
            }
        }

        if (altsSelListModel.size() > 0) {
            SolutionsCriteria.Alternative salt = null;

            for (int i = 0; i < altsSelListModel.size(); i++) {
                salt = (SolutionsCriteria.Alternative) altsSelListModel.get(i);
                dsModel.createAlternative(salt.getReport().getSolutionName(), true);
            }
        }

        // Scoring needs at least one criterion and one alternative; for 2 criteria and 4 solutions
        // it makes 8 setScore calls.
        if ((altsSelListModel.size() > 0) && (critsSelListModel.size() > 0)) {
            ArrayList<Alternative> alts = dsModel.getAlternatives();
            Alternative alt = null;
            Criterion crit = null;
            SolutionsCriteria.Criterion scr = null;
            SolutionsCriteria.Alternative salt = null;

            for (int i = 0; i < crits.size(); i++) {
                crit = crits.get(i);
                scr = (SolutionsCriteria.Criterion) critsSelListModel.get(i);
                for (int j = 0; j < altsSelListModel.size(); j++) {
                    // The j-th model alternative is paired with the j-th selected solution, so the
                    // alternatives created above must occupy the same positions in the model.
                    alt = alts.get(j);
                    salt = (SolutionsCriteria.Alternative) altsSelListModel.get(j);
                    dsModel.setScore(crit, alt, scrits.getValue(scr.getId(), salt));
                }
            }

            // Listeners are notified once, after the whole grid of scores is set.
            dsModel.fireLeafsChangedEvent();
        }

        ((MainFrame) parent).reinit();
    }
}
