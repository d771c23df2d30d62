/*
 * Checks whether a model has every score and weight a decision calculation needs, then derives
 * criterion weights and the value and preference transforms applied to scores. Weights come from
 * the criteria tree held by the Model singleton. Each parent's children are normalized either from
 * direct weights, which are scaled to sum to 1, or from the principal eigenvector of their
 * pairwise matrix, found by power iteration in maxEigen. Both tree walks start at the root and
 * recurse through children. The SAW walk multiplies each child's share by the weight already
 * stored for its parent, so a parent must be stored before its children are visited. Pairwise
 * values are looked up only under the pair with the smaller id first, and the other half of each
 * matrix is rebuilt as reciprocals.
 */
package org.d2m2.dss.dsmlib.base;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.random.JRandomValueFunc;

/**
 * Calculation utilities. 
 * 
 */
public class CalcUtils {

    /**
     * Возможность рассчета решения.
     * 1 - все необходимое введено
     * 2 - введено только для альтернатив
     * 3 - введено для коэффициентов
     */
    public static int canCalculate() {
        // Checks run in order: leaf criteria, alternatives, scores for the current method, then
        // tree weights. The first failure decides the code, so a model with no leaf criteria
        // reports a weight failure before any score check.
        Model model = Model.getInstance();

        ArrayList<Criterion> arrCrits = model.getLeafCriteria();
        ArrayList<Alternative> arrAlts = model.getAlternatives();

        int n = arrCrits.size();
        if (n == 0) {
            return Helper.CALC_FAILED_WEIGHTS;
        }
        int m = arrAlts.size();
        if (m == 0) {
            return Helper.CALC_FAILED_SCORES;
        }

        int curMeth = model.getCurrentMethod();

        // Under the pairwise method every unordered pair of alternatives needs a score for each
        // leaf. Only pairs with j < k are visited, and the lookup uses the pair ordered by id, so
        // one stored score covers both directions.
        if (curMeth == Helper.M_AHP) {
            // pairwise scores of alternatives
            Criterion crit = null;
            Alternative alt1 = null;
            Alternative alt2 = null;
            for (int i = 0; i < n; i++) {
                crit = arrCrits.get(i);
                for (int j = 0; j < m; j++) {
                    alt1 = arrAlts.get(j);
                    for (int k = j + 1; k < m; k++) {
                        alt2 = arrAlts.get(k);

                        if (((alt1.getId() < alt2.getId()) && (crit.getPwScore(alt1, alt2) == null)) ||
                            ((alt1.getId() > alt2.getId()) && (crit.getPwScore(alt2, alt1) == null))) {
                            return Helper.CALC_FAILED_SCORES;
                        }
                    }
                }
            }
        } else {
            // direct scores of alternatives
            Criterion crit = null;
            Alternative alt = null;
            for (int i = 0; i < n; i++) {
                crit = arrCrits.get(i);
                for (int j = 0; j < m; j++) {
                    alt = arrAlts.get(j);
                    if (crit.getScore(alt) == null) {
                        return Helper.CALC_FAILED_SCORES;
                    }
                }
            }
        }
        
        // Scores are complete at this point, and weights are checked last, so a model missing both
        // reports only the score failure.
        if (!canCalculateWeights()) {
            return Helper.CALC_FAILED_WEIGHTS;
        }
        return Helper.CALC_SUCCESS;
    } // canCalculate

    /**
     * Visits every criterion but tests only parents, choosing the pairwise or direct check by the
     * parent's rate type. One incomplete parent fails the whole tree, while a list with no parents
     * returns true.
     */
    public static boolean canCalculateWeights() {
        Model model = Model.getInstance();
        ArrayList<Criterion> crits = model.getAllCriteria();

        boolean flag = false;        
        for (Criterion crit: crits) {
            if (crit.isLeaf()) continue;
            // if crit has children
            if (crit.getRateType() == Helper.R_PAIRWISE) {
                flag = canCalculatePairwise(model, crit);
            } else {
                flag = canCalculateDirect(model, crit);
            }
            if (!flag) {
                return false;
            }
        }

        return true;
    }

