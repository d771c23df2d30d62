/*
 * Results keeps one shared set of scores per alternative, built from the Model. calculate() first
 * stores the status from CalcUtils.canCalculate(), and only on success it clears the maps, gets
 * leaf weights from calcWeightsSAW, and runs the strategy for the current method. Every strategy
 * fills rez, and PROMETHEE also fills pos and neg; then bestIds is taken from rez ranked by
 * Helper.sortByValue. When the check fails, the maps and bestIds keep the values of the last
 * successful run.
 */
package org.d2m2.dss.dsmlib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.d2m2.dss.dsmlib.base.CalcUtils;
import org.d2m2.dss.dsmlib.base.Helper;

/**
 * Класс активной модели выполнения методов многокритериальной оценки.
 */
public class Results {
	
	private static Results instance = null;
	
	/**
	 * Last status code from CalcUtils.canCalculate(); it stays -1 until calculate() first runs.
	 */
	private int canCalculate = -1;
	/**
	 * Alternative id to overall score; for PROMETHEE this is the net flow, positive minus
	 * negative, which is why getNetFlow reads this map too.
	 */
	private HashMap<Long, Double> rez = null;
	private HashMap<Long, Double> pos = null;
	private HashMap<Long, Double> neg = null;
	/**
	 * Stays null until the first successful calculate().
	 */
	private ArrayList<Long> bestIds = null;
	
	private Results(){
		rez = new HashMap<Long, Double>();
		pos = new HashMap<Long, Double>();
		neg = new HashMap<Long, Double>();
	}
	
	public static Results getInstance(){
		if(instance == null) instance = new Results();
		return instance;
	}
	
	public Double getOverall(Alternative alt){
		return rez.get(alt.getId());
	}
	
	/**
	 * Returns the live map itself, so changes made by the caller alter the stored results.
	 */
	public HashMap<Long, Double> getOverall(){
		return rez;
	}
	
	public Double getNetFlow(Alternative alt){
		return rez.get(alt.getId());
	}
	
	public Double getPosFlow(Alternative alt){
		return pos.get(alt.getId());
	}
	
	public Double getNegFlow(Alternative alt){
		return neg.get(alt.getId());
	}
	
	public int getCalculateResult(){
		return canCalculate;
	}
	
	public ArrayList<Long> getBestIds(){
		return bestIds;
	}

	public void calculate(){
		// The status is stored even when calculation is refused, so callers can tell why results
		// did not change.
		canCalculate = CalcUtils.canCalculate();
		Model model = Model.getInstance();
		if(canCalculate == Helper.CALC_SUCCESS){
			rez.clear();
			pos.clear();
			neg.clear();
			//Для каждого метода своя стратегия расчёта.
			int meth = model.getCurrentMethod();
			ArrayList<Criterion> leafs = model.getLeafCriteria();
			ArrayList<Alternative> alts = model.getAlternatives();
			//Подготавливаем веса.
			HashMap<Long, Double> w = CalcUtils.calcWeightsSAW();
			switch(meth){
				case Helper.M_MAVT:
				case Helper.M_MAUT:
					calculateMavtMaut(model, leafs, alts, w);
					break;
				case Helper.M_AHP:
					calculateAhp(model, leafs, alts, w);
					break;
				case Helper.M_PROMETHEE:
					calculatePromethee(model, leafs, alts, w);
					break;	
			}
			//Получаем n-лучших вариантов.
			int bestN = model.getParamBestN();
			bestIds = new ArrayList<>();
			List<Map.Entry<Long, Double>> sorted = Helper.sortByValue(rez);
			int n = sorted.size();
			// A bestN of zero or less keeps every alternative; with 5 alternatives and bestN 3,
			// only the first 3 entries of the sorted list are kept.
			if(bestN > 0) n = Math.min(n, bestN); 
			for(int i=0; i<n; i++){
				bestIds.add(sorted.get(i).getKey());
			}
		}
	}
	
	public List<Map.Entry<Long, Double>> getSortedResults(){
		return Helper.sortByValue(rez);
	}
	
	/**
	 * Расчёт для методов МАВТ и МАУТ.
	 */
	private void calculateMavtMaut(Model model, ArrayList<Criterion> leafs, ArrayList<Alternative> alts, HashMap<Long, Double> weights){
		Criterion c = null;
		Alternative a = null;
		//Подготавливаем к расчёту границы шкал критериев.
		HashMap<Long, double[]> boundsMap = new HashMap<Long, double[]>();
		for(int i=0; i<leafs.size(); i++){
			c = leafs.get(i);
			boundsMap.put(c.getId(), CalcUtils.calcScaleBounds(model, c));
		}
		double[] bounds = null;
		//Собственно расчёт.
		for(int i=0; i<alts.size(); i++) {
			double sum = 0d;
			a = alts.get(i);
			for(int j=0; j<leafs.size(); j++) {
				c = leafs.get(j);
				bounds = boundsMap.get(c.getId());
				// Criterion.getScore returns the random score when the rate type is R_UF, and the
				// model score otherwise.
				double score = CalcUtils.calcValueFunc(c.getScore(a), c, bounds[0], bounds[1]);
				// The weights map must hold every leaf id, or unboxing the missing value throws a
				// NullPointerException.
				sum += weights.get(c.getId()) * score; 
			}
			rez.put(a.getId(), sum);
		}
	}
	
