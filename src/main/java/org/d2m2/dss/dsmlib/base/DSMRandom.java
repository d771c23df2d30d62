/*
 * Holds the parameters of an uncertain score as serializable attributes and builds the matching
 * JRandom distribution from them in the constructor. Queries about the built distribution, such as
 * its bounds, mean, a 50-point quantile sample and a confidence interval, delegate to that
 * JRandom. The plain getters return the parameters as entered.
 */
package org.d2m2.dss.dsmlib.base;

import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.random.JRandom;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class DSMRandom {
    
    //---- Parameters

    @Attribute(name="param-is-lr")
    private boolean paramIsLR = false;

    @Attribute(name="param-left")
    private double paramLeft = 0.0d;

    @Attribute(name="param-right")
    private double paramRight = 0.0d;

    @Attribute(name="param-average")
    private double paramAverage = 0.0d;

    @Attribute(name="param-std-dev")
    private double paramStdDev = 0.0d;

    @Attribute(name="param-middle")
    private double paramMiddle = 0.0d;

    @Attribute(name="param-type")
    private int paramType = 0;

    /**
     * Set from the parameters in the constructor; null when the type matches none of the cases in
     * createFromParams.
     */
    @Element(name="jrandom", required=false)
    private JRandom jrandom = null;
    

    /**
     * Defaults to a uniform distribution on [0, 1].
     */
    public DSMRandom() {
        this(Helper.PROB_UNIFORM, false, 0d, 1d, 0d, 0d, 0d);
    }
    
    //----- Constructors
    public DSMRandom(int type, boolean isLeftRight, double left, double right, double average, double stdDev, double middle) {
        super();
        this.paramType = type;
        this.paramIsLR = isLeftRight;
        this.paramLeft = left;
        this.paramRight = right;
        this.paramAverage = average;
        this.paramStdDev = stdDev;
        this.paramMiddle = middle;
        
        jrandom = createFromParams();
    }
  
    
    //---- Public Methods

    public int getProbFuncType() {
            return paramType;
    }


    public boolean isLeftRight() {
            return paramIsLR;
    }

    /**
     * A delta distribution returns just its value. Otherwise the method returns 50 values from
     * findx at probabilities 1/51 through 50/51, evenly spaced and skipping 0 and 1. It returns
     * null when no distribution was built.
     */
    public double[] getHist() {
            if (jrandom != null) {
                if (jrandom.deltaFlag) {
                    return new double[] {jrandom.average};
                }
                int n = 50;
                double[] res = new double[n];
                double x, h = 1d / (n + 1);
                for (int i = 0; i < n; i++) {
                    x = h * (i + 1);
                    res[i] = jrandom.findx(x);
                }
                return res;
            }
            return null;
    }

    //---- Getters
    public double getLeft() { return paramLeft; }

    public double getRight() { return paramRight; }

    public double getAverage() { return paramAverage; }

    public double getStdDev() { return paramStdDev; }

    public double getMiddle() { return paramMiddle; }


    public double getPropLeft() { return jrandom.left; }

    public double getPropRight() { return jrandom.right; }

    public double getPropAverage() { return jrandom.average; }

    public double getPropDispersion() { return jrandom.disp(); }

    public double getPropMedian() { return jrandom.mode; }


    public JRandom getJran() {
        return jrandom;
    }

    /**
     * Bounds at probabilities alpha and 1 - alpha, taken from the model's alpha; a delta
     * distribution gives [0, 0].
     */
    public double[] getConfidenceInerval() {
        if (!jrandom.deltaFlag) {
            double alpha = Model.getInstance().getParamAlpha();
            return new double[] {jrandom.findx(alpha), jrandom.findx(1d - alpha)};
        }
        return new double[] {0d, 0d};
    }


    private JRandom createFromParams() {
       // Randomizer Types:
       // 0 - Uniform;
       // 1 - Normal;
       // 2 - Lognormal;
       // 4 - Delta
        switch (paramType) {
            case Helper.PROB_UNIFORM :
                return JRandom.createUniformLR(paramLeft, paramRight);
            case Helper.PROB_NORMAL :
                if (paramIsLR) {
                    return JRandom.createNormalLR(paramLeft, paramRight, paramAverage, paramStdDev);
                } else {
                    return JRandom.createNormalAS(paramAverage, paramStdDev);
                }
            case Helper.PROB_LOGNORM :
                if (paramIsLR) {
                    return JRandom.createLognormalLR(paramLeft, paramRight, paramAverage, paramStdDev);                    
                } else {
                    return JRandom.createLognormalAS(paramAverage, paramStdDev);
                }
            case Helper.PROB_DELTA :
                return JRandom.createDelta(paramAverage);
            default:
                return null;
        }
    } // createFromParams

}