    /**
     * Direct weights are complete when the parent has at least one child and each child has its
     * own weight. A leaf or childless parent counts as incomplete.
     */
    private static boolean canCalculateDirect(Model model, Criterion parent) {        
        if (parent.isLeaf()) {
            return false;
        }
        ArrayList<Criterion> children = model.getChildren(parent);
        if (children == null || children.isEmpty()) return false;
        
        for (Criterion crit: children) {
            if (model.getWeight(crit) == null) {
                return false;                
            }
        }
        return true;
    }

    /**
     * Pairwise weights are complete when every pair of children has a comparison stored under the
     * smaller id first. With one child there are no pairs, so the check passes.
     */
    private static boolean canCalculatePairwise(Model model, Criterion parent) {  
        if (parent.isLeaf()) {
            return false;
        }
        ArrayList<Criterion> children = model.getChildren(parent);
        if (children == null || children.isEmpty()) return false;
        
        int n = children.size();
        for (int i = 0; i < n; i++) {
            Criterion crit1 = children.get(i);
            for (int j = i + 1; j < n; j++) {
                Criterion crit2 = children.get(j);

                if (((crit1.getId() < crit2.getId()) && (model.getWeight(crit1, crit2) == null)) ||
                    ((crit1.getId() > crit2.getId()) && (model.getWeight(crit2, crit1) == null))) {
                    return false;
                }
            }
        }
        
        return true;
    }
    
    /**
     * Returns global weights keyed by criterion id: each criterion's normalized share times its
     * parent's global weight, for every non-root criterion. If any parent's weights are incomplete
     * the map stays empty. Example: root children A 0.6 and B 0.4, with A's two children at 0.5
     * each, gives those two children 0.3 each.
     */
    public static HashMap<Long, Double> calcWeightsSAW() {
        Model model = Model.getInstance();
        HashMap<Long, Double> weights = new HashMap<Long, Double>(); 
        if (canCalculateWeights()) {                        
            Criterion root = model.getRoot();
            sawWeightsRecursion(model, root, weights);
        }
        return weights;
    }
    
    /**
     * cw is null for a criterion without children, which ends the recursion there. For the root
     * the shares are already global; below it, each share is scaled by the parent's value read
     * from weights, which the call for the parent's own parent has stored.
     */
    protected static void sawWeightsRecursion(Model model, Criterion crit, HashMap<Long, Double> weights) {
        HashMap<Long, Double> cw = calcWeightsNormChildren(crit);
        if (cw != null) {
            Long key = null;
            Double val = null;
            Double valp = null;
            if (crit.isRoot()) {
                weights.putAll(cw);
            } else {
                HashMap<Long, Double> cwc = new HashMap<Long, Double>();
                valp = weights.get(crit.getId());
                Iterator<Long> it = cw.keySet().iterator();
                while (it.hasNext()) {
                    key = it.next();
                    val = cw.get(key);
                    cwc.put(key, val * valp);
                }
                weights.putAll(cwc);
            }
            // Children are visited only after their weights are stored, so that each child's own
            // call can read its value as valp.
            ArrayList<Criterion> children = model.getChildren(crit);
            for (Criterion child: children) {
               sawWeightsRecursion(model, child, weights);    
            }            
        }
    }
    
    /**
     * Unlike calcWeightsSAW, keeps each criterion's share local, normalized only among its
     * siblings, with no scaling by ancestors.
     */
    public static HashMap<Long, Double> calcWeightsNormTree() {
        Model model = Model.getInstance();
        HashMap<Long, Double> weights = new HashMap<Long, Double>(); 
        if (canCalculateWeights()) {                        
            Criterion root = model.getRoot();
            normWeightsRecursion(model, root, weights);
        }
        return weights;
    }

