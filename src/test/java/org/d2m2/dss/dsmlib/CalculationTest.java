/*
 * Runs Model.calculate under MAVT, AHP, PROMETHEE and MAUT on one fixed tree and checks the scores
 * each method gives. Further tests cover weight normalisation, the result codes, value-function
 * edge cases and the eigenvector routine in CalcUtils. build makes a fresh model for every test.
 * The helpers directWeights, scores, map, nested, pw and delta build the inputs. Each test sets a
 * method, sets weights and scores, calls calculate, then reads getCalcResult and the
 * per-alternative results.
 */
package org.d2m2.dss.dsmlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.d2m2.dss.dsmlib.base.CalcUtils;
import org.d2m2.dss.dsmlib.base.DSMRandom;
import org.d2m2.dss.dsmlib.base.Helper;
import org.junit.Before;
import org.junit.Test;

/**
 * The four calculation methods on a two-level tree: Task -> (G -> (L1, L2), L3) with alternatives
 * A, B, C. Leaf weights in the model: L1 0.375, L2 0.125, L3 0.5.
 */
public class CalculationTest {
	/**
	 * Tolerance for every floating-point comparison in the class except the eigenvector loop.
	 */
	static final double E = 1e-9;
	Model m;
	Criterion g, l1, l2, l3;
	Alternative a, b, c;

	@Before
	public void build() {
		m = Model.getInstance(true);
		Criterion root = m.getRoot();
		g = m.createCriterion(root, "G");
		l1 = m.createCriterion(g, "L1");
		l2 = m.createCriterion(g, "L2");
		l3 = m.createCriterion(root, "L3");
		a = m.createAlternative("A");
		b = m.createAlternative("B");
		c = m.createAlternative("C");
	}

	/** Direct weights of the current method, as DirectTableModel commits them. */
	void directWeights() {
		// Root splits 1:1, giving G and L3 0.5 each; G splits 3:1, giving L1 0.75 × 0.5 = 0.375
		// and L2 0.25 × 0.5 = 0.125.
		m.getRoot().setWeights(map(g.getId(), 1.0, l3.getId(), 1.0));
		g.setWeights(map(l1.getId(), 3.0, l2.getId(), 1.0));
	}

	void scores(Criterion cr, Object sa, Object sb, Object sc) {
		cr.setScore(a, sa);
		cr.setScore(b, sb);
		cr.setScore(c, sc);
	}

	/**
	 * Generic over the value type so a null weight can be put in, as the result-code test does.
	 */
	static <V> HashMap<Long, V> map(long k1, V v1, long k2, V v2) {
		HashMap<Long, V> h = new HashMap<Long, V>();
		h.put(k1, v1);
		h.put(k2, v2);
		return h;
	}

	@Test
	public void mavtWithValueFunctions() {
		m.setMethod(Helper.M_MAVT);
		directWeights();
		// Across scores 0..10 on L1, A, B and C get values 0, 0.5 and 1.
		scores(l1, 0d, 5d, 10d);
		scores(l2, 10d, 0d, 5d);
		scores(l3, 2d, 10d, 0d);
		java.util.ArrayList<java.awt.geom.Point2D> pts = new java.util.ArrayList<java.awt.geom.Point2D>();
		pts.add(new java.awt.geom.Point2D.Double(0, 0));
		pts.add(new java.awt.geom.Point2D.Double(5, 0.8));
		pts.add(new java.awt.geom.Point2D.Double(10, 1));
		// The points send 0 to 0, 5 to 0.8 and 10 to 1, so L2's scores 10, 0, 5 become 1, 0, 0.8.
		l2.setValueFuncType(Helper.VF_PIECEWISE);
		l2.setValueFuncPwPoints(pts);
		// With smaller better on 0..10, L3's scores 2, 10, 0 become 0.8, 0, 1.
		l3.setScaleIsPositive(false);
		m.calculate();
		assertEquals(Helper.CALC_SUCCESS, m.getCalcResult());
		// A: 0.125*1 + 0.5*0.8; B: 0.375*0.5; C: 0.375 + 0.125*0.8 + 0.5*1
		assertEquals(0.525, a.getOverallScore(), E);
		assertEquals(0.1875, b.getOverallScore(), E);
		assertEquals(0.975, c.getOverallScore(), E);
		// C has the highest overall score, 0.975, so it heads the best list.
		assertEquals(c.getId(), (long) m.getBestIds().get(0));
	}

	@Test
	public void ahpWithPairwiseComparisons() {
		m.setMethod(Helper.M_AHP);
		// G equals L3, giving 0.5 each, and L1 over L2 is 3, giving 0.75 and 0.25, so L1 has 0.375
		// in the model.
		m.getRoot().setPwWeights(nested(g.getId(), l3.getId(), 1.0));
		g.setPwWeights(nested(l1.getId(), l2.getId(), 3.0));
		// consistent matrices: L1 (1,2,1)/4, L2 (2,1,1)/4, L3 (1,1,2)/4
		l1.setPwScores(pw(0.5, 1.0, 2.0));
		l2.setPwScores(pw(2.0, 2.0, 1.0));
		l3.setPwScores(pw(1.0, 0.5, 0.5));
		m.calculate();
		assertEquals(Helper.CALC_SUCCESS, m.getCalcResult());
		assertEquals(0.375, l1.getWeightInModel(), E);
		// A: 0.375 × 0.25 + 0.125 × 0.5 + 0.5 × 0.25 = 0.28125; B and C follow the same way from
		// their columns.
		assertEquals(0.28125, a.getOverallScore(), E);
		assertEquals(0.34375, b.getOverallScore(), E);
		assertEquals(0.375, c.getOverallScore(), E);
	}

