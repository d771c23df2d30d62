/*
 * Holds one alternative's id, name and optional description, mapped to XML by the Simple framework
 * with id and name as attributes and description as element text. Changing the name or description
 * notifies the Model's listeners. compressIt packs the alternative together with its current
 * scores from the Model into a map, and the flow and overall-score getters delegate to the Results
 * singleton.
 */
package org.d2m2.dss.dsmlib;

import java.util.HashMap;

import org.d2m2.dss.dsmlib.events.AlternativeChangedEvent;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Описание сущности альтернативы
 * 
 */
@Root(name = "alternative")
public class Alternative {
	@Attribute(name = "id")
	private long id = 0;
	@Attribute(name = "name")
	private String name = null;
	@Text (required = false)
	private String description = null;
	
	/**
	 * Package-private constructor; its parameter annotations let Simple build the object from the
	 * id and name attributes when reading XML.
	 */
	Alternative(@Attribute(name = "id") long id, @Attribute(name = "name") String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Reads the "name" and "descr" keys, the same ones compressIt writes; the id is passed
	 * separately rather than read from the map.
	 */
	public Alternative(HashMap<String, Object> params, long id) {
		this.id = id;
		this.name = (String) params.get("name");
		this.description = (String) params.get("descr");
	}

	/**
	 * "Упаковка" данных. Использовать аккуратно - здесь используются параметры 
	 * системы (например, генератор случайных значений)
	 * @return
	 */
	public HashMap<String, Object> compressIt() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", this.id);
		params.put("name", this.name);
		params.put("descr", this.description);

		Model m = Model.getInstance();
		
		// The scores are taken from the Model at the moment of packing, so the map reflects the
		// state at that call.
		params.put("scores_double", m.getScoresForAlternative(this));
		params.put("scores_random", m.getRandomScoresForAlternative(this));
		
		return params;
	}

	public String getDescription() {
		return description;
	}
	/**
	 * Установка детального описания
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
		Model.getInstance().fireAlternativeChangedEvent(new AlternativeChangedEvent(this,
				AlternativeChangedEvent.ChangeType.DESCRIPTIVE));
	}

	public String getName() {
		return name;
	}
	/**
	 * Модификация названия
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
		// Unlike setDescription's DESCRIPTIVE event, the RENAMED event also carries the id as a
		// Long.
		Model.getInstance().fireAlternativeChangedEvent(new AlternativeChangedEvent(this,
				AlternativeChangedEvent.ChangeType.RENAMED, Long.valueOf(this.id)));
	}

	public long getId() {
		return id;
	}

	/**
	 * Получить скалярную оценку соответствия,
	 * @return
	 */
	public Double getOverallScore() {
		return Results.getInstance().getOverall(this);
	}
	
	/**
	 * Получить "+"-поток решения
	 * @return
	 */
	public Double getPositiveFlow() {
		return Results.getInstance().getPosFlow(this);
	}
	
	/**
	 * Получить "-"-поток решения
	 * @return
	 */
	public Double getNegativeFlow() {
		return Results.getInstance().getNegFlow(this);
	}
	
	/**
	 * Получить результирующий поток решения
	 */
	public Double getNetFlow() {
		return Results.getInstance().getNetFlow(this);
	}

}
