/*
 * Simple XML converter that writes a java.awt.Color as four integer attributes r, g, b and a, and
 * reads them back into a Color. Opaque red is written as r=255, g=0, b=0, a=255.
 */
package org.d2m2.dss.dsmlib.converters;

import java.awt.Color;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class ColorConverter implements Converter<Color>{

	@Override
	public Color read(InputNode in) throws Exception {
		int r = Integer.parseInt(in.getAttribute("r").getValue());
		int g = Integer.parseInt(in.getAttribute("g").getValue());
		int b = Integer.parseInt(in.getAttribute("b").getValue());
		// Integer.parseInt throws on non-numeric text, and the Color constructor throws for any
		// channel outside 0 to 255.
		int a = Integer.parseInt(in.getAttribute("a").getValue());
		
		return new Color(r, g, b, a);
	}

	@Override
	public void write(OutputNode on, Color t) throws Exception {
		on.setAttribute("r", Integer.toString(t.getRed()));
		on.setAttribute("g", Integer.toString(t.getGreen()));
		on.setAttribute("b", Integer.toString(t.getBlue()));
		on.setAttribute("a", Integer.toString(t.getAlpha()));
	}

}
