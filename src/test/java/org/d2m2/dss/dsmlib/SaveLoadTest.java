/*
 * Saves a Model to a .dss file in a temporary folder, loads it into a fresh model and checks what
 * comes back. The checks cover every kind of score, piecewise value functions, weights kept per
 * method, pairwise values and alternative colours. A second save of the loaded model must give the
 * same text. The no-path save/restore snapshot and a model with criteria but no alternatives are
 * tested as well. After a load, the tests read the loaded model through Model.getInstance().
 */
package org.d2m2.dss.dsmlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.d2m2.dss.dsmlib.base.DSMRandom;
import org.d2m2.dss.dsmlib.base.Helper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Save a model to a project file and open it again, as the File menu does. */
public class SaveLoadTest {
	/**
	 * The folder is created fresh for each test and removed after it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Loads into a new model from getInstance(true) and returns the saved path for later text
	 * comparison.
	 */
	String saveAndReopen(Model m) throws Exception {
		String f = new File(tmp.getRoot(), "m.dss").getPath();
		assertTrue(m.save(f));
		assertTrue(Model.getInstance(true).load(f));
		return f;
	}

	static String text(String f) throws Exception {
		// Reads the whole file as UTF-8, so files can be compared exactly.
		return new String(java.nio.file.Files.readAllBytes(new File(f).toPath()), "UTF-8");
	}

	@Test
	public void everyKindOfScoreAndPiecewiseFunctionSurviveSaveAndLoad() throws Exception {
		Model m = Model.getInstance(true);
		Criterion g = m.createCriterion(m.getRoot(), "G");
		Criterion l1 = m.createCriterion(g, "L1");
		Criterion l2 = m.createCriterion(g, "L2");
		Alternative a = m.createAlternative("A");
		Alternative b = m.createAlternative("B");
		HashMap<Long, Color> colors = new HashMap<Long, Color>();
		colors.put(a.getId(), Color.RED);
		// Colours are keyed by alternative id, and one is a custom RGB value that must survive
		// exactly.
		colors.put(b.getId(), new Color(10, 20, 30));
		m.setParamColors(colors);
		// MAVT: double scores, a piecewise value function, direct weights
		l1.setScore(a, 1.5);
		l1.setScore(b, 4.0);
		l2.setScore(a, 2.0);
		l2.setScore(b, 3.0);
		ArrayList<Point2D> pts = new ArrayList<Point2D>();
		pts.add(new Point2D.Double(1, 0));
		pts.add(new Point2D.Double(2.5, 0.3));
		pts.add(new Point2D.Double(4, 1));
		l1.setValueFuncType(Helper.VF_PIECEWISE);
		l1.setValueFuncPwPoints(pts);
		g.setWeight(2.0);
		// AHP: pairwise scores and weights
		m.setMethod(Helper.M_AHP);
		l1.setPwScore(a, b, 3.0);
		m.setPwWeight(l1.getId(), l2.getId(), 5.0);
		// probabilistic: every kind of random score
		m.setMethod(Helper.M_MAUT);
		// Six random scores: uniform, normal and lognormal with both values of the boolean flag,
		// and a delta.
		DSMRandom[] rs = {
				new DSMRandom(Helper.PROB_UNIFORM, true, 0, 10, 0, 0, 0),
				new DSMRandom(Helper.PROB_NORMAL, false, 0, 0, 5, 1, 0),
				new DSMRandom(Helper.PROB_NORMAL, true, 3, 6, 5, 1, 0),
				new DSMRandom(Helper.PROB_LOGNORM, false, 0, 0, 4, 2, 0),
				new DSMRandom(Helper.PROB_LOGNORM, true, 1, 8, 4, 2, 0),
				new DSMRandom(Helper.PROB_DELTA, false, 0, 0, 7, 0, 0)};
		Criterion[] leaves = new Criterion[rs.length];
		for (int i = 0; i < rs.length; i++) {
			// Each random score gets its own leaf, named R0 to R5, so it can be found by name
			// after the reload.
			leaves[i] = m.createCriterion(m.getRoot(), "R" + i);
			leaves[i].setScore(a, rs[i]);
		}

		String f = saveAndReopen(m);
		Model n = Model.getInstance();
		String again = new File(tmp.getRoot(), "n.dss").getPath();
		assertTrue(n.save(again));
		// Saving the loaded model must reproduce the first file byte for byte, so load keeps
		// everything save writes and save's output does not vary between runs.
		assertEquals(text(f), text(again));

		assertEquals(Helper.M_MAUT, n.getCurrentMethod());
		Criterion nl1 = n.findCriterion("L1");
		ArrayList<Point2D> np = nl1.getValueFuncPwPoints();
		// Point2D equality compares coordinates, so the points must come back in order with the
		// same values.
		assertEquals(pts, np);
		n.setMethod(Helper.M_MAVT);
		// 2.0 lies two thirds of the way from (1, 0) to (2.5, 0.3): 0.3 × 2/3 = 0.2.
		assertEquals(0.2, nl1.calcValueFunc(2.0), 1e-12);
		assertEquals(4.0, n.getScore(nl1, n.getAlternativeById(b.getId())), 0);
		assertEquals(2.0, n.findCriterion("G").getWeight(), 0);
		assertEquals(3.0, nl1.getPwScore(n.getAlternativeById(a.getId()), n.getAlternativeById(b.getId())), 0);
		assertEquals(5.0, n.getWeight(nl1, n.findCriterion("L2")), 0);
		assertEquals(colors, n.getParamColors());
		for (int i = 0; i < rs.length; i++) {
			DSMRandom r = n.getScoreRandom(n.findCriterion("R" + i), n.getAlternativeById(a.getId()));
			assertEquals(rs[i].getProbFuncType(), r.getProbFuncType());
			assertEquals(rs[i].getPropAverage(), r.getPropAverage(), 0);
			assertEquals(rs[i].getPropDispersion(), r.getPropDispersion(), 0);
			// Each random score is compared by type, average, dispersion and the upper end of its
			// confidence interval.
			assertEquals(rs[i].getConfidenceInerval()[1], r.getConfidenceInerval()[1], 0);
		}
	}

	@Test
	public void snapshotKeepsNonAsciiNames() {
		Model m = Model.getInstance(true);
		m.createCriterion(m.getRoot(), "Стоимость");
		m.createAlternative("Участок №1");
		m.setParamColors(new HashMap<Long, Color>());
		// save() with no path takes a snapshot, and restore() drops B, which was added after it;
		// the Cyrillic names must come back unchanged.
		assertTrue(m.save());
		m.createAlternative("B");
		assertTrue(m.restore());
		assertTrue(m.hasCriterion("Стоимость"));
		assertEquals("Участок №1", m.getAlternatives().get(0).getName());
		assertEquals(1, m.getAlternativesCount());
	}

	@Test
	public void modelWithCriteriaAndNoAlternativesReopens() throws Exception {
		Model m = Model.getInstance(true);
		m.createCriterion(m.getRoot(), "C1");
		m.createCriterion(m.getRoot(), "C2");
		m.setParamColors(new HashMap<Long, Color>());
		saveAndReopen(m);
		Model n = Model.getInstance();
		// Three criteria: the root plus C1 and C2.
		assertEquals(3, n.getCriteriaCount());
		assertEquals(0, n.getAlternativesCount());
		assertTrue(n.hasCriterion("C2"));
		n.createAlternative("A");
		assertEquals(1, n.getAlternativesCount());
	}
}