    /**
     * Stores the local shares of crit's children and descends into them; recursion stops at
     * criteria that have no children.
     */
    private static void normWeightsRecursion(Model model, Criterion crit, HashMap<Long, Double> weights) {
        HashMap<Long, Double> cw = calcWeightsNormChildren(crit);
        if (cw != null) {
            weights.putAll(cw);
            if (!crit.isLeaf()) {
                ArrayList<Criterion> children = model.getChildren(crit);
                for (Criterion child: children) {
                   normWeightsRecursion(model, child, weights);    
                }
            }
        }
    }
    
    /**
     * Normalizes one level of the tree: the children of crit, keyed by id.
     */
    public static HashMap<Long, Double> calcWeightsNormChildren(Criterion crit) {
        Model model = Model.getInstance();
        
        ArrayList<Criterion> arr = model.getChildren(crit);
        if (arr == null || arr.size() <= 0) {
            return null;
        }
        
        // Rate type 4 means the children are compared pairwise. Any other type, and the parent
        // a weight sweep is setting, uses direct weights. A criterion without children returns
        // null, which stops both recursions.
        if (crit.getRateType() == Helper.R_PAIRWISE && crit != model.getSweepCrit()) {
            return calcPairwise(arr);
        } else {
            return calcDirect(arr);    
        }                
    }
        
    /**
     * Divides each weight by the sum of all sibling weights, so the shares add to 1. When that sum
     * is zero or less, each child gets 1/n instead. If any weight is missing, the map is returned
     * empty before anything is put. Example: weights 2, 3 and 5 give 0.2, 0.3 and 0.5; weights 0
     * and 0 give 0.5 each.
     */
    public static HashMap<Long, Double> calcDirect(ArrayList<Criterion> crits) {
        Model model = Model.getInstance();
        
        HashMap<Long, Double> norm = new HashMap<Long, Double>();
        
        if (crits != null) {
            int n = crits.size();
            Criterion c = null;
            Double w = null;
            double sum = 0.0d;
            for (int i = 0; i < n; i++) {
                c = crits.get(i);
                w = model.getWeight(c);
                if (w == null) return norm;
                sum += w;
            }
            
            for (int i = 0; i < n; i++) {
                c = crits.get(i);
                w = model.getWeight(c);
                if (sum > 0) {
                    norm.put(c.getId(), new Double(w / sum));
                } else {
                    norm.put(c.getId(), new Double(1d / n));
                }
            }
                
        }
        return norm;
    }
    
    /**
     * Builds the full n-by-n comparison matrix from the stored values: 1 on the diagonal, the
     * lower-id-first value read directly, and its mirror entry as the reciprocal. The all-ones
     * start vector is replaced by maxEigen with the principal eigenvector scaled to sum 1, and
     * that vector becomes the children's weights. Example: one stored 3 for ids 1 and 2 gives the
     * matrix [[1,3],[1/3,1]] and weights 0.75 and 0.25.
     */
    public static HashMap<Long, Double> calcPairwise(ArrayList<Criterion> crits) {
        Model model = Model.getInstance();
        
        HashMap<Long, Double> norm = new HashMap<Long, Double>();

        
        int n = crits.size();
        long[] ids = new long[n];
        
        double[] weights = new double[n];
        
        double[][] pwMatrix = new double[n][n];
        for (int i = 0; i < n; i++) {
            Criterion crit1 = crits.get(i);
            weights[i] = 1.0d;
            ids[i] = crit1.getId();
            for (int j = 0; j < n; j++) {
                Criterion crit2 = crits.get(j);
                if (crit1.getId() == crit2.getId()) {
                    pwMatrix[i][j] = 1.0d;
                } else if (crit1.getId() < crit2.getId()) {
                    pwMatrix[i][j] = model.getWeight(crit1, crit2);
                } else if (crit1.getId() > crit2.getId()) {
                    pwMatrix[i][j] = 1d / model.getWeight(crit2, crit1);
                }                                     
            }
        }
        
        // The returned eigenvalue is not used here; only the vector written back into weights
        // matters.
        maxEigen(weights,pwMatrix);

        for (int i = 0; i < n; i++) {
            norm.put(ids[i], weights[i]);
        }
        
        return norm;
    }
          
