package org.d2m2.data;

import java.awt.Color;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

/**
 * ColorConverter implements Converter interface and allows to store Color
 * class as XML element.
 * 
 * @see Converter
 */
public class ColorConverter implements Converter<Color> {

	/**
	 * Returns a new instance of the appropriate type in {@code Color} format,
	 * with field values from the XML input node as String.
	 * 
	 * @param node
	 *            the XML input node
	 * 
	 * @return always returns the new instance
	 */
	@Override
	public Color read(InputNode node) {
		// Any exception while reading or decoding the node value yields white, the same fallback
		// decodeColor uses. A malformed value therefore does not stop the rest of the document
		// from loading.
		try {
			String s = node.getValue();
			return Colorz.decodeColor(s);
		} catch (Exception e) {
			return Color.WHITE;
		}
	}

	/**
	 * Writes the node value, field values of the object as String.
	 * 
	 * @param node
	 *            the XML output node
	 * @param value
	 *            in {@code Color} format
	 */
	@Override
	public void write(OutputNode node, Color value) {
		// Writes "#" followed by upper-case hex, which is the form read() passes back to
		// decodeColor.
		String s = Colorz.encodeColor(value);
		node.setValue(s);
	}
}
