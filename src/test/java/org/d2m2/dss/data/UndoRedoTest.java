/*
 * Checks that each change recorded on the shared Project command stack can be undone and redone
 * against the shared Model. Each test packs a command, through CommandInterpreter or
 * Project.addCommand, next to the matching model change. It then steps through undo and redo and
 * checks both the model state and canUndo/canRedo. Both objects are singletons, so build must
 * reset them before every test.
 */
package org.d2m2.dss.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;
import org.d2m2.dss.dsmlib.events.CriterionChangedListener;
import org.junit.Before;
import org.junit.Test;

/** Undo and redo through Project, with the commands packed as the editors and the value tree pack them. */
public class UndoRedoTest {
	/**
	 * Rebuilt by build before every test: criterion G under the root, leaves L1 and L2 under G,
	 * and one alternative A.
	 */
	Model m;
	Project p;
	Criterion g, l1, l2;
	Alternative a;

	@Before
	public void build() {
		m = Model.getInstance(true);
		p = Project.getInstance();
		// The Project is shared across tests, so clearing its stack keeps commands from earlier
		// tests out of the canUndo/canRedo checks.
		p.clearCommands();
		g = m.createCriterion(m.getRoot(), "G");
		l1 = m.createCriterion(g, "L1");
		l2 = m.createCriterion(g, "L2");
		a = m.createAlternative("A");
	}

	@Test
	public void score() {
		// The old score is read before setScore runs, so the command holds null as the state to
		// restore.
		CommandInterpreter.packSetScore(l1, a, 5.0, l1.getScore(a));
		l1.setScore(a, 5.0);
		p.undo();
		assertNull(l1.getScore(a));
		// The packed score was the only command, so one undo empties the undo side.
		assertFalse(p.canUndo());
		p.redo();
		assertEquals(5.0, l1.getScore(a));
		assertFalse(p.canRedo());
	}

	@Test
	public void weights() {
		// Root gives G weight 1, and G gives L1 and L2 weight 1 each, so L1 starts at 1/(1+1) =
		// 0.5 normalised.
		HashMap<Long, Double> w = new HashMap<Long, Double>();
		w.put(g.getId(), 1.0);
		m.getRoot().setWeights(w);
		w.clear();
		w.put(l1.getId(), 1.0);
		w.put(l2.getId(), 1.0);
		g.setWeights(w);
		// The snapshot of G's weights must be taken before nw is applied, because
		// m.getBackupData() is what the command keeps as the undo state.
		m.saveWeights(g);
		HashMap<Long, Double> nw = new HashMap<Long, Double>();
		nw.put(l1.getId(), 3.0);
		nw.put(l2.getId(), 1.0);
		CommandInterpreter.packSetWeights(g, nw, m.getBackupData());
		g.setWeights(nw);
		// 3 / (3 + 1) = 0.75.
		assertEquals(0.75, l1.getWeightNorm(), 1e-12);
		p.undo();
		assertEquals(1.0, l1.getWeight(), 0);
		assertEquals(0.5, l1.getWeightNorm(), 1e-12);
		p.redo();
		assertEquals(3.0, l1.getWeight(), 0);
		assertEquals(0.75, l1.getWeightNorm(), 1e-12);
	}

	@Test
	public void critParamUndoAndRedoRefreshTheViews() {
		final ArrayList<Criterion> changed = new ArrayList<Criterion>();
		m.addCriterionChangedListener(new CriterionChangedListener() {
			@Override
			public void criterionChanged(CriterionChangedEvent e) {
				changed.add(e.getSource());
			}
		});
		CommandInterpreter.packSetCritParam(l1, "is_positive", false, l1.getScaleIsPositive());
		l1.setScaleIsPositive(false);
		// Drops whatever the direct change recorded, so the counts below cover only undo and redo.
		changed.clear();
		p.undo();
		assertTrue(l1.getScaleIsPositive());
		// Undo fires exactly one change event, and its source is L1.
		assertEquals(1, changed.size());
		assertSame(l1, changed.get(0));
		p.redo();
		assertFalse(l1.getScaleIsPositive());
		assertEquals(2, changed.size());
	}

	@Test
	public void createAndDeleteCriterionAndAlternative() {
		// Create commands are added after the object exists; delete commands are added before
		// removal, while compressIt still sees the object.
		Criterion n = m.createCriterion(g, "N");
		p.addCommand(new Command(CommandInterpreter.COMMAND_CREATE_CRITERION, n.compressIt()));
		Alternative b = m.createAlternative("B");
		p.addCommand(new Command(CommandInterpreter.COMMAND_CREATE_ALTERNATIVE, b.compressIt()));
		// The score is set before L2 is compressed, so the delete command carries it and undo
		// brings it back.
		l2.setScore(a, 7.0);
		p.addCommand(new Command(CommandInterpreter.COMMAND_DELETE_CRITERION, l2.compressIt()));
		m.removeCriterion(l2);
		p.addCommand(new Command(CommandInterpreter.COMMAND_DELETE_ALTERNATIVE, a.compressIt()));
		m.removeAlternative(a);

		// Undo runs newest first, so the deletion of A is reverted first.
		p.undo();
		assertEquals("A", m.getAlternativeById(a.getId()).getName());
		p.undo();
		Criterion back = m.getCriterionById(l2.getId());
		assertEquals("L2", back.getName());
		assertEquals(g.getId(), back.getParentId());
		assertEquals(7.0, back.getScore(m.getAlternativeById(a.getId())));
		p.undo();
		assertFalse(m.hasAlternative("B"));
		p.undo();
		assertFalse(m.hasCriterion("N"));
		assertFalse(p.canUndo());

		// Redo replays in the original order, and recreated objects keep their original ids.
		p.redo();
		assertEquals(n.getId(), m.findCriterion("N").getId());
		p.redo();
		assertEquals(b.getId(), m.getAlternativeById(b.getId()).getId());
		p.redo();
		assertNull(m.getCriterionById(l2.getId()));
		p.redo();
		assertNull(m.getAlternativeById(a.getId()));
		assertFalse(p.canRedo());

		// a new command after an undo drops what could be redone
		p.undo();
		// The undo above brought A back; adding this command then clears the redo side, and
		// undoing it removes only C.
		p.addCommand(new Command(CommandInterpreter.COMMAND_CREATE_ALTERNATIVE, m.createAlternative("C").compressIt()));
		assertFalse(p.canRedo());
		p.undo();
		assertFalse(m.hasAlternative("C"));
		assertTrue(m.hasAlternative("A"));
	}
}