	@Test
	public void ahpWeightSweepUsesTheSweptWeights() {
		ahpWithPairwiseComparisons();
		HashMap<Long, double[]> r = m.wwAnalysisData(l3, 3);
		// L3 at 0, 0.5 and 1; G takes the rest
		assertArrayEquals(new double[] {0.3125, 0.28125, 0.25}, r.get(a.getId()), E);
		assertArrayEquals(new double[] {0.4375, 0.34375, 0.25}, r.get(b.getId()), E);
		assertArrayEquals(new double[] {0.25, 0.375, 0.5}, r.get(c.getId()), E);
		// the pairwise weights count again once the sweep ends
		assertEquals(0.28125, a.getOverallScore(), E);
		// The sweep leaves no direct weight behind on L3.
		assertNull(l3.getWeight());
	}

	/**
	 * One-entry comparison map: row i holds j with value v.
	 */
	HashMap<Long, HashMap<Long, Double>> nested(long i, long j, double v) {
		HashMap<Long, HashMap<Long, Double>> h = new HashMap<Long, HashMap<Long, Double>>();
		HashMap<Long, Double> r = new HashMap<Long, Double>();
		r.put(j, v);
		h.put(i, r);
		return h;
	}

	/**
	 * Only the upper triangle is given: A over B, A over C and B over C.
	 */
	HashMap<Long, HashMap<Long, Double>> pw(double ab, double ac, double bc) {
		HashMap<Long, HashMap<Long, Double>> h = nested(a.getId(), b.getId(), ab);
		h.get(a.getId()).put(c.getId(), ac);
		// putAll adds B's row; A's row, already extended with C, is untouched because the keys
		// differ.
		h.putAll(nested(b.getId(), c.getId(), bc));
		return h;
	}

	@Test
	public void prometheeWithSmallerIsBetterCriterion() {
		m.setMethod(Helper.M_PROMETHEE);
		directWeights();
		scores(l1, 0d, 5d, 10d);
		scores(l2, 10d, 0d, 5d);
		scores(l3, 2d, 10d, 0d);
		// default preference function: linear, Q 25% and P 75% of the largest difference
		l3.setScaleIsPositive(false);
		m.calculate();
		assertEquals(Helper.CALC_SUCCESS, m.getCalcResult());
		// A's positive flow: L2 gives 1 against B and 0.5 against C, times 0.125 = 0.1875; L3
		// gives A over B a clipped 1, times 0.5; so (0.1875 + 0.5) / 2 = 0.34375.
		assertEquals(0.34375, a.getPositiveFlow(), E);
		assertEquals(0.28125, a.getNegativeFlow(), E);
		assertEquals(0.0625, a.getNetFlow(), E);
		assertEquals(0.09375, b.getPositiveFlow(), E);
		assertEquals(0.6875, b.getNegativeFlow(), E);
		assertEquals(0.5625, c.getPositiveFlow(), E);
		assertEquals(0.03125, c.getNegativeFlow(), E);
		// C's overall score equals its net flow: 0.5625 − 0.03125.
		assertEquals(0.53125, c.getOverallScore(), E);
	}

	@Test
	public void probabilisticMethodWithRandomScores() {
		m.setMethod(Helper.M_MAUT);
		directWeights();
		// A uniform score on A's L1 cell; every other cell gets a delta score that acts as a fixed
		// value.
		DSMRandom uni = new DSMRandom(Helper.PROB_UNIFORM, true, 0, 10, 0, 0, 0);
		scores(l1, uni, delta(0), delta(10));
		scores(l2, delta(10), delta(0), delta(5));
		scores(l3, delta(2), delta(10), delta(0));
		m.calculate();
		assertEquals(Helper.CALC_SUCCESS, m.getCalcResult());
		assertEquals(0.5, l1.calcValueFunc(uni), E);
		// A: 0.375*0.5 + 0.125*1 + 0.5*0.2
		assertEquals(0.4125, a.getOverallScore(), E);
		// B: only L3, at 10, counts: 0.5 × 1. C: 0.375 × 1 + 0.125 × 0.5 + 0 = 0.4375.
		assertEquals(0.5, b.getOverallScore(), E);
		assertEquals(0.4375, c.getOverallScore(), E);
	}

	static DSMRandom delta(double v) {
		return new DSMRandom(Helper.PROB_DELTA, false, 0, 0, v, 0, 0);
	}