    // returns max eigenvalue, x is eigenvector with components summing to 1
    public static double maxEigen(double x[], double m[][]) {
         // Runs ten multiply-and-normalize steps, and up to twenty more until the quotient
         // x·Mx / x·x changes by less than 1e-6; that quotient is the eigenvalue. x is replaced
         // by Mx scaled to sum 1. Example: [[1, 3], [1/3, 1]] gives 2 and (0.75, 0.25).
         int n = x.length;
         int N = 10;
         double aeps = 1.E-6;
         for (int k=0; k<N; k++) {
            mult(x,m);
            normvec(x);
         }

         // The quotient is computed before and after one further step, so that the loop below
         // always has two successive values to compare.
         int k = 0; double lprev, lambda;
         double y[] = new double[n];
         for (int i=0; i<n; i++) y[i] = x[i];
         mult(y,m);
         lprev = scalarpro(x,y)/scalarpro(x,x);
         mult(x,m);
         normvec(x);
         for (int i=0; i<n; i++) y[i] = x[i];
         mult(y,m); 
         lambda = scalarpro(x,y)/scalarpro(x,x);
         // k caps the extra steps at 2*N, so even a quotient that does not settle still returns
         // after a bounded number of steps.
         while ((k < 2*N) && (Math.abs(lambda-lprev) >= aeps)) {
            lprev = lambda;           
            mult(x,m);
            normvec(x);
            for (int i=0;i<n;i++) y[i] = x[i];
            mult(y,m);
            lambda = scalarpro(x,y)/scalarpro(x,x);
            k = k+1;
         }
         // A last multiply gives Mx for the final x. Scaled to sum 1, it replaces x, and lambda is
         // recomputed for that step.
         for (int i=0;i<n;i++) y[i] = x[i];
         mult(y,m);
         lambda = scalarpro(x,y)/scalarpro(x,x);
         unitnorm(y);
         for (int i=0;i<n;i++) x[i] = y[i];
         return lambda;
    }

     /**
      * Scales x so its entries sum to 1; a sum of zero or less leaves x unchanged. Example: (3, 1)
      * becomes (0.75, 0.25).
      */
     public static void unitnorm(double x[]) {
          int n = x.length;
          double s = 0.0;
          for (int i=0;i<n;i++) s = s+x[i];

          if (s>0.0) {
             for (int i=0;i<n;i++) x[i] = x[i]/s;
          }
     }

     /**
      * Scales x to Euclidean length 1 and flips the sign when the first entry is negative, so the
      * iteration keeps one direction; a zero vector is left as is. Example: (-3, -4) becomes (0.6,
      * 0.8).
      */
     public static void normvec(double x[]) {
           int n = x.length;
           double s = 0.0;
           for (int i=0;i<n;i++) s = s+x[i]*x[i];
           s = Math.sqrt(s);
           if (s>0.0) {
              if (x[0]<0.0) s = -s;
              for (int i=0;i<n;i++) x[i] = x[i]/s;
           }
     }

     /**
      * Dot product over the length of x, so y must be at least as long as x.
      */
     public static double scalarpro(double x[], double y[]) {
           double res = 0.0;
           int n = x.length;
           for (int i=0;i<n;i++) res = res+x[i]*y[i];
           return res;
     }

     /**
      * Replaces x by a·x in place. The temporary array makes every row read the original x; a must
      * be at least n by n.
      */
     public static void mult(double x[], double a[][]) {
           int n = x.length;
           double [] s = new double[n];
           for (int i=0;i<n;i++) {
                double y = 0.0;
                for (int j=0;j<n;j++) y = y+a[i][j]*x[j];
                s[i] = y;
           }
           for (int i=0;i<n;i++) x[i] = s[i];
     }       
      
