package org.d2m2.dss.dsmlib;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.d2m2.dss.dsmlib.base.CalcUtils;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.dsmlib.base.Matrix;
import org.d2m2.dss.dsmlib.events.CriterionChangedEvent;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * Модель критерия.
 */
@Root(name = "criterion")
public class Criterion {
	/**
	 * Идентификатор критерия.
	 */
	@Attribute(name = "id")
	private long id = 0;
	/**
	 * Наименование критерия.
	 */
	@Attribute(name = "name")
	private String name;
	/**
	 * Краткое описание критерия.
	 */
	@Attribute(name = "description", required = false)
	private String description;
	/**
	 * Идентификатор родительского критерия.
	 */
	@Attribute(name = "parent-id")
	private long parentId = 0;
	/**
	 * Набор дополнительных параметров критерия.
	 */
	@ElementMap(name = "crit-params")
	private HashMap<String, Object> critParams = null;
	/**
	 * Карта весов, определяемых методами многокритериальной оценки.
	 */
	@ElementMap(name = "weights-by-meth")
	private HashMap<Integer, Double> weightsMeth = null;
	/**
	 * Матрица парного сравнения альтернатив в рамках критерия.
	 */
	@Element(name = "scores-pairwise")
	private Matrix scoresPairwise = null;
	
	/**
	 * Конструктор для XML-формата.
	 */
	Criterion(@Attribute(name = "id") long id, 
			  @Attribute(name = "name") String name, 
			  @Attribute(name = "parent-id") long parentId){
		// Every map and the matrix start empty rather than null, so parameter and weight lookups
		// work on a criterion built this way before anything is stored.
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		critParams = new HashMap<String, Object>();
		weightsMeth = new HashMap<Integer, Double>();
		scoresPairwise = new Matrix();
	}
	
	/**
	 * Конструктор для восстановления модели критерия из хранимого объекта.
	 * @param params Хранимый объект.
	 * @param id Идентификатор критерия.
	 * @param parentId Идентификатор родительского критерия.
	 */
	@SuppressWarnings("unchecked")
	public Criterion(HashMap<String, Object> params, long id, long parentId){
		// The keys read here ("name", "descr", "params", "weights", "pw_scores") must match those
		// written by compressIt; id and parent id come in as arguments, and the "id" and
		// "parent_id" entries of the stored object are not read.
		this.id = id;
		this.name = (String)params.get("name");
		this.description = (String)params.get("descr");
		this.parentId = parentId;
		// The stored maps are taken as they are, not copied, so this criterion shares them with
		// the stored object it was built from.
		this.critParams = (HashMap<String, Object>)params.get("params");
		this.weightsMeth = (HashMap<Integer, Double>)params.get("weights");
		//Обнуляем веса определённые методом многокритериальной оценки.
		Iterator<Integer> it = weightsMeth.keySet().iterator();
		Integer key = null;
		while(it.hasNext()){
			key = it.next();
			// Putting under a key that already exists does not change the map's structure, so
			// updating while iterating the key set does not throw ConcurrentModificationException.
			weightsMeth.put(key, 0d);
		}
		this.scoresPairwise = (Matrix)params.get("pw_scores");
	}

