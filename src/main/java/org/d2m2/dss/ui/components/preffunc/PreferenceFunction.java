/*
 * Holds a grid on which one preference function is shown and edited. When built from a criterion,
 * it sizes the x axis from 0 to the criterion's maximum difference and picks one of five init
 * methods by the criterion's function type. Each init detaches the previous model's observers,
 * clears the grid and sets the axis range. Those that use thresholds read p and q from the
 * criterion, turn percentages into axis units and fall back to defaults when out of range. Every
 * init then builds the model and its renderer and keeps the model for getModel.
 */
package org.d2m2.dss.ui.components.preffunc;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.CalcUtils;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.jsimple.viz.core.vSandBox;
import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.patterns.vRelativeBoundsPattern;

public class PreferenceFunction extends vSandBox {

  private PreferenceFunctionModel model = null;
  private Criterion cr = null;
  private vGrid grid = null;

  double scMin = 0.0;
  double scMax = 0.0;
  
  /**
   *  Constructor with explicit grid bounds
   */
  public PreferenceFunction(double xmin, double ymin, double xmax, double ymax, boolean crossed) {
    grid = new vGrid( xmin, ymin, xmax, ymax, crossed );
    grid.setYLabel(LangManager.getString( "pf_axis_y" ) );
    grid.setXLabel(LangManager.getString( "pf_axis_x" ) );
    vRelativeBoundsPattern vrbp = new vRelativeBoundsPattern( grid, -1.0, -1.0, 1.0, 1.0 );
    this.add( grid );
    revalidate();
  }
  
  /**
   *  Constructor for the preference function of a criterion
   */
  public PreferenceFunction(Criterion cr) {
   // this(...) has to be the first statement, so the maximum difference is computed here and again
   // for scMax below; scMin stays 0, so the range scMax - scMin equals scMax.
   this(0.0, 0.0, CalcUtils.calcMaxDifference(Model.getInstance(), cr), 1.0, true);
   this.cr = cr;
   this.scMin = 0.0;
   this.scMax = CalcUtils.calcMaxDifference(Model.getInstance(), cr);
   int fnType = cr.getPrefFuncType();
   switch(fnType) {
     case Helper.PF_USUAL: initUsualPF(); break;
     case Helper.PF_USHAPE: initUShapePF(); break;
     case Helper.PF_VSHAPE: initVShapePF(); break;
     case Helper.PF_LEVEL: initLevelPF(); break;
     case Helper.PF_LINEAR: initLinearPF(); break; 
     // An unlisted type runs no init, so the grid stays empty and getModel returns null.
     default: 
   }
  }
  
  private void clearOldObservers() {
    if (model != null) {
      // Drops every observer of the model being replaced before a new model is drawn on the
      // cleared grid.
      model.deleteObservers();
    }
  }
    
  /**
   * Uses no criterion values, so it is the only init that can run after the explicit-bounds
   * constructor, where cr is null and the others throw NullPointerException.
   */
  public void initUsualPF() {
  
    this.clearOldObservers();
    grid.clearGrid();
    grid.getHAxis().setMinValue(0.0);
    grid.getHAxis().setMaxValue(this.scMax - this.scMin);
    
    UsualModel umodel = new UsualModel(0.0, 0.0, this.scMax - this.scMin, 1.0);
    umodel.setPmin(new Point(0, 0.0));
    umodel.setPmax(new Point(this.scMax - this.scMin, 1.0));
    PreferenceFunctionModelRenderer renderer = new UsualModelRenderer(umodel, grid);
    renderer.renderModel();
    this.model = umodel;
  
  }
  
  public void initUShapePF() {
  
    this.clearOldObservers();
    grid.clearGrid();
    grid.getHAxis().setMinValue(0.0);
    grid.getHAxis().setMaxValue(this.scMax - this.scMin);
    
    double p = this.cr.getPrefFuncP();
    // A percent p is a fraction of the range: p 0.25 over a range of 8 becomes 2.
    if (this.cr.getPrefFuncIsPercent()) { p *= (this.scMax - this.scMin); }
    // An out-of-range p falls back to two thirds of the range, for example 6 for a range of 9.
    if (p > (this.scMax - this.scMin) || p < 0) { p = (this.scMax - this.scMin) * 2 / 3; }
    UShapeModel umodel = new UShapeModel(0.0, 0.0, this.scMax - this.scMin, 1.0);
    umodel.setP(p);
    umodel.setPmin(new Point(0, 0.0));
    umodel.setPmax(new Point(this.scMax - this.scMin, 1.0));
    PreferenceFunctionModelRenderer renderer = new UShapeModelRenderer(umodel, grid);
    renderer.renderModel();
    this.model = umodel;
  
  }  
  
