/*
 * Sparse table of objects addressed by two long ids: the outer map keeps one MapEntry row per
 * first id, and each row maps the second id to a cell. getElement returns null for a missing row
 * or cell. clone copies each row's map but shares the cells.
 */
package org.d2m2.dss.dsmlib.base;

import java.util.HashMap;
import java.util.Iterator;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name="matrix")
public class Matrix {

	@ElementMap(attribute=true, entry="row", inline=true, required=false, key="id", keyType=Long.class)	
	protected HashMap<Long, MapEntry> map;
	
	public Matrix() {
		this.map = new HashMap<Long, MapEntry>();
	}
	
	/**
	 * The given map is used directly, without copying.
	 */
	public Matrix(HashMap<Long, MapEntry> map) {
		this.map = map;
	}
	
	public Object getElement(long id1, long id2) {
		Object rez = null;
		MapEntry entry = map.get(id1);
		
		if (entry != null)
			rez = entry.getMap().get(id2);
		
		return rez;		
	}
	
	public void putElement(long id1, long id2, Object elem) {
		MapEntry entry = map.get(id1);
		
		if (entry == null) 
			entry = new MapEntry(new HashMap<Long, Object>());
		
		entry.getMap().put(id2, elem);
		// This is needed when the row was just created; for an existing row it stores the same
		// object again.
		map.put(id1, entry);
	}
	
	public void clear() {
		Iterator<Long> it = map.keySet().iterator();
		Long id; 
		
		while(it.hasNext()) {
			id = it.next();
			map.get(id).getMap().clear();
		}
		
		map.clear();
	}
	
	@SuppressWarnings("unchecked")
	public Matrix clone() {
		HashMap<Long, MapEntry> nm = new HashMap<Long, MapEntry>();
		Iterator<Long> it = map.keySet().iterator();
		Long id; 
	
		while(it.hasNext()) {
			id = it.next();
			nm.put(id, map.get(id).clone());
		}
		
		return new Matrix(nm);		
	}
}