	/**
	 * Возвращает собранный объект с данными этой модели критерия.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Object> compressIt(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		params.put("name", name);
		params.put("descr", description);
		params.put("parent_id", parentId);
		// HashMap.clone is shallow: the snapshot gets its own maps, but values inside them are
		// still the objects this criterion holds.
		params.put("params", (HashMap<String, Object>)critParams.clone());
		params.put("weights", (HashMap<Integer, Double>)weightsMeth.clone());
		params.put("pw_scores", scoresPairwise.clone());
		//Подготавливаем данные об оценках по критерию.
		Model model = Model.getInstance();
		// Scores live in the Model singleton, not in the criterion, so the snapshot reflects
		// whatever the model holds for this criterion right now.
		params.put("scores_double", model.getScoresForCriterion(this));
		params.put("scores_random", model.getRandomScoresForCriterion(this));
		return params;
	}

	/**
	 * Возвращает описание критерия.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Устанавливает описание критерия.
	 */
	public void setDescription(String description) {
		this.description = description;
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.DESCRIPTIVE));
	}

	/**
	 * Возвращает наименование критерия.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Устанавливает наименование критерия.
	 */
	public void setName(String name) {
		this.name = name;
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.DESCRIPTIVE));
	}

	/**
	 * Возвращает идентификатор критерия.
	 */
	public long getId(){
		return id;
	}

	/**
	 * Возвращает идентификатор родительского критерия.
	 */
	public long getParentId(){
		return parentId;
	}

	/**
	 * Возвращает признак того, что критерий является корневым.
	 */
	public boolean isRoot(){
		// Parent id 0 marks a root, so no real criterion can be a parent under id 0.
		return (getParentId() == 0);
	}

	/**
	 * Возвращает признак того, что критерий является листом дерева критериев.
	 */
	public boolean isLeaf(){
		// Leaf status is not stored; it is asked of the model on every call and changes as
		// children are added or removed.
		return !Model.getInstance().hasChildren(this);
	}
	
	/**
	 * Возвращает значение дополнительного параметра критерия.
	 * @param param Наименование дополнительного параметра.
	 */
	public Object getParam(String param){
		return critParams.get(param);
	}
	
	/**
	 * Устанавливает значение дополнительного параметра критерия.
	 * @param param Наименование дополнительного параметра.
	 * @param value Значение дополнительного параметра.
	 */
	public void setParam(String param, Object value){
		critParams.put(param, value);
	}
	
	/**
	 * Возвращает тип шкалы оценки за критерий.
	 */
	public int getRateType(){
		int type = Model.getInstance().getCurrentMethod();
		// The scale type depends on both leaf status and the current method, so it changes when
		// either changes.
		return Helper.getRateType(isLeaf(), type);
	}
	
	/**
	 * Возвращает ЛЕвую границу шкалы оценки по критерию.
	 */
	public double getLeftBound(){
		double[] bounds = CalcUtils.calcScaleBounds(Model.getInstance(), this);
		// When the model gives no bounds, both bound getters return 0.
		if(bounds != null) return bounds[0];
		return 0;
	}

	/**
	 * Возвращает ПРавую границу шкалы оценки по критерию.
	 */
	public double getRightBound(){
		double[] bounds = CalcUtils.calcScaleBounds(Model.getInstance(), this);
		if(bounds != null) return bounds[1];
		return 0;
	}

	/**
	 * Возвращает наименование единиц измерения оценок по критерию.
	 */
	public String getUnits(){
		Object obj = getParam("units");
		// The stored value must be a String, or the cast throws ClassCastException.
		if(obj != null) return (String)obj;
		return Helper.CRIT_PARAM_UNITS;
	}

	/**
	 * Устанавливает наименование единиц измерения оценок по критерию.
	 * @param units Наименование единиц измерения оценок по критерию.
	 */
	public void setUnits(String units){
		setParam("units", units);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.DESCRIPTIVE));
	}
	
	/**
	 * Возвращает значение ЛЕВОЙ границы шкалы оценки по критерию для метода МАУТ.
	 */
	public Double getScaleMin(){
		Object obj = getParam("scale_min");
		// setScaleMin stores a boxed Double. A value of another numeric type put through setParam
		// would make this cast throw. The default range with nothing stored is 0 to 1.
		if(obj != null) return (Double)obj;
		return Helper.CRIT_PARAM_SCALE_MIN;
	}
	
	/**
	 * Устанавливает значение ЛЕВОЙ границы шкалы оценки по критерию для метода МАУТ.
	 * @param value Новое значение ЛЕВОЙ границы шкалы оценки по критерию для метода МАУТ.
	 */
	public void setScaleMin(double value){
		setParam("scale_min", value);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Возвращает значение ПРАВОЙ границы шкалы оценки по критерию для метода МАУТ.
	 */
	public Double getScaleMax(){
		Object obj = getParam("scale_max");
		if(obj != null) return (Double)obj;
		return Helper.CRIT_PARAM_SCALE_MAX;
	}
	
	/**
	 * Устанавливает значение ПРАВОЙ границы шкалы оценки по критерию для метода МАУТ.
	 * @param value Новое значение ПРАВОЙ границы шкалы оценки по критерию для метода МАУТ.
	 */
	public void setScaleMax(double value){
		setParam("scale_max", value);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Возвращает признак наличия локальной шкалы оценки по критерию для метода МАУТ.
	 */
	public boolean getScaleIsLocal(){
		Object obj = getParam("is_local");
		if(obj != null) return (Boolean)obj;
		return Helper.CRIT_PARAM_IS_LOCAL;
	}
	
	/**
	 * Устанавливает признак наличия локальной шкалы оценки по критерию для метода МАУТ.
	 * @param value Новый признак локальной шкалы оценки по критерию для метода МАУТ.
	 */
	public void setScaleIsLocal(boolean value){
		// The global bounds are computed before is_local is updated, so calcScaleBounds still sees
		// the previous flag. If it returns null, the old scale_min and scale_max stay as they are.
		if(!value){
			//Теперь используем глобальную шкалу, определим её значение.
			double[] bounds = CalcUtils.calcScaleBounds(Model.getInstance(), this);
			if(bounds != null){
				setParam("scale_min", bounds[0]);
				setParam("scale_max", bounds[1]);
			}
		}
		setParam("is_local", value);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Возвращает признак позитивности шкалы оценки по критерию для метода МАУТ.
	 */
	public boolean getScaleIsPositive(){
		Object obj = getParam("is_positive");
		if(obj != null) return (Boolean)obj;
		return Helper.CRIT_PARAM_IS_POSITIVE;
	}
	
	/**
	 * Устанавливает признак позитивности шкалы оценки по критерию для метода МАУТ.
	 * @param value Новый признак позитивности шкалы оценки по критерию для метода МАУТ.
	 */
	public void setScaleIsPositive(boolean value){
		setParam("is_positive", value);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Возвращает локальный вес критерия с точки зрения текущего метода многокритериальной оценки.
	 */
	public Double getWeight(){
		int meth = Model.getInstance().getCurrentMethod();
		// Weights are kept per method. This is null when none was set for the current method.
		return weightsMeth.get(meth);
	}
	
	/**
	 * Возвращает нормированный вес критерия с точки зрения текущего метода многокритериальной оценки.
	 */
	public Double getWeightNorm(){
		return Model.getInstance().getWeightNorm(id);
	}
	
	/**
	 * Возвращает итоговый нормированный вес критерия с точки зрения всей модели критериев/альтернатив.
	 */
	public Double getWeightInModel(){
		return Model.getInstance().getWeightInModel(id);
	}
	
	/**
	 * Возвращает значение парного сравнения двух критериев в рамках их общего родительского критерия.
	 * @param child1 Первый критерий.
	 * @param child2 Второй критерий.
	 */
	public Double getPwWeight(Criterion child1, Criterion child2){
		Model model = Model.getInstance();
		return model.getWeight(child1, child2);
	}
	
	/**
	 * Устанавливает вес критерия с точки зрения текущего метода многокритериальной оценки.
	 * @param weight Новый вес критерия с точки зрения текущего метода многокритериальной оценки.
	 */
	public void setWeight(Double weight){
		setWeight(weight, false);
	}

	/**
	 * Устанавливает вес критерия с точки зрения текущего метода многокритериальной оценки.
	 * @param weight Новый вес критерия с точки зрения текущего метода многокритериальной оценки.
	 * @param silent true - события не генерим.
	 */
	public void setWeight(Double weight, boolean silent){
		Model model = Model.getInstance();
		int meth = model.getCurrentMethod();
		// With silent set, neither the criterion event nor the leaf event fires; a caller doing a
		// batch of updates must fire them itself.
		weightsMeth.put(meth, weight);
		if(!silent){
			model.fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
			model.fireLeafsChangedEvent();
		}
	}
	
	/**
	 * Устанавливает веса набору критериев с точки зрения текущего метода многокритериальной оценки.
	 * @param weights Новые веса.
	 */
	public void setWeights(HashMap<Long, Double> weights){
		// This acts on the whole model, not only this criterion. The model is recalculated before
		// the event fires, so listeners see the new results.
		Model model = Model.getInstance();
		model.setWeights(weights);
		model.calculate();
		model.fireAllCriteriaChangedEvent();
	}
	
	/**
	 * Устанавливает значения парного сравнения критериев в рамках их общего родительского критерия.
	 * @param weights Новые значения парного сравнения.
	 */
	public void setPwWeights(HashMap<Long, HashMap<Long, Double>> weights){
		Model model = Model.getInstance();
		Long id1 = null, id2 = null;
		HashMap<Long, Double> w = null;
		Double val = null;
		Iterator<Long> it1 = weights.keySet().iterator();
		while(it1.hasNext()){
			id1 = it1.next();
			w = weights.get(id1);
			Iterator<Long> it2 = w.keySet().iterator();
			while(it2.hasNext()){
				id2 = it2.next();
				val = w.get(id2);
				// Entries are passed on in the order given, and only once all are set do the two
				// events fire. The inner maps need not be symmetric.
				model.setPwWeight(id1, id2, val);
			}
		}
		model.fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
		model.fireLeafsChangedEvent();
	}

	/**
	 * Возвращает оценку альтернативы по данному критерию для текущего метода многокритериальной оценки.
	 * @param alt Экземпляр альтернативы для которой возвращаем оценку.
	 */
	public Object getScore(Alternative alt){
		// For rate type 12 the score comes from the model's random-score store instead of the
		// plain score store.
		if(getRateType() == Helper.R_UF)
			return Model.getInstance().getScoreRandom(this, alt);
		return Model.getInstance().getScore(this, alt);
	}
	
	/**
	 * Возвращает значение парного сравнения альтернатив по данному критерию для метода АНР.
	 * @param alt1 Первая альтернатива.
	 * @param alt2 Вторая альтернатива.
	 */
	public Double getPwScore(Alternative alt1, Alternative alt2){
		// The element is looked up under the ids exactly in the order given. Results reads only
		// the pair with the smaller id first and takes the reverse as its reciprocal.
		return (Double)scoresPairwise.getElement(alt1.getId(), alt2.getId());
	}

	/**
	 * Устанавливает оценку альтернативы по данному критерию для текущего метода многокритериальной оценки.
	 * @param alt Экземпляр альтернативы для которой будем устанавливать оценку.
	 * @param score Новая оценка по данному крит-ю для данной альтернативы.
	 */
	public void setScore(Alternative alt, Object score){
		Model model = Model.getInstance();
		model.setScore(this, alt, score);
		model.fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Устанавливает оценки набору альтернатив по данному критерию для текущего метода многокритериальной оценки.
	 * @param scores Новые оценки.
	 */
	public void setScores(HashMap<Long, Object> scores){
		Model model = Model.getInstance();
		Long key = null;
		Object val = null;
		Iterator<Long> it = scores.keySet().iterator();
		while(it.hasNext()){
			key = it.next();
			val = scores.get(key);
			// Each key must be the id of an alternative known to the model. A single event fires
			// after the whole set.
			model.setScore(this, model.getAlternativeById(key), val);
		}
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Устанавливает значение парного сравнения альтернатив по данному критерию для метода АНР.
	 * @param a1 Первая альтернатива.
	 * @param a2 Вторая альтернатива.
	 * @param score Новое значение парного сравнения.
	 */
	public void setPwScore(Alternative a1, Alternative a2, Double score){
		// The value is stored under (a1, a2) as given. For AHP it is used only when a1 has the
		// smaller id.
		scoresPairwise.putElement(a1.getId(), a2.getId(), score);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Устанавливает набор значений парного сравнения альтернатив по данному критерию.
	 * @param scores Новые значения парного сравнения.
	 */
	public void setPwScores(HashMap<Long, HashMap<Long, Double>> scores){
		Long id1 = null, id2 = null;
		HashMap<Long, Double> s = null;
		Double val = null;
		Iterator<Long> it1 = scores.keySet().iterator();
		while(it1.hasNext()){
			id1 = it1.next();
			s = scores.get(id1);
			Iterator<Long> it2 = s.keySet().iterator();
			while(it2.hasNext()){
				id2 = it2.next();
				val = s.get(id2);
				// No event fires per entry; one fires after the whole matrix update.
				scoresPairwise.putElement(id1, id2, val);
			}
		}
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Возвращает тип ф-ии ценности для критерия.
	 */
	public int getValueFuncType(){
		Object obj = getParam("vf_type");
		if(obj != null) return (Integer)obj;
		// With nothing stored, the value function type defaults to 1.
		return Helper.CRIT_PARAM_VF_TYPE;
	}
	
	/**
	 * Устанавливает тип ф-ии ценности для критерия.
	 * @param vfType Тип ф-ии ценности для критерия.
	 */
	public void setValueFuncType(int vfType){
		setParam("vf_type", vfType);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Возвращает коэффициент К экспоненциальной ф-ии ценности.
	 */
	public double getValueFuncExpK(){
		Object obj = getParam("vf_exp_k");
		if(obj != null) return (Double)obj;
		return Helper.CRIT_PARAM_VF_EXP_K;
	}
	
	/**
	 * Устанавливает коэффициент К экспоненциальной ф-ии ценности.
	 * @param fnExpK Новый коэффициент К экспоненциальной ф-ии ценности.
	 */
	public void setValueFuncExpK(double fnExpK){
		setParam("vf_exp_k", fnExpK);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Возвращает массив точек для построения кусочно-линейной ф-ии ценности.
	 */
	public ArrayList<Point2D> getValueFuncPwPoints(){
		// The points are stored as the text "x0 y0 x1 y1 ..." (a list of Point2D cannot be saved),
		// so a fresh list is built on each call; changing it does not change the parameter.
		Object obj = getParam("vf_pw_points");
		String[] xy = obj == null ? new String[0] : ((String)obj).trim().split(" +");
		ArrayList<Point2D> ps = new ArrayList<Point2D>();
		for(int i = 0; i + 1 < xy.length; i += 2) ps.add(new Point2D.Double(Double.parseDouble(xy[i]), Double.parseDouble(xy[i + 1])));
		return ps;
	}
	
	/**
	 * Устанавливает массив точек для построения кусочно-линейной ф-ии ценности.
	 * @param points Новый массив точек для построения кусочно-линейной ф-ии ценности.
	 */
	public void setValueFuncPwPoints(ArrayList<Point2D> points){
		StringBuilder xy = new StringBuilder();
		for(Point2D p : points) xy.append(p.getX()).append(' ').append(p.getY()).append(' ');
		setParam("vf_pw_points", xy.toString());
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Возвращает значение ф-ии ценности для данной оценки по данному критерию.
	 * Опирается на параметры и тип, заданные в параметрах метода.
	 * @param value Оценка, для которой определяем значение ф-ии ценности для данного критерия.
	 */
	public Double calcValueFunc(Object value){
		Model model = Model.getInstance();
		// These are the same bounds the MAVT/MAUT results calculation passes for this criterion.
		// Without alternatives the model gives none, and the criterion's own scale is used, as the
		// value function editor shows it.
		double[] sc = CalcUtils.calcScaleBounds(model, this);
		if(sc == null) sc = new double[]{getScaleMin(), getScaleMax()};
		return CalcUtils.calcValueFunc(value, this, sc[0], sc[1]);
	}
	
	/**
	 * Возвращает тип ф-ии предпочтения для критерия.
	 */
	public int getPrefFuncType(){
		Object obj = getParam("pf_type");
		if(obj != null) return (Integer)obj;
		// With nothing stored, the preference function type defaults to 5, with P 0.75, Q 0.25 and
		// percents on.
		return Helper.CRIT_PARAM_PF_TYPE;
	}
	
	/**
	 * Устанавливает тип ф-ии предпочтения для критерия.
	 * @param pfType Тип ф-ии предпочтения для критерия.
	 */
	public void setPrefFuncType(int pfType){
		setParam("pf_type", pfType);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Возвращает значение ПАРАМЕТРА P ф-ии предпочтения для критерия.
	 */
	public double getPrefFuncP(){
		Object obj = getParam("pf_p");
		if(obj != null) return (Double)obj;
		return Helper.CRIT_PARAM_PF_P;
	}
	
	/**
	 * Возвращает значение ПАРАМЕТРА Q ф-ии предпочтения для критерия.
	 */
	public double getPrefFuncQ(){
		Object obj = getParam("pf_q");
		if(obj != null) return (Double)obj;
		return Helper.CRIT_PARAM_PF_Q;
	}

	/**
	 * Устанавливает значение ПАРАМЕТРА P ф-ии предпочтения для критерия.
	 * @param p Новое значение ПАРАМЕТРА P ф-ии предпочтения для критерия.
	 */
	public void setPrefFuncP(double p){
		setParam("pf_p", p);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}

	/**
	 * Устанавливает значения ПАРАМЕТРОВ P и Q ф-ии предпочтения для критерия.
	 * @param p Новое значение ПАРАМЕТРА P ф-ии предпочтения для критерия.
	 * @param q Новое значение ПАРАМЕТРА Q ф-ии предпочтения для критерия.
	 */
	public void setPrefFuncPQ(double p, double q){
		setParam("pf_p", p);
		setParam("pf_q", q);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}

	/**
	 * Возвращает признак процентов в параметрах ф-ии предпочтения для критерия.
	 */
	public boolean getPrefFuncIsPercent(){
		Object obj = getParam("pf_percents");
		if(obj != null) return (Boolean)obj;
		return Helper.CRIT_PARAM_PF_PERCENTS;
	}
	
	/**
	 * Устанавливает признак процентов в параметрах ф-ии предпочтения для критерия.
	 * @param isPercents Новый признак процентов в параметрах ф-ии предпочтения для критерия.
	 */
	public void setPrefFuncIsPercent(boolean isPercents){
		setParam("pf_percents", isPercents);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this, CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * Возвращает значение ф-ии предпочтения H(d) для данного отклонения.
	 * Опирается на параметры и тип, заданные в параметрах метода.
	 * @param value Отклонение оценки крит-я от эталонной альтернативы.
	 */
	public Double calcPrefFunc(Double value){
		Model model = Model.getInstance();
		// The preference function is scaled by this criterion's largest score difference, as in
		// the PROMETHEE calculation.
		double diff = CalcUtils.calcMaxDifference(model, this);
		return CalcUtils.calcPrefFunc(value, this, diff);
	}
	
	/**
	 * Переводит модель в строку для отображения в списках.
	 */
	@Override
	public String toString(){
		// This is the name as stored and may be null.
		return name;
	}
}