     /**
      * Consistency index of a pairwise matrix, (lambda_max - n)/(n - 1), which is 0 when
      * lambda_max equals n. Matrices smaller than 2 by 2 return 1. Example: [[1,3],[1/3,1]] has
      * lambda 2, giving (2 - 2)/1 = 0.
      */
     public static double coindex(double a[][]) {

          double res = 0.0;
          int n = a.length;
          if (n < 2) return 1d;

          double [] x = new double[n];
          for (int i=0;i<n;i++) x[i] = 1.0;

          res = maxEigen(x,a);

          return (res-n)/(n-1);
     }
    
     // exponential value function on [x0, x1] with curvature lambda
     protected static double hrexp(double lambda, double x0, double x1, double x) {
          // An empty or reversed interval gives 0; an x outside the interval clamps to 0 below and
          // 1 above.
          if (x0 >= x1)    { return 0.0; }
          if (x < x0) { return 0.0; }
          if (x > x1) { return 1.0; }

          double del;
          del = x1-x0; 
          // Products beyond ±700 take the limit of the quotient below, where e^(lambda*del) would
          // overflow to infinity just above 709: 1 - e^(lambda(x-x0)) or e^(lambda(x-x1)).
          if (lambda*del <  -700.0)  { return 1.0 - Math.exp(lambda*(x-x0)); }
          if (lambda*del >   700.0)  { return Math.exp(lambda*(x-x1)); }
                  
          // Near-zero curvature uses the straight line that the exponential form tends to,
          // avoiding 0/0. Example on [0, 10] with x 5: lambda 0 gives 0.5, and lambda 1 gives (1 -
          // e^5)/(1 - e^10), about 0.0067.
          if (Math.abs(lambda) < 1.e-20) return (x-x0)/(x1-x0); 
          return (1.-Math.exp(lambda*(x-x0)))/(1.-Math.exp(lambda*(x1-x0)));
     }
        
    /**
     * Largest absolute score difference between any two alternatives on crit, skipping pairs where
     * either score is missing. Fewer than two alternatives, or no pair with both scores, gives 0.
     * Example: scores 2, 7 and 4 give 5.
     */
    public static double calcMaxDifference(Model model, Criterion crit) {
       ArrayList<Alternative> alts = model.getAlternatives();
       if (alts.size() <= 1) {
           return 0d;
       }
       
       double result = 0d;
       for (int i = 0; i < alts.size(); i++) {
           Alternative alt1 = alts.get(i);
           for (int j = 0; j < alts.size(); j++) {
                Alternative alt2 = alts.get(j);
                if (i != j) {
                    Double d1 = model.getScore(crit, alt1);
                    Double d2 = model.getScore(crit, alt2);
                    if ((d1 != null) && (d2 != null)) {
                        double diff = d1 - d2;
                        if (diff > result) {
                            result = diff;
                        }
                        if (-diff > result) {
                            result = -diff;
                        }
                    }
                }
           }
       }
       return result;
    }
    
    
    /**
     * Scale bounds
     *  <OL>
     *   <LI>[0] - min
     *   <LI>[1] - max
     *  </OL>
     * @param model Model
     * @param crit Criterion
     * @return scale bounds
     */
    public static double[] calcScaleBounds(Model model, Criterion crit) {
        
        ArrayList<Alternative> alts = model.getAlternatives();
        
        if (alts == null || alts.size() <= 0) return null;
        
        double[] bounds = new double[2];
        
        boolean isLocal = crit.getScaleIsLocal();
        
        // A local scale spans the scores that are present. Under MAUT each random score
        // contributes its distribution's left and right ends; otherwise each plain score
        // contributes itself. Missing scores are skipped, and with fewer than two present the
        // bounds fall back to [0, 1]. Example: scores 3, 8 and one missing give [3, 8]. A
        // non-local scale uses the criterion's fixed min and max.
        if (isLocal) {
            int meth = model.getCurrentMethod();
            double l, r, mx = -Double.MAX_VALUE, mn = Double.MAX_VALUE;             
            int count = 0;
            Alternative a = null;
            for (int i = 0; i < alts.size(); i++) {
                a = alts.get(i);
                if (meth == Helper.M_MAUT) {
                    DSMRandom rv = model.getScoreRandom(crit, a);
                    if (rv == null) continue;
                    l = rv.getPropLeft();
                    r = rv.getPropRight();
                    count++;
                } else {
                    Double dv = model.getScore(crit, a);
                    if (dv == null) continue;
                    l = dv;
                    r = l;
                    count++;
                }
                if (r > mx) mx = r;
                if (l < mn) mn = l; 
            }
            if (count < 2) {                                        
                bounds[0] = 0.0d;
                bounds[1] = 1.0d;
            } else {
                bounds[0] = mn;
                bounds[1] = mx;
            }
        } else {
            bounds[0] = crit.getScaleMin();
            bounds[1] = crit.getScaleMax();
        }
        
        return bounds;
    }
    
