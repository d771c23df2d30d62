/*
 * Expands each optimization criterion into four criteria, one per fixed transport distance, and
 * evaluates a piece of equipment's cost for a criterion by linear interpolation over its
 * distance-versus-cost table. The combined id encodes both the criterion index and the distance,
 * and getValue decodes it with division and remainder.
 */
package org.d2m2.dss.ui.dialogs.integration;

import java.util.ArrayList;

import org.d2m2.data.DistanceVsCostRelation;
import org.d2m2.data.OptimizationCriterion;
import org.d2m2.data.TransportationEquipment;

/**
 * This is a criteria wrapper with equipment criteria selection.
 */
public class EquipmentCriteria {
  /* Inner class objects definition */
  private final int[] distances = {100, 500, 1000, 5000};
  
  private ArrayList<Criterion> crits = null;

  /**
   * Inner Criterion representation
   * Note: id field consists of 2 parts:
   *   -Composite ocr index * dist count
   *   -dist ind
   */
  public class Criterion {
    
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
  public EquipmentCriteria(ArrayList<OptimizationCriterion> crs) {
    crits = new ArrayList<Criterion>();
    
    OptimizationCriterion ocr = null;
    
    for (int i = 0; i < crs.size(); i++) {
      ocr = crs.get(i);
      
      for (int j = 0; j < distances.length; j++) {
        // Id = i * 4 + j, which also equals the entry's list position, so ids here start at 0. For
        // example, the second criterion (i = 1) at 1000 (j = 2) gets id 6 and its name with "1000"
        // appended.
        crits.add(new Criterion(i * distances.length + j, 
            ocr.getName() + distances[j]));
      }
    }
  }
  
  public int getCriteriaCount() {
    return crits.size();  
  } 
  
  public Criterion getCriterion(int index) {
    return crits.get(index);        
  }
  
  public double getValue(int crit, TransportationEquipment alt) {
    // Decoding reverses the constructor: crit 6 gives ocrInd 6 / 4 = 1 and distance distances[6 %
    // 4] = 1000. OcrInd selects the entry in each relation's costs array, so every costs array
    // needs at least ocrInd + 1 elements.
    int ocrInd = crit / distances.length;
    double dst = distances[crit % distances.length];
    
    ArrayList<DistanceVsCostRelation> dstCost = alt.getDistanceVsCostRelations();
    int n = dstCost.size();
    int i = 0; 
    double value = 0.0;
    
    if (n > 0) {
      //Search for interval
      while (i < n && dst > dstCost.get(i).getDistance()) i++;
      
      // Distances outside the table's range take the nearest endpoint's cost instead of
      // extrapolating.
      if (i == 0) {
        //Before first element
        value = dstCost.get(0).getCosts()[ocrInd];        
      } else if (i == n) {
        //After last element
        value = dstCost.get(n - 1).getCosts()[ocrInd];
      } else {
        //Calculate interval mult
        double mult = (dst - dstCost.get(i - 1).getDistance()) / 
            (dstCost.get(i).getDistance() - dstCost.get(i - 1).getDistance());                
        value = dstCost.get(i).getCosts()[ocrInd] * mult + 
            dstCost.get(i - 1).getCosts()[ocrInd] * (1.0 - mult);
      }
    }
    // An empty relation table yields 0.0.
    return value;
  } 
    
}
