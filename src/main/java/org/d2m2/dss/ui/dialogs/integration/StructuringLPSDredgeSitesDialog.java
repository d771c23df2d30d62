/*
 * Structures a decision model from a project's dredge sites, using DredgeSitesCriteria built from
 * the project's number of periods. initData offers those criteria and every dredge site of the
 * network diagram, with nothing preselected. buildModel adds one root child criterion per selected
 * criterion and one alternative per selected dredge site. It then scores each pair from
 * DredgeSitesCriteria.getValue for the criterion id and the site.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.util.ArrayList;

import javax.swing.DefaultListModel;

import org.d2m2.data.DredgeSite;
import org.d2m2.data.ProjectModel;
import org.d2m2.data.Site;
import org.d2m2.dss.MainFrame;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;

public final class StructuringLPSDredgeSitesDialog extends 
        ModelStructuringDialog {
    
    protected ProjectModel lpsModel = null;
    /**
     * Built in initData only when lpsModel is not null; it supplies both the criteria list and the
     * scores.
     */
    protected DredgeSitesCriteria dcrits = null;
    
    public StructuringLPSDredgeSitesDialog(MainFrame parent, ProjectModel lpsModel) {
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
        dialogTitle = "integration_title_lps_dredge_sites";
        dialogHelp = "integration_help_lps_dredge_sites";
    }

    @Override
    protected void initData() {
        
        critsAllListModel = new DefaultListModel<>();
        critsSelListModel = new DefaultListModel<>();
        
        altsAllListModel = new DefaultListModel<>();
        altsSelListModel = new DefaultListModel<>();
        
        if (lpsModel != null) {
            
            // The criteria set is built for this project's period count.
            dcrits = new DredgeSitesCriteria(lpsModel.getNumberOfPeriods());
            
            for (int i=0; i<dcrits.getCriteriaCount(); i++) {
                critsAllListModel.addElement(dcrits.getCriterion(i));
            }
            
            ArrayList<Site> sites = lpsModel.getNetworkDiagram().getSites();
            for(Site st : sites) {
                if (st instanceof DredgeSite) {
                    // Sites are added as Site objects; buildModel later casts them to DredgeSite,
                    // which the instanceof test guarantees.
                    altsAllListModel.addElement(st);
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
        
        ArrayList<Criterion> crits = new ArrayList<Criterion>();
        
        if (critsSelListModel.size() > 0) {
            DredgeSitesCriteria.Criterion scr = null;
            Criterion root = dsModel.getRoot();
            Criterion cr = null;

            for (int i=0; i<critsSelListModel.size();i++) {

                scr = (DredgeSitesCriteria.Criterion) critsSelListModel.get(i);
                
                // Criteria are created in selection order, so index i in crits matches index i in
                // critsSelListModel in the scoring loop.
                cr = dsModel.createCriterion(root, scr.getName(), true);
                
                crits.add(cr);
            }
        }

        if (altsSelListModel.size() > 0) {
            DredgeSite dalt = null;
            
            for (int i=0; i<altsSelListModel.size();i++) {
                dalt = (DredgeSite) altsSelListModel.get(i);
                dsModel.createAlternative(dalt.getName(), true);
            }
        }
        
        if (altsSelListModel.size() > 0 && critsSelListModel.size() > 0) {
            
            // Index j here is paired with selected dredge site j; the score comes from the site
            // object, not from the alternative's name.
            ArrayList<Alternative> alts = dsModel.getAlternatives();
            
            Alternative alt = null;
            Criterion crit = null;
            DredgeSitesCriteria.Criterion scr = null;
            DredgeSite dalt = null;
            
            for( int i=0; i<crits.size();i++){
                crit = crits.get(i); 
                scr = (DredgeSitesCriteria.Criterion)critsSelListModel.get(i);
                
                for( int j=0; j<altsSelListModel.size(); j++ ) {
                    alt = alts.get(j); 
                    
                    dalt = (DredgeSite) altsSelListModel.get(j);
                    // For 3 selected criteria and 2 sites, the loop sets 6 scores, each from the
                    // criterion id and the site.
                    dsModel.setScore(crit, alt, dcrits.getValue(scr.getId(), dalt));
                }
            }
            // A single change notice is fired after all scores are set.
            dsModel.fireLeafsChangedEvent();
        }
        
        ((MainFrame) parent).reinit();
    }
}