    /**
     * Preference function calculations
     * types of preference functions:<br>
     * 1 - Usual;<br>
     * 2 - U-shaped;<br>
     * 3 - V-shaped;<br>
     * 4 - Level;<br>
     * 5 - Linear;<br>
     * @param dv Double
     * @return double
     */
    public static double calcPrefFunc(Double dv, Criterion cr, 
                                      double pfScaleRG) {
       boolean isPositive = cr.getScaleIsPositive();
       // On a non-positive scale a smaller score is better, so the difference is reversed. dv is
       // expected in [0, pfScaleRG], and values outside that range saturate before the type is
       // read. dv must not be null, since it is unboxed.
       if (!isPositive) dv = -dv;
       if (dv < 0) return 0d;
       if (dv > pfScaleRG) return 1d;
      
       double rv = 0;
       
       int pfType = cr.getPrefFuncType();
       boolean isPercents = cr.getPrefFuncIsPercent();
       double pfP = cr.getPrefFuncP();
       double pfQ = cr.getPrefFuncQ();   
       
       // P and Q flagged as percents are read as fractions of [0, pfScaleRG]. Example: P 0.2 with
       // pfScaleRG 10 becomes 2.
       double cp = pfP, cq = pfQ; // in absolute values
       if (isPercents) {
          cp = convertFromPercents(cp, 0d, pfScaleRG);
          cq = convertFromPercents(cq, 0d, pfScaleRG);
       }                
       
       // Examples with cp 4, cq 1 and a difference of 2: U-shaped gives 0, V-shaped gives 2/4 =
       // 0.5, Level gives 0.5, and Linear gives (2 - 1)/(4 - 1), about 0.33.
       switch (pfType) {
           case Helper.PF_USUAL : rv = 0; if (dv > 0) { rv = 1; }
               break;  // USUAL
           case Helper.PF_USHAPE : rv = 0; if (dv > cp) { rv = 1; }
               break; // U-SHAPED
           case Helper.PF_VSHAPE : 
               { 
                  rv = 0; 
                  if (dv > cp) {
                      rv = 1;
                  } else if (dv > 0) {
                      rv = (dv / cp);
                  }
               }
               break; // V-SHAPED
           case Helper.PF_LEVEL : 
               { 
                  rv = 0; 
                  if (dv >= cp) {
                      rv = 1;
                  } else if(dv > cq)  {
                      rv = 0.5d;
                  }
               }
               break; // LEVEL
           case Helper.PF_LINEAR :
               {
                   rv = 0; 
                   if (dv >= cp) {
                     rv = 1;
                   } else if (dv > cq) {
                     rv = (dv - cq) / (cp - cq); 
                   }
               }
               break; // LINEAR
           default:
       }
       // An unknown type yields 0.
       return rv;       
    } 
    
    /**
     * Maps a fraction of [scaleLF, scaleRG] to an absolute value: 0 gives scaleLF, 1 gives
     * scaleRG, and 0.25 on [0, 8] gives 2.
     */
    public static double convertFromPercents(double percents, double scaleLF, double scaleRG) {
        return scaleLF + percents * (scaleRG - scaleLF);
    }