  public void initVShapePF() {
  
    this.clearOldObservers();
    grid.clearGrid();
    grid.getHAxis().setMinValue(0.0);
    grid.getHAxis().setMaxValue(this.scMax - this.scMin);
    
    double p = this.cr.getPrefFuncP();
    if (this.cr.getPrefFuncIsPercent()) { p *= (this.scMax - this.scMin); }
    if (p > (this.scMax - this.scMin) || p < 0) { p = (this.scMax - this.scMin) * 2 / 3; }
    VShapeModel vmodel = new VShapeModel(0.0, 0.0, this.scMax - this.scMin, 1.0);
    vmodel.setP(p);
    vmodel.setPmin(new Point(0, 0.0));
    vmodel.setPmax(new Point(this.scMax - this.scMin, 1.0));
    PreferenceFunctionModelRenderer renderer = new VShapeModelRenderer(vmodel, grid);
    renderer.renderModel();
    this.model = vmodel;
  
  }

  public void initLevelPF() {
    
    this.clearOldObservers();
    grid.clearGrid();
    grid.getHAxis().setMinValue(0.0);
    grid.getHAxis().setMaxValue(this.scMax - this.scMin);
    
    double p = this.cr.getPrefFuncP();
    double q = this.cr.getPrefFuncQ();
    if (this.cr.getPrefFuncIsPercent()) { 
      p *= (this.scMax - this.scMin); 
      q *= (this.scMax - this.scMin); 
    }
    // If either value is out of range, both are reset: with range 9, p 4 and q -1 give p 6 and q
    // 3.
    if (p > (this.scMax - this.scMin) || p < 0 || q > (this.scMax - this.scMin) || q < 0) { 
      p = (this.scMax - this.scMin) * 2 / 3; 
      q = (this.scMax - this.scMin) * 1 / 3; 
    }
    LevelModel lmodel = new LevelModel(0.0, 0.0, this.scMax - this.scMin, 1.0);
    // p is set first because setQ caps q at the current p; with p still 0, q would collapse to 0.
    // For example, p 2 then q 3 leaves q at 2.
    lmodel.setP(p);
    lmodel.setQ(q);
    lmodel.setPmin(new Point(0, 0.0));
    lmodel.setPmax(new Point(this.scMax - this.scMin, 1.0));
    PreferenceFunctionModelRenderer renderer = new LevelModelRenderer(lmodel, grid);
    renderer.renderModel();
    this.model = lmodel;
    
  }

  public void initLinearPF() {

    this.clearOldObservers();
    grid.clearGrid();
    grid.getHAxis().setMinValue(0.0);
    grid.getHAxis().setMaxValue(this.scMax - this.scMin);
    double p = this.cr.getPrefFuncP();
    double q = this.cr.getPrefFuncQ();
    if (this.cr.getPrefFuncIsPercent()) { 
      p *= (this.scMax - this.scMin); 
      q *= (this.scMax - this.scMin);
    }
    if (p > (this.scMax - this.scMin) || p < 0 || q > (this.scMax - this.scMin) || q < 0) { 
      p = (this.scMax - this.scMin) * 2 / 3; 
      q = (this.scMax - this.scMin) * 1 / 3;
    }
    // LinearModel does not clamp these values. The reset above keeps each in range, and q is held
    // at p, as LevelModel.setQ does, so the ramp never runs backwards.
    if (q > p) { q = p; }
    LinearModel lmodel = new LinearModel(0.0, 0.0, this.scMax - this.scMin, 1.0);
    lmodel.setP(p);
    lmodel.setQ(q);
    lmodel.setPmin(new Point(0, 0.0));
    lmodel.setPmax(new Point(this.scMax - this.scMin, 1.0));
    PreferenceFunctionModelRenderer renderer = new LinearModelRenderer(lmodel, grid);
    renderer.renderModel();
    this.model = lmodel;
  
  }

  public PreferenceFunctionModel getModel() {
    return this.model;
  }
  
}
