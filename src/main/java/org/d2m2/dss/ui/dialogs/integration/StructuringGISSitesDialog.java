/*
 * Lets the user turn a spatial alternatives model into decision model criteria and alternatives.
 * initData lists each alternative name, plus each attribute of type Double or Integer from every
 * layer id returned for those alternatives. Adding a criterion opens GISFunctionDialog, which
 * calls callbackForGISFunction with the chosen aggregation, and only then does the criterion move
 * to the selected list. buildModel creates one root child criterion per selected attribute and one
 * alternative per selected name, then scores each pair by aggregating that alternative's attribute
 * values with calcGISFunction.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

import org.d2m2.dss.MainFrame;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.gis.SpatialAltsLite;

public final class StructuringGISSitesDialog extends 
        ModelStructuringDialog {
    
    /**
     * Supplies the alternative names, layer ids, attribute types and values; when it is null,
     * every list stays empty.
     */
    protected SpatialAltsLite gisModel = null;
    
    public StructuringGISSitesDialog(MainFrame parent, 
            SpatialAltsLite gisModel) {
        super(parent);
        
        this.gisModel = gisModel;
        
        // gisModel is assigned before these calls because initData reads it.
        initParameters();
        initUI();
        initData();
        centerOnScreen();
    }

    @Override
    protected void initParameters() {
        super.initParameters();
        dialogTitle = "integration_title_gis_sites";
        dialogHelp = "integration_help_gis_sites";
    }

    @Override
    protected void initData() {
        
        // This initialization allows only single criterion selection
        jCritsAddAllButton.setEnabled(false);
        // With single selection, callbackForGISFunction can take getSelectedValue as the one
        // criterion the chosen function applies to.
        jCritsAllList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        critsAllListModel = new DefaultListModel<>();
        critsSelListModel = new DefaultListModel<>();
        
        altsAllListModel = new DefaultListModel<>();
        altsSelListModel = new DefaultListModel<>();
        
        if (gisModel != null) {
            
            // The set keeps each layer id once, even when several alternatives share it, so each
            // attribute is listed once per layer; the set's iteration order decides the list
            // order.
            Set<String> lids = new HashSet<String>();
            
            ArrayList<String> altNms = gisModel.getAlternativeNames();
            ArrayList<String> altLids = null;
            
            for (String nm : altNms) {
                
                altsAllListModel.addElement(nm);
                
                altLids = gisModel.getAlternativeLids(nm);
                if (altLids != null) {
                    for (String lid : altLids) {
                        lids.add(lid);
                    }
                }
            }
            
            // add only numerical attributes
            String lidNm = null;
            ArrayList<String> lidAttrs = null;
            LinkedHashMap<String, Class> lidTypes = null;
            Class attrClass = null;
            
            for (Iterator it = lids.iterator(); it.hasNext();) {
                lidNm = (String) it.next();
                lidAttrs = gisModel.getLayerAttrNames(lidNm);
                lidTypes = gisModel.getLayerAttrTypes(lidNm);
                
                if (lidAttrs != null) {
                    for (String attr : lidAttrs) {
                        // Types are compared by exact class, so an attribute of any other numeric
                        // class, such as Long or Float, is left out.
                        attrClass = lidTypes.get(attr);
                        
                        if (attrClass == Double.class || 
                                attrClass == Integer.class) {
                            critsAllListModel.addElement(
                                    new StructureGISCriterion(lidNm, attr));
                        }
                    }
                }
            }
        }
        
        jCritsAllList.setModel(critsAllListModel);
        jCritsSelList.setModel(critsSelListModel);
        
        jAltsAllList.setModel(altsAllListModel);
        jAltsSelList.setModel(altsSelListModel);
    }
    
    /**
     * Shows dialog where user can choose GIS function to apply on attributes
     * of spatial alternatives
     * 
     */
    @Override
    protected void critsAddOneButtonAction(ActionEvent evt){
        
        if (!jCritsAllList.isSelectionEmpty()) {
            // The function dialog receives this dialog so it can finish the addition through
            // callbackForGISFunction; nothing is moved here.
            GISFunctionDialog funDlg = new GISFunctionDialog(parent, this);
            funDlg.setVisible(true);
        }
    }
    
    /**
     * Called from GISFunction actions to finish addition-of-criterion process
     * 
     * @param function
     */
    public void callbackForGISFunction(int function) {
        
        // The selection is read again at callback time, so this expects it to be the same as when
        // the function dialog opened.
        StructureGISCriterion el = (StructureGISCriterion) jCritsAllList.getSelectedValue();
        int index = jCritsAllList.getSelectedIndex();
        
        // The function is stored on the list object itself, and that same object moves to the
        // selected list.
        el.setFunction(function);
        
        critsSelListModel.addElement(el);
        critsAllListModel.removeElement(el);
            
        // Keeps the selection at the same position after removal; removing the last of three items
        // (index 2) leaves size 2, so index 1 is selected instead.
        if (index >= critsAllListModel.getSize())
            jCritsAllList.setSelectedIndex(critsAllListModel.getSize() - 1);
        else
            jCritsAllList.setSelectedIndex(index);
    }
    
    @Override
    protected void buildModel() {
        super.buildModel();
        
        Model dsModel = Model.getInstance();
        
        ArrayList<Criterion> crits = new ArrayList<Criterion>();
        
        if (critsSelListModel.size() > 0) {
            StructureGISCriterion gcr = null;
            Criterion root = dsModel.getRoot();
            Criterion cr = null;

            for (int i=0; i<critsSelListModel.size();i++) {

                gcr = (StructureGISCriterion) critsSelListModel.get(i);
                
                // Criteria are created in selected-list order, so index i in crits matches index i
                // in critsSelListModel, which the scoring loop relies on.
                cr = dsModel.createCriterion(root, gcr.genNameWithoutFunction(), true);
                
                crits.add(cr);
            }
        }
        
        if (altsSelListModel.size() > 0) {
            String nm = null;
            
            for (int i=0; i<altsSelListModel.size();i++) {
                nm = (String) altsSelListModel.get(i);
                dsModel.createAlternative(nm, true);
            }
        }
        
        if (altsSelListModel.size() > 0 && critsSelListModel.size() > 0) {
            
            // The scoring loop pairs index j of this list with index j of the selected names, and
            // looks up GIS values by the model alternative's own name.
            ArrayList<Alternative> alts = dsModel.getAlternatives();
            
            Alternative alt = null;
            Criterion crit = null;
            
            StructureGISCriterion gcrit = null;
            LinkedHashMap<String, Object> values = null;
            
            for( int i=0; i<crits.size();i++){
                crit = crits.get(i); 
                gcrit = (StructureGISCriterion)critsSelListModel.get(i);
                
                for( int j=0; j<altsSelListModel.size(); j++ ) {
                    alt = alts.get(j); 
                    
                    // Returns this alternative's values for the attribute in that layer; only the
                    // map's values are used, never its keys.
                    values = gisModel.getAltLayerAttrValues(alt.getName(), 
                            gcrit.getLayerId(), gcrit.getAttr());
                    
                    dsModel.setScore(crit, alt, calcGISFunction(gcrit.getFunction(), values));
                }
            }
            // One change event is fired after all scores are set, not one per score.
            dsModel.fireLeafsChangedEvent();
        }
        
        ((MainFrame) parent).reinit();
    }
    
    /**
     * 
     * @param func one of StructureGISCriterion.FUNC_*
     * @param values
     * @return value to be used in decision support model
     */
    protected double calcGISFunction(int func, LinkedHashMap<String, Object> values) {
        
        // An empty map scores 0.0 for every function.
        Iterator<Object> it = values.values().iterator();
        
        if (!it.hasNext())
            return 0.0;
        
        Object val = null;
        double dval = 0.0;
        
        // Values other than Double or Integer are skipped; if none are numeric, MIN returns
        // Double.MAX_VALUE, MAX returns -Double.MAX_VALUE, and AVG and SUM return 0.0. An unknown
        // code falls through to 0.0.
        switch(func) {
        case StructureGISCriterion.FUNC_MIN:
            double min = Double.MAX_VALUE;
            while(it.hasNext()) {
                val = it.next();
                if (val instanceof Double || val instanceof Integer) {
                    dval = convertValue(val);
                    if (min > dval)
                        min = dval;
                }
            }
            return min;
            
        case StructureGISCriterion.FUNC_MAX:
            // Starts at -Double.MAX_VALUE, the most negative finite double, rather than
            // Double.MIN_VALUE, which is the smallest positive one.
            double max = -Double.MAX_VALUE;
            while(it.hasNext()) {
                val = it.next();
                if (val instanceof Double || val instanceof Integer) {
                    dval = convertValue(val);
                    if (max < dval)
                        max = dval;
                }
            }
            return max;
            
        case StructureGISCriterion.FUNC_AVG:
            double avg = 0.0;
            // Only numeric entries are counted, so for the values 2, 4.0 and "n/a" the average is
            // (2 + 4.0) / 2 = 3.0.
            int n = 0;
            while(it.hasNext()) {
                val = it.next();
                if (val instanceof Double || val instanceof Integer) {
                    n++;
                    avg += convertValue(val);
                }
            }
            return n > 0 ? avg/n : 0.0;
            
        case StructureGISCriterion.FUNC_SUM:
            double sum = 0;
            while(it.hasNext()) {
                val = it.next();
                if (val instanceof Double || val instanceof Integer) {
                    sum += convertValue(val);
                }
            }
            return sum;
        }
        
        return 0.0;
    }

    /**
     * Widens an Integer to double; any other type yields 0.0, though calcGISFunction only passes
     * Double or Integer.
     */
    protected double convertValue(Object value) {
        
        if (value instanceof Double)
            return (Double) value;
        else if (value instanceof Integer)
            return ((Integer) value).doubleValue();
        else
            return 0.0;
    }
}
