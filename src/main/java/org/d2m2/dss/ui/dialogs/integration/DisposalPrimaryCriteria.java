/*
 * Builds a fixed list of eight localized disposal criteria, each tagged with a constant id, for
 * callers to enumerate by position through getCriteriaCount and getCriterion. No values are
 * attached; the list supplies only ids and display labels.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.util.ArrayList;

import org.d2m2.dss.resources.LangManager;

/**
 * This is a criteria wrapper with hand selection of criteria.
 */
public class DisposalPrimaryCriteria {
  /* Hand picked defines */
  public static final int CRIT_POLICY_LIMITING = 1;
  /**
   * Ids are consecutive from 1 to 8 and the constructor adds them in that order, so list position
   * i holds id i + 1.
   */
  public static final int CRIT_DATA_LIMITING = 2;
  public static final int CRIT_NEED_FOR_MATERIAL = 3;
  public static final int CRIT_IN_DISTANCE = 4;
  public static final int CRIT_PERMITABLE = 5;
  public static final int CRIT_PROVIDE_CAPACITY = 6;
  public static final int CRIT_DIST_FROM_NAV = 7;
  public static final int CRIT_ACCESSIBLE = 8;
  
  /* Inner class objects definition */
  private ArrayList<Criterion> crits = null;

  /**
   * Inner Criterion representation
   */
  public class Criterion {
    
    /**
     * The label comes from the language resources at construction and doubles as toString, so the
     * object can be placed straight into a Swing list or combo box.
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
  public DisposalPrimaryCriteria() {
    crits = new ArrayList<Criterion>();
    // Labels are resolved once per instance; an instance keeps the text it was created with.
    crits.add(new Criterion(CRIT_POLICY_LIMITING, 
        LangManager.getString("integration_lps_crit_policy_limiting")));
    
    crits.add(new Criterion(CRIT_DATA_LIMITING, 
        LangManager.getString("integration_lps_crit_data_limiting")));
    
    crits.add(new Criterion(CRIT_NEED_FOR_MATERIAL, 
        LangManager.getString("integration_lps_crit_need_for_material")));
    
    crits.add(new Criterion(CRIT_IN_DISTANCE, 
        LangManager.getString("integration_lps_crit_in_distance")));
      
    crits.add(new Criterion(CRIT_PERMITABLE, 
        LangManager.getString("integration_lps_crit_permitable")));
    
    crits.add(new Criterion(CRIT_PROVIDE_CAPACITY, 
        LangManager.getString("integration_lps_crit_provide_capacity")));
    
    crits.add(new Criterion(CRIT_DIST_FROM_NAV, 
        LangManager.getString("integration_lps_crit_dist_from_nav")));
    
    crits.add(new Criterion(CRIT_ACCESSIBLE, 
        LangManager.getString("integration_lps_crit_accessible")));
  }
  
  public int getCriteriaCount() {
    return crits.size();  
  } 
  
  /**
   * Index is a 0-based position below getCriteriaCount(); other values make ArrayList.get throw
   * IndexOutOfBoundsException.
   */
  public Criterion getCriterion(int index) {
    return crits.get(index);        
  } 
    
}
