/*
 * Structures a decision model from a project's disposal and transfer sites, using the criteria
 * defined by DisposalCustomCriteria. initData offers every criterion in that set and every
 * disposal or transfer site of the network diagram, with nothing preselected. buildModel adds one
 * root child criterion per selected criterion and one alternative per selected site. It then fills
 * each score from DisposalCustomCriteria.getValue for that criterion id and site.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.util.ArrayList;

import javax.swing.DefaultListModel;

import org.d2m2.data.DisposalSite;
import org.d2m2.data.ProjectModel;
import org.d2m2.data.Site;
import org.d2m2.data.TransferSite;
import org.d2m2.dss.MainFrame;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;

public final class StructuringLPSDisposalCustomDialog extends 
        ModelStructuringDialog {
    
    protected ProjectModel lpsModel = null;
    /**
     * Created in initData only when lpsModel is not null; buildModel uses it to compute the
     * scores.
     */
    protected DisposalCustomCriteria dcrits = null;
    
    public StructuringLPSDisposalCustomDialog(MainFrame parent, ProjectModel lpsModel) {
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
            
            dcrits = new DisposalCustomCriteria();
            
            for (int i=0; i<dcrits.getCriteriaCount(); i++) {
                critsAllListModel.addElement(dcrits.getCriterion(i));
            }
            
            ArrayList<Site> sites = lpsModel.getNetworkDiagram().getSites();
            for(Site st : sites) {
                // The cast holds for disposal sites as well, since DisposalSite is a subtype of
                // TransferSite.
                if (st instanceof DisposalSite || st instanceof TransferSite)
                    altsAllListModel.addElement((TransferSite) st);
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
        
        // Holds the created criteria, in order, for the scoring loop below.
        ArrayList<Criterion> crits = new ArrayList<Criterion>();
        
        if (critsSelListModel.size() > 0) {
            DisposalCustomCriteria.Criterion scr = null;
            Criterion root = dsModel.getRoot();
            Criterion cr = null;

            for (int i=0; i<critsSelListModel.size();i++) {

                scr = (DisposalCustomCriteria.Criterion) critsSelListModel.get(i);
                
                // Criteria are created in selection order, so index i in crits matches index i in
                // critsSelListModel.
                cr = dsModel.createCriterion(root, scr.getName(), true);
                
                crits.add(cr);
            }
        }

        if (altsSelListModel.size() > 0) {
            TransferSite talt = null;
            
            for (int i=0; i<altsSelListModel.size();i++) {
                talt = (TransferSite) altsSelListModel.get(i);
                // Each alternative is named after its site, in selection order.
                dsModel.createAlternative(talt.getName(), true);
            }
        }
        
        if (altsSelListModel.size() > 0 && critsSelListModel.size() > 0) {
            
            // Index j of this list is paired with selected site j, and the score is computed from
            // the site object, not from the alternative's name.
            ArrayList<Alternative> alts = dsModel.getAlternatives();
            
            Alternative alt = null;
            Criterion crit = null;
            DisposalCustomCriteria.Criterion scr = null;
            TransferSite talt = null;
            
            for( int i=0; i<crits.size();i++){
                crit = crits.get(i); 
                scr = (DisposalCustomCriteria.Criterion)critsSelListModel.get(i);
                
                for( int j=0; j<altsSelListModel.size(); j++ ) {
                    alt = alts.get(j); 
                    
                    talt = (TransferSite) altsSelListModel.get(j);
                    // Each selected criterion is scored against each selected site; for 2 criteria
                    // and 3 sites, that is 6 setScore calls.
                    dsModel.setScore(crit, alt, dcrits.getValue(scr.getId(), talt));
                }
            }
            // One change notice is fired once all scores are set.
            dsModel.fireLeafsChangedEvent();
        }
        
        ((MainFrame) parent).reinit();
    }
}