    /**
     * Inverse of convertFromPercents. Example: 2 on [0, 8] gives 0.25.
     */
    public static double convertToPercents(double value, double scaleLF, double scaleRG) {
        return (value - scaleLF) / (scaleRG - scaleLF);
    }
    
    /**
     * Value function calculations
     * @param val Object
     * @return Double
     */
    public static Double calcValueFunc(Object val, Criterion cr, 
                                       double scaleLF, double scaleRG) {
        // A null value stays null, so missing scores pass through. A DSMRandom score is handled by
        // a JRandomValueFunc built for this criterion and scale, and any other value must be a
        // Double for dvf.
        if (val == null) {
            return null;
        }
        Double res = null;
        if (val instanceof DSMRandom) {
            JRandomValueFunc dsmf = new JRandomValueFunc(cr, scaleLF, scaleRG);
            res = dsmf.calculate((DSMRandom)val);
        } else {
            res = dvf((Double)val, cr, scaleLF, scaleRG);
        }
        return res;
    }
        
       
    /**
     * Maps a plain score into [0, 1] by the criterion's value function type over [scaleLF,
     * scaleRG]. A non-positive scale turns the result into 1 minus it, so lower scores rate
     * higher, and an unknown type gives 0.
     */
    public static double dvf(double dv, Criterion cr, 
            double scaleLF, double scaleRG) {                         
                                     
      boolean isPositive = cr.getScaleIsPositive();
      int vfType = cr.getValueFuncType();   
      double rv = 0;
      
      switch (vfType) {
         case Helper.VF_LINEAR :
           {        
             double norm;
             // Linear: scores at or below scaleLF give 0 and scores above scaleRG give 1. Example
             // on [0, 10]: 4 gives 0.4, or 0.6 on a non-positive scale.
             norm = 1.0d / Math.abs(scaleRG - scaleLF);        
             if (dv > scaleRG)  { rv = 1; }
             else if (dv > scaleLF) { rv = (dv-scaleLF)*norm; }
             if (!isPositive) { rv = 1.0d - rv; }
             
             return rv;
           }
         case Helper.VF_EXPONENTIAL :
           {
             double lambda = cr.getValueFuncExpK();
             rv = hrexp(lambda, scaleLF, scaleRG, dv);           
             if (!isPositive) { rv = 1.0d - rv; }
             
             return rv;
            }
        case Helper.VF_PIECEWISE :
           {        
              // Piecewise: the loop relies on at least one point, sorted by x. Below the first x
              // gives 0, from the last x on gives 1, and otherwise the segment containing x is
              // interpolated. Example: points (0,0), (5,0.8), (10,1) and x 7 give 0.8 + 0.2/5·2 =
              // 0.88.
              ArrayList<Point2D> ps = cr.getValueFuncPwPoints();
              double x = dv;
             
              int last = ps.size() - 1;
              double delta;
              if (x < ps.get(0).getX()) { rv = 0; }
              else if (x >= ps.get(last).getX()) { rv = 1; }
              else
              {
                 boolean stopFlag = true;
                 for (int i=0;i<last&&stopFlag;i++)
                 {                    
                    if (x<ps.get(i+1).getX())
                    {                                                                          
                      delta = ps.get(i+1).getX() - ps.get(i).getX();
                      // Two points with the same x form a step, and the left point's y is taken.
                      if (delta < 1.e-20) { rv = ps.get(i).getY(); }
                      else
                      {
                        rv = ps.get(i).getY() + (ps.get(i+1).getY() - ps.get(i).getY())/delta * (x - ps.get(i).getX());
                      }                    
                                            
                      stopFlag = false;
                    }
                 }
              }                    
              if (!isPositive) { rv = 1.0d - rv; }
              
              return rv;
           } 
      }
      return 0;
    }   
}
