/*
 * Structures a two-level decision model from a project's screened disposal sites, using the
 * criteria of DisposalSecondaryCriteria. initData offers those criteria and preselects each
 * disposal site whose first screening flag is true. buildModel groups the selected criteria by
 * root name and creates one root child per group, with one grandchild per criterion. It also adds
 * one alternative per selected site, but sets no scores.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.util.ArrayList;

import javax.swing.DefaultListModel;

import org.d2m2.data.DisposalSite;
import org.d2m2.data.ProjectModel;
import org.d2m2.data.Site;
import org.d2m2.data.TransferSite;
import org.d2m2.dss.MainFrame;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;

public final class StructuringLPSDisposalSecondaryDialog extends 
        ModelStructuringDialog {
    
    protected ProjectModel lpsModel = null;
    protected DisposalSecondaryCriteria dcrits = null;
    
    public StructuringLPSDisposalSecondaryDialog(MainFrame parent, ProjectModel lpsModel) {
        super(parent);
        
        this.lpsModel = lpsModel;
        
        initParameters();
        initUI();
        initData();
        centerOnScreen();
    }

    @Override
    protected void initParameters() {
        super.initParameters();
        
        dialogTitle = "integration_title_lps_disposal_sites";
        dialogHelp = "integration_help_lps_disposal_sites";
    }

    @Override
    protected void initData() {
        
        critsAllListModel = new DefaultListModel<>();
        critsSelListModel = new DefaultListModel<>();
        
        altsAllListModel = new DefaultListModel<>();
        altsSelListModel = new DefaultListModel<>();
        
        if (lpsModel != null) {
            
            dcrits = new DisposalSecondaryCriteria();
            
            for (int i=0; i<dcrits.getCriteriaCount(); i++) {
                critsAllListModel.addElement(dcrits.getCriterion(i));
            }
            
            ArrayList<Site> sites = lpsModel.getNetworkDiagram().getSites();
            for(Site st : sites) {
                // The null check comes before getFirstScreened is unboxed, so a site with no
                // screening result is skipped instead of throwing.
                if (st instanceof DisposalSite && st.getFirstScreened() != null && st.getFirstScreened())
                    altsSelListModel.addElement((DisposalSite) st);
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
        
        if (critsSelListModel.size() > 0) {
            DisposalSecondaryCriteria.Criterion scr = null;
            Criterion root = dsModel.getRoot();
            Criterion cr = null;
            
            // Collects distinct root names in order of first appearance; contains compares them
            // case-sensitively.
            ArrayList<String> rcrits = new ArrayList<String>();

            for (int i=0; i<critsSelListModel.size();i++) {

                scr = (DisposalSecondaryCriteria.Criterion) critsSelListModel.get(i);
                
                if (!rcrits.contains(scr.getRootName())) {
                    rcrits.add(scr.getRootName());
                }
            }

            String crnm = null;
            for (int k=0; k<rcrits.size(); k++) {
                
                crnm = rcrits.get(k);
                // Children are matched with equalsIgnoreCase, so when two root names differ only
                // in case, such as "Cost" and "cost", two parents are created and each one gets
                // the criteria of both.
                cr = dsModel.createCriterion(root, crnm, true);
                
                // Each group scans the whole selected list again; for the selections A/x, B/y and
                // A/z, the groups are A with x and z, then B with y.
                for (int i=0; i<critsSelListModel.size();i++) {

                    scr = (DisposalSecondaryCriteria.Criterion) critsSelListModel.get(i);
                    
                    if (crnm.equalsIgnoreCase(scr.getRootName())) {
                        // Each leaf criterion hangs under its group parent and is named by
                        // getCriterionName.
                        dsModel.createCriterion(cr, scr.getCriterionName(), true);
                    }
                }
            }
        }

        if (altsSelListModel.size() > 0) {
            TransferSite talt = null;
            
            for (int i=0; i<altsSelListModel.size();i++) {
                // Each alternative is named after its selected site, in list order.
                talt = (DisposalSite) altsSelListModel.get(i);
                dsModel.createAlternative(talt.getName(), true);
            }
        }
        
       ((MainFrame) parent).reinit();
    }
}
