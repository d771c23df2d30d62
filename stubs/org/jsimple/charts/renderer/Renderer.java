// Stand-in for the jsimple library (org.jsimple.charts), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.charts.renderer;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import org.jsimple.charts.data.DataSet;
import org.jsimple.charts.util.Settings;
import org.jsimple.charts.util.exception.TooManyItemsException;

/** Draws a data set into an area of a chart image. */
public abstract class Renderer {

    public abstract void render(Graphics2D g2, Rectangle area, DataSet ds, Settings st) throws TooManyItemsException;
}
