// Stand-in for the jsimple library (org.jsimple.charts), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.charts;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.jsimple.charts.data.DataSet;
import org.jsimple.charts.legend.LegendAtColumn;
import org.jsimple.charts.renderer.Renderer;
import org.jsimple.charts.util.Settings;
import org.jsimple.charts.util.exception.TooManyItemsException;

/** Draws a chart into a new image: outline, title, and the renderer's content. */
public class Chart {

    protected Settings settings;
    protected boolean outline = true;
    protected boolean title = false;
    protected String titleText = "";

    public Chart(Settings settings) {
        this.settings = settings;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public BufferedImage draw(int w, int h, int imageType, LegendAtColumn legend, Renderer r, DataSet ds)
            throws TooManyItemsException {
        BufferedImage img = new BufferedImage(w, h, imageType);
        Graphics2D g2 = img.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(settings.background);
        g2.fillRect(0, 0, w, h);
        g2.setColor(settings.foreground);
        if (outline) {
            g2.drawRect(0, 0, w - 1, h - 1);
        }
        Rectangle area = new Rectangle(5, 5, w - 10, h - 10);
        if (title && titleText != null) {
            g2.setFont(settings.titleFont);
            FontMetrics fm = g2.getFontMetrics();
            g2.drawString(titleText, (w - fm.stringWidth(titleText)) / 2, area.y + fm.getAscent());
            area.y += fm.getHeight() + 5;
            area.height -= fm.getHeight() + 5;
        }
        try {
            r.render(g2, area, ds, settings);
        } finally {
            g2.dispose();
        }
        return img;
    }
}
