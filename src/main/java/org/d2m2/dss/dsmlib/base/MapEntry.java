package org.d2m2.dss.dsmlib.base;

import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * One matrix row, mapping column id to cell value; written as inline "element" entries.
 */
@Root(name="map-entry")
public class MapEntry {
	
	@ElementMap(inline=true, entry="element", required=false)
	private HashMap<Long, Object> map = new HashMap<Long, Object>();
	
	public MapEntry() {
	}
	
	public MapEntry(HashMap<Long, Object> map) {
		this();
		this.map = map;
	}

	public Map<Long, Object> getMap() {
		return map;
	}

	public void setMap(HashMap<Long, Object> map) {
		this.map = map;
	}	
	
	/**
	 * Shallow copy: the cell objects are shared. It throws if the map was set to null.
	 */
	public MapEntry clone() {
		return new MapEntry((HashMap<Long, Object>)map.clone());
	}
}
