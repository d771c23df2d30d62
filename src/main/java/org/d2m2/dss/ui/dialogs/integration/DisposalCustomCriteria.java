/*
 * Builds a fixed list of ten disposal-site criteria, each pairing a constant id with a label from
 * the language resources, and maps each id to the matching numeric property of a TransferSite.
 * Callers walk the list by position with getCriteriaCount and getCriterion to show or pick
 * criteria, then pass a criterion's id, not its list position, to getValue to read that site's
 * figure.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.util.ArrayList;

import org.d2m2.data.TransferSite;
import org.d2m2.dss.resources.LangManager;

/**
 * This is a criteria wrapper with hand selection of criteria.
 */
public class DisposalCustomCriteria {
  /* Hand picked defines */
  public static final int CRIT_INITIAL_VOLUME = 1;
  public static final int CRIT_DISPERSION_RATIO = 2;
  public static final int CRIT_MATERIAL_PER_PERIOD = 3;
  public static final int CRIT_MAINTENANCE_PER_PERIOD = 4;
  public static final int CRIT_UNIT_DISPOSAL_COST = 5;
  public static final int CRIT_UNIT_REUSE_BENEFIT = 6;
  public static final int CRIT_UNIT_NER_BENEFIT = 7;  
  public static final int CRIT_ACQUISITION_COST = 8;
  public static final int CRIT_COST_OF_LEASE = 9;
  public static final int CRIT_REUSED_VOLUME = 10;
  
  /* Inner class objects definition */
  private ArrayList<Criterion> crits = null;

  /**
   * Inner Criterion representation
   */
  public class Criterion {
    
    /**
     * Id is one of the CRIT_ constants and is the key getValue switches on; name is the localized
     * label, also returned by toString so Swing lists and combo boxes can show the object
     * directly.
     */
    private int id;
    private String name;
    
    public Criterion(int id, String name) {
      this.id = id; 
      this.name = name;
    }
    
    public int getId() {
      return this.id;
    }
    
    public String getName() {
      return this.name;
    }   
    
    @Override
    public String toString() {
      return this.name;
    }
  } /* Inner class Criterion */
  
  /* Class methods */
  public DisposalCustomCriteria() {
    // Labels are resolved once here, so an existing instance keeps the text it was built with.
    // Adding in id order keeps position and id in step: getCriterion(0) has id 1 and
    // getCriterion(9) has id 10.
    crits = new ArrayList<Criterion>();
    crits.add(new Criterion(CRIT_INITIAL_VOLUME, 
        LangManager.getString("integration_lps_crit_initial_volume")));
    
    crits.add(new Criterion(CRIT_DISPERSION_RATIO, 
        LangManager.getString("integration_lps_crit_dispersion_ratio")));
    
    crits.add(new Criterion(CRIT_MATERIAL_PER_PERIOD, 
        LangManager.getString("integration_lps_crit_material_per_period")));
    
    crits.add(new Criterion(CRIT_MAINTENANCE_PER_PERIOD, 
        LangManager.getString("integration_lps_crit_maintenance_per_period")));
      
    crits.add(new Criterion(CRIT_UNIT_DISPOSAL_COST, 
        LangManager.getString("integration_lps_crit_unit_disposal_cost")));
    
    crits.add(new Criterion(CRIT_UNIT_REUSE_BENEFIT, 
        LangManager.getString("integration_lps_crit_unit_reuse_benefit")));
    
    crits.add(new Criterion(CRIT_UNIT_NER_BENEFIT, 
        LangManager.getString("integration_lps_crit_unit_ner_benefit")));
    
    crits.add(new Criterion(CRIT_ACQUISITION_COST, 
        LangManager.getString("integration_lps_crit_acquisition_cost")));
    
    crits.add(new Criterion(CRIT_COST_OF_LEASE, 
        LangManager.getString("integration_lps_crit_cost_of_lease")));
    
    crits.add(new Criterion(CRIT_REUSED_VOLUME, 
        LangManager.getString("integration_lps_crit_reused_volume")));
  }
  
  public int getCriteriaCount() {
    return crits.size();  
  } 
  
  /**
   * Index is a 0-based list position from 0 to getCriteriaCount() - 1; ArrayList.get throws
   * IndexOutOfBoundsException outside that range.
   */
  public Criterion getCriterion(int index) {
    return crits.get(index);        
  }
  
  /**
   * Crit is a criterion id, so getValue(CRIT_COST_OF_LEASE, site) returns site.getCostOfLease().
   * An id with no case, such as 0 or 11, yields 0.0 rather than an error, while a null alt throws
   * NullPointerException for any matched id.
   */
  public double getValue(int crit, TransferSite alt) {
    switch (crit) {
      case CRIT_INITIAL_VOLUME:
        return alt.getInitialVolume(); 
      case CRIT_DISPERSION_RATIO:
        return alt.getDispersionRatio();
      case CRIT_MATERIAL_PER_PERIOD:
        return alt.getMaterialPerPeriod();
      case CRIT_MAINTENANCE_PER_PERIOD:
        return alt.getMaintenancePerPeriod();
      case CRIT_UNIT_DISPOSAL_COST:
        return alt.getUnitDisposalCost();
      case CRIT_UNIT_REUSE_BENEFIT:
        return alt.getUnitReuseBenefit();
      case CRIT_UNIT_NER_BENEFIT:
        return alt.getUnitNERBenefit();
      case CRIT_ACQUISITION_COST:
        return alt.getAcquisitionCost();
      case CRIT_COST_OF_LEASE:
        return alt.getCostOfLease();
      case CRIT_REUSED_VOLUME:
        return alt.getReusedVolume();     
      default:
        return 0.0;
    } 
  } 
    
}