	/**
	 * Расчёт для метода АНР.
	 */
	private void calculateAhp(Model model, ArrayList<Criterion> leafs, ArrayList<Alternative> alts, HashMap<Long, Double> weights){
		Criterion crit = null;
		//Для единичной альтернативы задаём оценку 1.
		if(alts.size() == 1){
			rez.put(alts.get(0).getId(), 1d);
		}
		//Производим расчёт по правилам АНР.
		double[] globalScores = new double[alts.size()];
		for(int i=0; i<leafs.size(); i++){
			crit = leafs.get(i);
			double[] altWeights = ahpAlternativeRelativeScores(model, crit, alts);
			//Суммируем получаемые глобальные веса.
			for(int j=0; j<alts.size(); j++) globalScores[j] += weights.get(crit.getId()) * altWeights[j];
		}
		//Записываем результаты.
		for(int i=0; i<alts.size(); i++){
			rez.put(alts.get(i).getId(), globalScores[i]);	
		}
	}
	
	/**
	 * Возвращает массив весов относительно оценок альтернатив по критерию, согласно методу АНР.
	 */
	private double[] ahpAlternativeRelativeScores(Model model, Criterion crit, ArrayList<Alternative> alts){
		double[][] pwMatrix = new double[alts.size()][alts.size()];
		double[] altWeights = new double[alts.size()];
		//Составляем парную матрицу альтернатив.
		//матр(i,j) - оценка строки (первого сравнения) по отношению к столбцу (второму сравнению).
		//В тоже время: матр(i,j) = w(i)/w(j).
		for(int i=0; i<alts.size(); i++){
			Alternative alt1 = alts.get(i);
			for(int j=0; j<alts.size(); j++){
				Alternative alt2 = alts.get(j);
				// The diagonal is 1, and only the pair with the smaller id first is read; e.g. for
				// ids 3 and 7 with a stored 2.0, [3][7] is 2.0 and [7][3] is 0.5.
				if(alt1.getId() == alt2.getId())
					pwMatrix[i][j] = 1;
				else{
					if(alt1.getId() < alt2.getId())
						pwMatrix[i][j] = crit.getPwScore(alt1, alt2);
					else
						if(alt1.getId() > alt2.getId())
							pwMatrix[i][j] = 1d / crit.getPwScore(alt2, alt1);
				}
			}
		}
		//Ищем веса альтернатив.
		Arrays.fill(altWeights, 1);
		CalcUtils.maxEigen(altWeights, pwMatrix);
		return altWeights;
	}
	
	/**
	 * Расчёт для метода PROMETHEE II.
	 */
	private void calculatePromethee(Model model, ArrayList<Criterion> leafs, ArrayList<Alternative> alts, HashMap<Long, Double> weights){
		Criterion c = null;
		Alternative a1 = null, a2 = null;
		//Для каждого критерия вычисляем max различие.
		double[] mxdelta = new double[leafs.size()];
		for(int i=0; i<leafs.size(); i++){
			mxdelta[i] = CalcUtils.calcMaxDifference(model, leafs.get(i));
		}
		//Подготавливаем матрицы предпочтений.
		double[][] fp = new double[alts.size()][alts.size()];
		double[][] fm = new double[alts.size()][alts.size()];
		for(int i=0; i<alts.size(); i++){
			a1 = alts.get(i);
			for(int j=0; j<alts.size(); j++){
				a2 = alts.get(j);
				double pab = 0, pba = 0;
				// An alternative compared with itself keeps both preferences at 0.
				if(i != j){
					for(int k=0; k<leafs.size(); k++){
						c = leafs.get(k);
						double diff = model.getScore(c, a1) - model.getScore(c, a2);
						double tmp = CalcUtils.calcPrefFunc(diff, c, mxdelta[k]);
						pab += weights.get(c.getId()) * tmp;
						// The same difference with its sign flipped gives the reverse preference;
						// e.g. scores 8 and 5 give diff 3 for a over b and -3 for b over a.
						tmp = CalcUtils.calcPrefFunc(-diff, c, mxdelta[k]);
						pba += weights.get(c.getId()) * tmp;
					}
				}
				fp[i][j] = pab;
				fm[i][j] = pba;
			}
		}
		//Записываем итоговые значения положительных и отрицательных потоков.
		// A single alternative has no pairs, so its flows stay 0.
		double xnorm = alts.size() > 1 ? 1d / (alts.size() - 1) : 0d;
		for(int i=0; i<alts.size(); i++){
			a1 = alts.get(i);
			double sp = 0, sm = 0;
			for(int j=0; j<alts.size(); j++) {
				sp += fp[i][j];
				sm += fm[i][j];
			}
			sp = sp * xnorm;
			sm = sm * xnorm;
			pos.put(a1.getId(), sp);
			neg.put(a1.getId(), sm);
			rez.put(a1.getId(), sp - sm);
		}
	}

}
