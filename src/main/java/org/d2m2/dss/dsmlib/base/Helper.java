/*
 * Shared constants and small lookups for the decision-model code. It holds numeric codes for
 * methods, rating types, value and Promethee functions, probability types and calculation results,
 * plus default criterion parameters. The static methods classify a criterion by its rate type and
 * choose a rate type from leaf status and method code. Others build localized name and description
 * maps keyed by method code, or sort any map's entries by value, largest first.
 */
package org.d2m2.dss.dsmlib.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.resources.LangManager;

public class Helper {
		
	public static final double EPS = 0.001;	
	
	// Model
	// amount of symbols after comma
	public static final int MODEL_PARAM_ACCURACY = 3; 
	public static final double MODEL_PARAM_ALPHA = 0.025; 
	public static final int MODEL_PARAM_BEST_N = 10;
	
	
	// criterion structure defaults
	public static final boolean CRIT_PARAM_IS_LOCAL = true;
	public static final boolean CRIT_PARAM_IS_POSITIVE = true;
	public static final String CRIT_PARAM_UNITS = "-";
	
	// vf defaults
	public static final double CRIT_PARAM_SCALE_MIN = 0.0;
	public static final double CRIT_PARAM_SCALE_MAX = 1.0;
	/**
	 * This refers forward to VF_LINEAR, which Java allows because VF_LINEAR is a compile-time
	 * constant, so this default is 1.
	 */
	public static final int CRIT_PARAM_VF_TYPE = Helper.VF_LINEAR;
	public static final double CRIT_PARAM_VF_EXP_K = 0.0;
	
	// pf defaults
	public static final int CRIT_PARAM_PF_TYPE = Helper.PF_LINEAR;
	/**
	 * Written as a percent divided by 100, giving 0.75 and 0.25.
	 */
	public static final double CRIT_PARAM_PF_P = 75.0 / 100.0;
	public static final double CRIT_PARAM_PF_Q = 25.0 / 100.0;
	public static final boolean CRIT_PARAM_PF_PERCENTS = true;
	
	
	// methods
	public static final int M_MAVT = 1;
	public static final int M_AHP = 3;
	public static final int M_PROMETHEE = 4;
	public static final int M_MAUT = 5;
	
	// rating types
	public static final int R_DIRECT = 1;
	public static final int R_PAIRWISE = 4;
	public static final int R_VF = 8;
	public static final int R_PF = 10;
	public static final int R_UF = 12;
	
	// value functions
	public static final int VF_LINEAR = 1;
	public static final int VF_EXPONENTIAL = 2;
	public static final int VF_PIECEWISE = 3;
	
	// Promethee functions
	public static final int PF_USUAL = 1;
	public static final int PF_USHAPE = 2;
	public static final int PF_VSHAPE = 3;
	public static final int PF_LEVEL = 4;
	public static final int PF_LINEAR = 5;
	public static final int PF_GAUSSIAN = 6;
	
	
	// probability types
	public static final int PROB_UNDEF = -1;
	public static final int PROB_UNIFORM = 0;
	public static final int PROB_DELTA = 4;
	public static final int PROB_NORMAL = 1;
	public static final int PROB_LOGNORM = 2;
	
	// calculation return codes
	public static final int CALC_SUCCESS = 1;
	public static final int CALC_FAILED_WEIGHTS = 2;
	public static final int CALC_FAILED_SCORES = 3;
	
	/**
	 * Direct, value-function and Promethee ratings count as ordinal; pairwise, UF and any unknown
	 * code give false. Together with isRelative and isRandom, this splits the five rating codes
	 * into three disjoint groups.
	 */
	public static boolean isOrdinal(Criterion crit) {
		int type = crit.getRateType();
		
		if (type == R_VF || type == R_DIRECT || type == R_PF)
			return true;
		else
			return false;			
	}
	
	public static boolean isRelative(Criterion crit) {
		int type = crit.getRateType();
		
		if (type == R_PAIRWISE)
			return true;
		else
			return false;			
	}
	
	public static boolean isRandom(Criterion crit) {
		int type = crit.getRateType();
		
		if (type == R_UF)
			return true;
		else
			return false;			
	}

	/**
	 * A non-leaf gets R_DIRECT except under AHP, where the second check yields R_PAIRWISE for
	 * leaves and non-leaves alike. For example, a leaf under M_PROMETHEE gives R_PF, while a leaf
	 * under M_MAVT or under an unknown method code falls through to R_VF.
	 */
	public static int getRateType(boolean isLeaf, int methodType) {
		// if a criterion is not a leaf, use direct rate type (except for AHP)
		if ((isLeaf == false) && (methodType != M_AHP))
			return R_DIRECT;
		
		// always pairwise in case of AHP
		if (methodType == M_AHP)
			return R_PAIRWISE;		
		
		// always prometh. rate functions
		if (methodType == M_PROMETHEE)
			return R_PF;
		
		// monte carlo simulations
		if (methodType == M_MAUT)
			return R_UF;
		
		// default - value functions
		return R_VF;
	}		
	
	/**
	 * Each call builds a fresh map by looking up the LangManager strings again, so callers may
	 * change the result freely.
	 */
	public static HashMap<Integer, String> getMethodsNames() {
		HashMap<Integer, String> rez = new HashMap<Integer, String>();
		
		rez.put(M_MAVT, LangManager.getString("method_mavt"));
		rez.put(M_AHP, LangManager.getString("method_ahp"));
		rez.put(M_PROMETHEE, LangManager.getString("method_promethee"));
		rez.put(M_MAUT, LangManager.getString("method_maut"));
		
		return rez;
	}

	public static HashMap<Integer, String> getMethodsDescrs() {
		HashMap<Integer, String> rez = new HashMap<Integer, String>();
		
		rez.put(M_MAVT, LangManager.getString("m_mavt_title_descr"));
		rez.put(M_AHP, LangManager.getString("m_ahp_title_descr"));
		rez.put(M_PROMETHEE, LangManager.getString("m_promethee_title_descr"));
		rez.put(M_MAUT, LangManager.getString("m_maut_title_descr"));
		
		return rez;
	}
	
    /**
     * The entries are copied into a new list and sorted with ByValue. Collections.sort is stable,
     * so equal values keep the map's iteration order. For example, {a=1, b=3, c=2} gives b, c, a.
     * Values must be non-null, because compare calls compareTo on them.
     */
    public static <K, V extends Comparable<V>> List<Map.Entry<K, V>> sortByValue(Map<K, V> map) {
        List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
        Collections.sort(entries, new ByValue<K, V>());

        return entries;
    }

    /**
     * This reverses natural order by comparing the second entry's value against the first.
     */
    private static class ByValue<K, V extends Comparable<V>> implements Comparator<Map.Entry<K, V>> {
        @Override
        public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
            return o2.getValue().compareTo(o1.getValue());
        }
    }
}
