package org.d2m2.data;

import java.awt.Color;

/**
 * Contains useful methods to work with color data.
 * Also encode/decode operations for Color and String types.
 */
public class Colorz {

	/**
	 * Converts the string to the {@code Color}.
	 * 
	 * @param color
	 * 		represents a hexadecimal value like "#FFFFFF"
	 * 
	 * @param defaultColor
	 * 		 returned instead if the string can't be decoded
	 * 
	 * @return the decoded color
	 */
	static public Color decodeColor(String color, Color defaultColor) {
		// An empty string, or one without a leading "#" after trimming, returns defaultColor.
		if (color.length() > 0) {
			String colorVal = color.trim();
			if (colorVal.startsWith("#")) {
				// #333333 color format
				colorVal = colorVal.substring(1);
				try {
					// The hex digits are re-rendered as decimal for Color.decode, e.g. "#FF8000"
					// becomes "16744448". Text that is not hex, or is too large for an int, falls
					// through to defaultColor.
					colorVal = (new Integer(Integer.parseInt(colorVal, 16)).toString());
					return Color.decode(colorVal.toLowerCase());
				} catch (Exception ex) { /* ignore */
				}
			}
		}
		return defaultColor;
	}

	/**
	 * Encodes Color value to the string like #FFFFFF.
	 * 
	 * @param color
	 * 		{@code Color} class object
	 * 
	 * @return
	 * 		{@code Color} object in string format like #FFFFFF
	 */
	static public String encodeColor(Color color) {
		// Subtracting 0xFF000000 drops the alpha byte of an opaque color, e.g. 0xFFFF8000 gives
		// "#FF8000". Leading zeros are not padded: blue gives "#FF", which decodeColor reads back
		// as 255, which is blue again.
		return "#" + Integer.toHexString(color.getRGB() - 0xFF000000).toUpperCase();
	}
	
	/**
	 * It uses 2 params decodeColor method.
	 * 
	 * @param color
	 * 		represents a hexadecimal value like "#FFFFFF"
	 * 
	 * @return the decoded color
	 */
	static public Color decodeColor(String color) {
		return decodeColor(color, Color.WHITE);
	}
	
	/**
	 * Represents {@code Color} object as String property
	 * 
	 * @param color
	 * 		{@code Color} object
	 * 
	 * @return
	 * 		string property that represents this color
	 */
	static public String getAsString(Color color) {
		// The format is "r; g; b" in decimal, e.g. "255; 128; 0", which getAsColor reads back.
		String str = String.valueOf(color.getRed()) + "; ";
		str += String.valueOf(color.getGreen()) + "; ";
		str += String.valueOf(color.getBlue());
		return str;
	}
	
	/**
	 * Represents String property of {@code Color} object
	 * 
	 * @param str
	 * 		String property of {@code Color} object
	 * 
	 * @return
	 * 		{@code Color} object that represented as property
	 */
	static public Color getAsColor(String str) {
		// Needs at least three ";"-separated integers in 0..255, and any further parts are
		// ignored. Fewer parts throw ArrayIndexOutOfBoundsException, non-numbers throw
		// NumberFormatException, and out-of-range values throw IllegalArgumentException from
		// Color.
		String s = str.trim();
		String arr[] = s.split(";");
		return new Color(Integer.valueOf(arr[0].trim()),
	  			Integer.valueOf(arr[1].trim()),
				Integer.valueOf(arr[2].trim()));
	}
	
	/**
	 * Each channel becomes 255 minus itself, e.g. (255,128,0) gives (0,127,255). The result is
	 * always opaque.
	 */
	static public Color invertColor(Color color) {
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();
		return new Color(255 - r, 255 - g, 255 - b);
	}
	
	/**
	 * Returns the first index whose element equals color, or -1 if none does. A null element
	 * throws NullPointerException.
	 */
	static public int getIndex(Color[] array, Color color) {
		for(int i = 0; i < array.length; i++) {
			if (array[i].equals(color))
				return i;
		}
		return -1;
	}
	
	/**
	 * Pushes color to the front of the array and drops the oldest one
	 * 
	 * @param array
	 * 			array
	 * 
	 * @param color
	 * 			{@code Color} object
	 */
	static public void pushToArray(Color[] array, Color color) {
		// Walks backwards so each slot is copied before it is overwritten. An empty array throws
		// on array[0].
		for(int i = array.length-1; i > 0; i--) {
			array[i] = array[i-1];
		}
		array[0] = color;
	}
	
	/**
	 * Returns new {@code Color} object depends on {@code w} (weight) param
	 * 
	 * @param c1
	 * 			source color without weight
	 * 
	 * @param c2
	 * 			end color
	 * 
	 * @param w
	 * 			weight
	 * 
	 * @return
	 * 			{@code Color} object that percepted {@code w} coef
	 */
	public static Color getGradientColorByWeight(Color c1, Color c2, float w) {
		Color c = Color.WHITE;
		
		// A weight outside 0..1 returns white. Channels are truncated, e.g. black to white at
		// w=0.25 gives 63.75, which becomes 63.
		if ((w >= 0) && (w <= 1.0f)) {
			int red = (int)((c2.getRed() * w) + (c1.getRed() * (1-w)));
			int green = (int)((c2.getGreen() * w) + (c1.getGreen() * (1-w)));
			int blue = (int)((c2.getBlue() * w) + (c1.getBlue() * (1-w)));
			c = new Color(red, green, blue);
		}
		return c;
	}
}
