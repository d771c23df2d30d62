/*
 * Structures a decision model from a project's disposal sites, using the criteria of
 * DisposalPrimaryCriteria. initData lists those criteria for the user to pick and puts every
 * disposal site of the network diagram straight into the selected alternatives list, so the
 * available list stays empty. buildModel adds one root child criterion per selected criterion and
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

public final class StructuringLPSDisposalPrimaryDialog extends 
        ModelStructuringDialog {
    
    protected ProjectModel lpsModel = null;
    /**
     * Source of the offered criteria; it is created in initData only when lpsModel is not null.
     */
    protected DisposalPrimaryCriteria dcrits = null;
    
    public StructuringLPSDisposalPrimaryDialog(MainFrame parent, ProjectModel lpsModel) {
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
            
            // Built with no project argument, unlike the dredge criteria, which take a period
            // count.
            dcrits = new DisposalPrimaryCriteria();
            
            for (int i=0; i<dcrits.getCriteriaCount(); i++) {
                critsAllListModel.addElement(dcrits.getCriterion(i));
            }
            
            ArrayList<Site> sites = lpsModel.getNetworkDiagram().getSites();
            for(Site st : sites) {
                // Disposal sites are preselected rather than offered for choice.
                if (st instanceof DisposalSite)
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
        
        ArrayList<Criterion> crits = new ArrayList<Criterion>();
        
        if (critsSelListModel.size() > 0) {
            DisposalPrimaryCriteria.Criterion scr = null;
            Criterion root = dsModel.getRoot();
            Criterion cr = null;

            for (int i=0; i<critsSelListModel.size();i++) {

                scr = (DisposalPrimaryCriteria.Criterion) critsSelListModel.get(i);
                
                // Each selected criterion becomes a direct child of the model root, named after
                // the criterion.
                cr = dsModel.createCriterion(root, scr.getName(), true);
                
                crits.add(cr);
            }
        }

        if (altsSelListModel.size() > 0) {
            TransferSite talt = null;
            
            for (int i=0; i<altsSelListModel.size();i++) {
                // The DisposalSite cast is assigned to a TransferSite variable, which compiles
                // because DisposalSite is a subtype of TransferSite; only getName is used.
                talt = (DisposalSite) altsSelListModel.get(i);
                dsModel.createAlternative(talt.getName(), true);
            }
        }
        
       ((MainFrame) parent).reinit();
    }
}