	@Test
	public void randomScoreWithoutDistributionHasNoValue() throws Exception {
		// Simple XML's Persister builds a DSMRandom whose jrandom element is empty, as a file
		// could hold; the test expects calcValueFunc to answer null for it.
		DSMRandom r = new org.simpleframework.xml.core.Persister().read(DSMRandom.class,
				"<object param-is-lr='true' param-left='0' param-right='10' param-average='0' param-std-dev='0'"
				+ " param-middle='0' param-type='0'><jrandom/></object>");
		assertNull(l1.calcValueFunc(r));
	}

	@Test
	public void exponentialValueFunctionOnAWideScaleStaysWithinZeroAndOne() {
		m.setMethod(Helper.M_MAVT);
		scores(l1, 0d, 10d, 1000d);
		l1.setValueFuncType(Helper.VF_EXPONENTIAL);
		l1.setValueFuncExpK(1.0);
		// Scores span 0..1000; the expected values e^-10 and 1 − e^-10 lie inside [0, 1].
		assertEquals(Math.exp(-10), l1.calcValueFunc(990d), E);
		l1.setValueFuncExpK(-1.0);
		assertEquals(1 - Math.exp(-10), l1.calcValueFunc(10d), E);
	}

	@Test
	public void valueFunctionWithoutAlternativesUsesTheCriterionScale() {
		m = Model.getInstance(true);
		Criterion cr = m.createCriterion(m.getRoot(), "C");
		cr.setScaleMax(4d);
		// With no alternatives to give a range, scale max 4 is used, so a score of 1 maps to 0.25.
		assertEquals(0.25, cr.calcValueFunc(1d), E);
	}

	@Test
	public void weightsAreNormalisedDownTheTree() {
		m.setMethod(Helper.M_MAVT);
		directWeights();
		m.calculate();
		assertEquals(0.5, g.getWeightNorm(), E);
		assertEquals(0.75, l1.getWeightNorm(), E);
		assertEquals(0.25, l2.getWeightNorm(), E);
		assertEquals(0.375, l1.getWeightInModel(), E);
		assertEquals(0.125, l2.getWeightInModel(), E);
		assertEquals(0.5, l3.getWeightInModel(), E);
		assertEquals(0.5, g.getWeightInModel(), E);
		// zero weights under a parent share equally
		g.setWeights(map(l1.getId(), 0.0, l2.getId(), 0.0));
		// No calculate runs after the change; the two zero weights split G's 0.5 equally, 0.25
		// each.
		assertEquals(0.25, l1.getWeightInModel(), E);
		// weights are kept per method: AHP has none yet, so it cannot calculate
		m.setMethod(Helper.M_AHP);
		// Weights are kept per method and AHP has none yet, so the code is set without calling
		// calculate.
		assertEquals(Helper.CALC_FAILED_SCORES, m.getCalcResult());
		assertEquals(false, CalcUtils.canCalculateWeights());
	}

	@Test
	public void calculationResultCodes() {
		m.setMethod(Helper.M_MAVT);
		scores(l1, 0d, 5d, 10d);
		scores(l2, 10d, 0d, 5d);
		scores(l3, 2d, 10d, 0d);
		m.calculate();
		// Scores are complete but no weights were set.
		assertEquals(Helper.CALC_FAILED_WEIGHTS, m.getCalcResult());
		directWeights();
		m.calculate();
		assertEquals(Helper.CALC_SUCCESS, m.getCalcResult());
		l2.setScore(b, null);
		m.calculate();
		assertEquals(Helper.CALC_FAILED_SCORES, m.getCalcResult());
		// scores are checked before weights
		g.setWeights(map(l1.getId(), null, l2.getId(), 1.0));
		assertEquals(Helper.CALC_FAILED_SCORES, m.getCalcResult());
		l2.setScore(b, 0d);
		m.calculate();
		// With the score back, only L1's null weight is left, so the weights code appears.
		assertEquals(Helper.CALC_FAILED_WEIGHTS, m.getCalcResult());
	}

	@Test
	public void ahpWeightsOfAnInconsistentMatrixAreThePrincipalEigenvector() {
		double[][] mx = {{1, 5, 3}, {1d / 5, 1, 7}, {1d / 3, 1d / 7, 1}};
		double[][] mx2 = {{1, 9, 1d / 2, 4}, {1d / 9, 1, 8, 1d / 3}, {2, 1d / 8, 1, 6}, {1d / 4, 3, 1d / 6, 1}};
		// For each matrix, maxEigen is compared against 500 rounds of power iteration from a
		// vector of ones: multiply by the matrix, then normalise.
		for (double[][] q : new double[][][] {mx, mx2}) {
			int n = q.length;
			double[] x = new double[n], y = new double[n];
			java.util.Arrays.fill(x, 1);
			java.util.Arrays.fill(y, 1);
			CalcUtils.maxEigen(x, q);
			for (int k = 0; k < 500; k++) {
				CalcUtils.mult(y, q);
				CalcUtils.unitnorm(y);
			}
			for (int i = 0; i < n; i++)
				assertEquals(y[i], x[i], 1e-4);
		}
	}
}
