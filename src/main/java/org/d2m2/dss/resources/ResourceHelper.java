/*
 * Maps fixed icon keys to the URLs of images stored beside this class, filled once when the class
 * loads; the two helpers wrap a URL as a Swing icon or image. A key whose file is absent maps to
 * null, because Class.getResource returns null for a missing resource.
 */
package org.d2m2.dss.resources;

import java.awt.Image;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Иконки окна и заголовков панелей, из icons/ рядом с этим классом.
 */
public class ResourceHelper {
    public static final Map<String, URL> ICONS = new HashMap<String, URL>();

    static {
        ICONS.put("application", ResourceHelper.class.getResource("icons/application.png"));
        ICONS.put("close", ResourceHelper.class.getResource("icons/close.png"));
        ICONS.put("maximize", ResourceHelper.class.getResource("icons/maximize.png"));
        ICONS.put("normalize", ResourceHelper.class.getResource("icons/normalize.png"));
    }

    public static Icon toIcon(URL url) {
        return new ImageIcon(url);
    }

    public static Image toImage(URL url) {
        return new ImageIcon(url).getImage();
    }
}
