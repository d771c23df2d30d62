/*
 * Mirrors an XML document bound through Simple XML annotations and answers lookups by name over
 * it. Every query scans the lists in order. A feature refers to its layer by the layer's name, and
 * that layer's attribute types decide how the feature's text values are converted.
 */
package org.d2m2.gis;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * A light snapshot of spatial alternatives handed over from GIS: the layers with the names and
 * types of their attributes, and for each alternative its features, each in a layer and holding
 * that layer's attribute values as text.
 */
@Root
public class SpatialAltsLite {

	@ElementList
	private ArrayList<Layer> layers;

	@ElementList
	private ArrayList<Alternative> alternatives;

	public static class Layer {

		@Attribute
		private String name;

		/** Attribute name to its Java class, e.g. java.lang.Double. */
		@ElementMap(entry = "attr", key = "name", attribute = true, inline = true)
		private LinkedHashMap<String, Class> attrs;
	}

	public static class Alternative {

		@Attribute
		private String name;

		@ElementList(inline = true)
		private ArrayList<Feature> features;
	}

	public static class Feature {

		@Attribute
		private String name;

		@Attribute
		private String layer;

		/** Attribute name to its value. */
		@ElementMap(entry = "value", key = "attr", attribute = true, inline = true)
		private LinkedHashMap<String, String> values;
	}

	/**
	 * Names in document order; a repeated name appears once per alternative that has it.
	 */
	public ArrayList<String> getAlternativeNames() {
		ArrayList<String> names = new ArrayList<String>();
		for (Alternative a : alternatives) {
			names.add(a.name);
		}
		return names;
	}

	/**
	 * The layers the alternative has features in, or null for an unknown alternative.
	 */
	public ArrayList<String> getAlternativeLids(String alt) {
		// Only the first alternative with that name is used, and its layer names are listed once
		// each, in the order first met.
		for (Alternative a : alternatives) {
			if (a.name.equals(alt)) {
				ArrayList<String> lids = new ArrayList<String>();
				for (Feature f : a.features) {
					if (!lids.contains(f.layer)) {
						lids.add(f.layer);
					}
				}
				return lids;
			}
		}
		return null;
	}

	/**
	 * Null for an unknown layer.
	 */
	public ArrayList<String> getLayerAttrNames(String lid) {
		LinkedHashMap<String, Class> types = getLayerAttrTypes(lid);
		// A new list in the map's insertion order, so changing it leaves the layer untouched.
		return types == null ? null : new ArrayList<String>(types.keySet());
	}

	/**
	 * Returns the layer's own map rather than a copy, or null when no layer has that name.
	 */
	public LinkedHashMap<String, Class> getLayerAttrTypes(String lid) {
		for (Layer l : layers) {
			if (l.name.equals(lid)) {
				return l.attrs;
			}
		}
		return null;
	}

	/**
	 * The attribute's value in each feature (by feature name) of the alternative in that layer,
	 * as an Integer or Double when the layer types it so, else as text.
	 */
	public LinkedHashMap<String, Object> getAltLayerAttrValues(String alt, String lid, String attr) {
		LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
		// lid must name a known layer, because the map is used directly. An unknown attr gives a
		// null type, so its values stay text.
		Class type = getLayerAttrTypes(lid).get(attr);
		// Features of every alternative with that name are merged, and a later feature with the
		// same name replaces an earlier one.
		for (Alternative a : alternatives) {
			if (a.name.equals(alt)) {
				for (Feature f : a.features) {
					String s = f.values.get(attr);
					if (f.layer.equals(lid) && s != null) {
						// For example, a Double-typed attribute with text 12.5 yields the Double
						// 12.5; text that does not parse throws NumberFormatException.
						if (type == Integer.class) {
							values.put(f.name, Integer.valueOf(s));
						} else if (type == Double.class) {
							values.put(f.name, Double.valueOf(s));
						} else {
							values.put(f.name, s);
						}
					}
				}
			}
		}
		return values;
	}
}
