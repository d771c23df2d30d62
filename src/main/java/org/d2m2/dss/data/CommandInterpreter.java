/*
 * Replays recorded edits on the Model singleton in either direction. doUndo applies each command's
 * stored old value and doRedo its new value, while create and delete swap removal and restoration
 * between the two. The pack methods put values into a map under string keys such as "id",
 * "crit_id", "new_data" and "old_data", then push a Command onto Project's history; doUndo and
 * doRedo read back those same keys, so names must match on both sides. Project undoes the command
 * at its current position and then moves back, and redoes the next one and then moves forward.
 */
package org.d2m2.dss.data;

import java.util.HashMap;
import java.util.Iterator;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;

/**
 * Интерпретатор операций - выполнение команд undo/redo
 * 
 */
public class CommandInterpreter {
	/**
	 * Type codes stored in each Command and switched on below; they must stay distinct, and an
	 * unknown code makes both doUndo and doRedo do nothing.
	 */
	public static final int COMMAND_SET_SCORE = 1;
	public static final int COMMAND_SET_WEIGHTS = 2;
	public static final int COMMAND_SET_PAIRWISE = 3;
	public static final int COMMAND_SET_CRIT_PARAM = 4;
	public static final int COMMAND_CREATE_CRITERION = 5;
	public static final int COMMAND_CREATE_ALTERNATIVE = 6;
	public static final int COMMAND_DELETE_CRITERION = 7;
	public static final int COMMAND_DELETE_ALTERNATIVE = 8;
	
	/**
	 * Выполнение команды undo
	 * @param command
	 */
	public static void doUndo(Command command) {
		Model model = Model.getInstance();
		int type = command.getType();
		HashMap<String, Object> data = command.getData();
		Criterion cr = null;
		Alternative alt = null;
		switch (type) {
		//исходная оценка восстанавливается через setScore
			case COMMAND_SET_SCORE: //undo
				// packSetScore stores both ids as autoboxed Long, which these casts read back; if
				// either element no longer exists, the step is skipped.
				cr = model.getCriterionById((Long)data.get("crit_id"));
				alt = model.getAlternativeById((Long)data.get("alt_id"));
				if (cr != null && alt != null) {
					// The old score goes back as the same Object that was recorded, since setScore
					// takes any Object.
					cr.setScore(alt, data.get("old_data"));
				}
				break;
			case COMMAND_SET_CRIT_PARAM:
				cr = model.getCriterionById((Long)data.get("id"));
				String param = (String)data.get("param");
				if (cr != null && param != null) {
					cr.setParam(param, data.get("old_val"));
					// Of all the branches, only the parameter change fires a change event from
					// this class, in both undo and redo.
					model.fireCriterionChangedEvent(new CriterionChangedEvent(cr, CriterionChangedEvent.ChangeType.RATABLE));
				}
				break;
			case COMMAND_SET_PAIRWISE:
				cr = model.getCriterionById((Long)data.get("id"));
				// Unboxing needs "is_scores" to be present; packPairwise always stores it, and
				// true selects alternative scores while false selects criterion weights.
				boolean isScores = (Boolean)data.get("is_scores");
				if (cr != null) {
					if (isScores) {
						cr.setPwScores((HashMap<Long, HashMap<Long, Double>>)data.get("old_data"));
					} else {
						cr.setPwWeights((HashMap<Long, HashMap<Long, Double>>)data.get("old_data"));
					}
				}
				break;
			case COMMAND_SET_WEIGHTS:
				cr = model.getCriterionById((Long)data.get("id"));
				if (cr != null) {
					cr.setWeights((HashMap<Long, Double>)data.get("old_data"));
				}
				break;
			// Undoing a creation removes the criterion by id, while redo passes the same map to
			// restoreCriterion, so a create command's data must be in the form restoreCriterion
			// reads.
			case COMMAND_CREATE_CRITERION:
				cr = model.getCriterionById((Long)data.get("id"));
				if (cr != null) {
					model.removeCriterion(cr);
				}
				break;
			case COMMAND_DELETE_CRITERION:
				// The deletion's map must hold whatever restoreCriterion needs to rebuild the
				// criterion.
				model.restoreCriterion(data);
				break;
			case COMMAND_CREATE_ALTERNATIVE: 
				alt = model.getAlternativeById((Long)data.get("id"));
				if (alt != null) {
					model.removeAlternative(alt);
				}
				break;
			case COMMAND_DELETE_ALTERNATIVE: //удаление = undo(!), нужно восстановить удаленные данные
				model.restoreAlternative(data);
				break;
		}
	}
	
