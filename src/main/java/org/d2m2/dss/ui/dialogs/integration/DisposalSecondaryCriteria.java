/*
 * Holds a fixed catalogue of 54 secondary disposal criteria grouped under ten root categories,
 * exposed by position through getCriteriaCount and getCriterion. Each entry carries a numeric id,
 * its group name and its own name. The labels are literal English text rather than
 * language-resource keys, and no values are attached.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.util.ArrayList;

/**
 * This is a criteria wrapper with hand selection of criteria.
 */
public class DisposalSecondaryCriteria {
  /* Inner class objects definition */
  private ArrayList<Criterion> crits = null;

  /**
   * Inner Criterion representation
   */
  public class Criterion {
    
    /**
     * Rname is the group the criterion belongs to and crname its own label; the pair, not crname
     * alone, identifies an entry, since "Wetlands" is both a group name and a criterion under
     * "Beneficial".
     */
    private int id;
    private String rname;
    private String crname;
    
    public Criterion(int id, String rootName, String criterionName) {
      this.id = id; 
      this.rname = rootName;
      this.crname = criterionName;
    }
    
    public int getId() {
      return this.id;
    }
    
    public String getRootName() {
      return this.rname;
    }
    
    public String getCriterionName() {
      return this.crname;
    }
    
    @Override
    public String toString() {
      // Joins group and criterion with a dot, e.g. "Water quality.Turbidity" or
      // "Beneficial.Wetlands", so entries that share a criterion name stay distinguishable when
      // listed.
      return this.rname + "." + this.crname;
    }
  } /* Inner class Criterion */
  
  /* Class methods */
  public DisposalSecondaryCriteria() {
    // The group names are held in locals so all members of a group share the same string, and
    // grouping by getRootName compares equal.
    String crWaterQuality = "Water quality";
    String crAquaticHabitat = "Aquatic habitat";
    String crWetlands = "Wetlands";
    String crAquaticBiology = "Aquatic biology";
    String crSpecial = "Special";
    String crWaterbirds = "Waterbirds";
    String crTerrestrial = "Terrestrial";
    String crPhysical = "Physical";
    String crHumanUse = "Human use";
    String crBeneficial = "Beneficial";

    //Water quality
    crits = new ArrayList<Criterion>();
    // Ids run from 1 to 54 without gaps in insertion order, so position i always holds id i + 1.
    // Inserting or removing an entry shifts every later id and position.
    crits.add(new Criterion(1, crWaterQuality, "Dissolved Oxygen"));
    crits.add(new Criterion(2, crWaterQuality, "Nutrient Enrichment"));
    crits.add(new Criterion(3, crWaterQuality, "Turbidity"));
    crits.add(new Criterion(4, crWaterQuality, "Salinity"));
    crits.add(new Criterion(5, crWaterQuality, "Groundwater"));
    
    //Aquatic habitat
    crits.add(new Criterion(6, crAquaticHabitat, "Subtidal"));
    crits.add(new Criterion(7, crAquaticHabitat, "Intertidal"));
    crits.add(new Criterion(8, crAquaticHabitat, "Submerged Vegetation"));
    
    //Wetlands
    crits.add(new Criterion(9, crWetlands, "Tidal"));
    crits.add(new Criterion(10, crWetlands, "Non-tidal"));
    
    //Aquatic biology
    crits.add(new Criterion(11, crAquaticBiology, "Benthic Community"));
    crits.add(new Criterion(12, crAquaticBiology, "Anadromous fish spawning"));
    crits.add(new Criterion(13, crAquaticBiology, "Anadromous fish rearing"));
    crits.add(new Criterion(14, crAquaticBiology, "Non-anadromous fish"));
    crits.add(new Criterion(15, crAquaticBiology, "HAPC"));
    crits.add(new Criterion(16, crAquaticBiology, "EFH"));
    crits.add(new Criterion(17, crAquaticBiology, "Commercially Harvested"));
    crits.add(new Criterion(18, crAquaticBiology, "Recreational Fishery"));
    
    //Special
    crits.add(new Criterion(19, crSpecial, "Protected Species"));
    crits.add(new Criterion(20, crSpecial, "Predator Access"));
    
    //Waterbirds
    crits.add(new Criterion(21, crWaterbirds, "Waterfowl Use"));
    crits.add(new Criterion(22, crWaterbirds, "Wading & Shorebird Use"));
    
    //Terrestrial
    crits.add(new Criterion(23, crTerrestrial, "Wildlife Habitat"));
    crits.add(new Criterion(24, crTerrestrial, "Coastal Scrub Habitat"));
    crits.add(new Criterion(25, crTerrestrial, "Sandy Beach Habitat"));
    crits.add(new Criterion(26, crTerrestrial, "Lakes & Ponds"));
    crits.add(new Criterion(27, crTerrestrial, "Unique Land"));
    
    //Physical
    crits.add(new Criterion(28, crPhysical, "Hydrodynamic Effects"));
    crits.add(new Criterion(29, crPhysical, "Substrate/Soil"));
    crits.add(new Criterion(30, crPhysical, "Toxic Cont."));
    crits.add(new Criterion(31, crPhysical, "Bioaccumulative Cont."));
    crits.add(new Criterion(32, crPhysical, "Fossil/Buried Shell"));
    crits.add(new Criterion(33, crPhysical, "Sea Level Rise"));
    crits.add(new Criterion(34, crPhysical, "Recreational Value"));
    
    //Human use
    crits.add(new Criterion(35, crHumanUse, "Aesthetics"));
    crits.add(new Criterion(36, crHumanUse, "Noise"));
    crits.add(new Criterion(37, crHumanUse, "Cultural Resources"));
    crits.add(new Criterion(38, crHumanUse, "Air Quality & Odor"));
    crits.add(new Criterion(39, crHumanUse, "Infrastructure"));
    crits.add(new Criterion(40, crHumanUse, "Existing Land Use"));
    crits.add(new Criterion(41, crHumanUse, "Commercial Income"));
    crits.add(new Criterion(42, crHumanUse, "Residential Assets"));
    crits.add(new Criterion(43, crHumanUse, "Environmental Justice"));
    crits.add(new Criterion(44, crHumanUse, "Public Health"));
    crits.add(new Criterion(45, crHumanUse, "Public Safety"));
    crits.add(new Criterion(46, crHumanUse, "Traffic"));
    crits.add(new Criterion(47, crHumanUse, "Navigation"));
    crits.add(new Criterion(48, crHumanUse, "Mosquito Vector Control"));
    
    //Beneficial
    crits.add(new Criterion(49, crBeneficial, "Wetlands"));
    crits.add(new Criterion(50, crBeneficial, "Uplands"));
    crits.add(new Criterion(51, crBeneficial, "Adjacent Habitat"));
    crits.add(new Criterion(52, crBeneficial, "Faunal"));
    crits.add(new Criterion(53, crBeneficial, "Recreational"));
    crits.add(new Criterion(54, crBeneficial, "Shoreline Protection"));
  }
  
  public int getCriteriaCount() {
    return crits.size();  
  } 
  
  /**
   * Index is a 0-based position from 0 to 53; anything else makes ArrayList.get throw
   * IndexOutOfBoundsException.
   */
  public Criterion getCriterion(int index) {
    return crits.get(index);        
  } 
    
}
