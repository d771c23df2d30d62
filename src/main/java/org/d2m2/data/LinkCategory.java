/*
 * Holds a link color beside the name kept by Category; Simple XML stores the color as an element
 * through ColorConverter, and the no-argument constructor gives an empty name and gray.
 */
package org.d2m2.data;

import java.awt.Color;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.convert.Convert;

/**
 * Has different color for different categories of links.
 * 
 * @see Category
 */
public class LinkCategory extends Category {

	@Element
	@Convert(ColorConverter.class)
	private Color linkColor;

	public LinkCategory() {
		this("", Color.GRAY);
	}

	public LinkCategory(String name, Color linkColor) {
		super(name);
		this.linkColor = linkColor;
	}

	public Color getLinkColor() {
		return linkColor;
	}

	public void setLinkColor(Color linkColor) {
		this.linkColor = linkColor;
	}

};