	/**
	 * Выполнение команды redo
	 * @param command
	 */
	public static void doRedo(Command command) {
		Model model = Model.getInstance();
		int type = command.getType();
		HashMap<String, Object> data = command.getData();
		Criterion cr = null;
		Alternative alt = null;
		// Mirrors doUndo case by case, reading "new_data" and "new_val" instead, with create and
		// delete swapped.
		switch (type) {
			case COMMAND_SET_SCORE:
				cr = model.getCriterionById((Long)data.get("crit_id"));
				alt = model.getAlternativeById((Long)data.get("alt_id"));
				if (cr != null && alt != null) {
					cr.setScore(alt, data.get("new_data"));
				}
				break;
			case COMMAND_SET_CRIT_PARAM:
				cr = model.getCriterionById((Long)data.get("id"));
				String param = (String)data.get("param");
				if (cr != null && param != null) {
					cr.setParam(param, data.get("new_val"));
					model.fireCriterionChangedEvent(new CriterionChangedEvent(cr, CriterionChangedEvent.ChangeType.RATABLE));
				}
				break;
			case COMMAND_SET_PAIRWISE:
				cr = model.getCriterionById((Long)data.get("id"));
				boolean isScores = (Boolean)data.get("is_scores");
				if (cr != null) {
					if (isScores) {
						cr.setPwScores((HashMap<Long, HashMap<Long, Double>>)data.get("new_data"));
					} else {
						cr.setPwWeights((HashMap<Long, HashMap<Long, Double>>)data.get("new_data"));
					}
				}
				break;
			case COMMAND_SET_WEIGHTS:
				cr = model.getCriterionById((Long)data.get("id"));
				if (cr != null) {
					cr.setWeights((HashMap<Long, Double>)data.get("new_data"));
				}
				break;
			case COMMAND_CREATE_CRITERION:
				// Redoing a creation rebuilds the criterion from the recorded map rather than
				// creating a new one.
				model.restoreCriterion(data);
				break;
			case COMMAND_DELETE_CRITERION:
				cr = model.getCriterionById((Long)data.get("id"));
				if (cr != null) {
					model.removeCriterion(cr);
				}
				break;
			case COMMAND_CREATE_ALTERNATIVE:
				model.restoreAlternative(data);
				break;
			case COMMAND_DELETE_ALTERNATIVE: 
				alt = model.getAlternativeById((Long)data.get("id"));
				if (alt != null) {
					model.removeAlternative(alt);
				}
				break;
		}
	}
	
	/**
	 * Упаковка данных для команды модификации весов критериев
	 * @param parent критерий
	 * @param newData новые данные
	 * @param oldData старые данные
	 */
	public static void packSetWeights(Criterion parent, HashMap<Long, Double> newData,
			HashMap<Long, Object> oldData) {
		// Copies oldData into a Double-typed map by casting each value, so a non-Double value
		// throws ClassCastException while recording. For example, {3: 0.4, 5: 0.6} is copied entry
		// for entry.
		HashMap<Long, Double> od = new HashMap<Long, Double>();
		Iterator<Long> it = oldData.keySet().iterator();
		Long id;
		while (it.hasNext()) {
			id = it.next();
			od.put(id, (Double)oldData.get(id));
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("id", parent.getId());
		// newData is stored as given rather than copied, so the caller must leave that map
		// unchanged afterwards or the redo state changes with it.
		data.put("new_data", newData);
		data.put("old_data", od);
		// addCommand first drops any redo entries past the current position, so recording a new
		// edit ends the redo chain.
		Project.getInstance().addCommand(new Command(CommandInterpreter.COMMAND_SET_WEIGHTS, data));
	}
	
	/**
	 * Упаковка данных для команды модификации попарносравн. сравнения
	 * @param parent критерий
	 * @param isScores true = перем. альтернатив, иначе весов критериев
	 * @param newData
	 * @param oldData
	 */
	public static void packPairwise(Criterion parent, boolean isScores, 
			HashMap<Long, HashMap<Long, Double>> newData,
			HashMap<Long, HashMap<Long, Double>> oldData) {
		// Both matrices are stored as given; doUndo and doRedo hand them straight to setPwScores
		// or setPwWeights.
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("id", parent.getId());
		data.put("is_scores", isScores);
		data.put("new_data", newData);
		data.put("old_data", oldData);
		Project.getInstance().addCommand(new Command(CommandInterpreter.COMMAND_SET_PAIRWISE, data));
	}
	
	/**
	 * Упаковка данных для команды модификации оценки
	 * @param crit критерий
	 * @param alt альтернатива
	 * @param newScore
	 * @param oldScore
	 */
	public static void packSetScore(Criterion crit, Alternative alt, Object newScore,
			Object oldScore) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		// getId returns a long, which autoboxes to Long here, matching the casts in doUndo and
		// doRedo.
		data.put("crit_id", crit.getId());
		data.put("alt_id", alt.getId());
		data.put("new_data", newScore);
		data.put("old_data", oldScore);
		Project.getInstance().addCommand(new Command(CommandInterpreter.COMMAND_SET_SCORE, data));
	}
	
	/**
	 * Упаковка данных для команды модификации параметров критерия
	 * @param crit критерий
	 * @param newVal новые данные
	 * @param oldVal старые данные
	 */
	public static void packSetCritParam(Criterion crit, String param, Object newVal,
			Object oldVal) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("id", crit.getId());
		// The parameter name is kept so that undo and redo can call setParam with the same key.
		data.put("param", param);
		data.put("new_val", newVal);
		data.put("old_val", oldVal);
		
		Project.getInstance().addCommand(new Command(CommandInterpreter.COMMAND_SET_CRIT_PARAM, data));
	}
	
}
