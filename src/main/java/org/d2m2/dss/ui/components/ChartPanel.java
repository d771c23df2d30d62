/*
 * Paints a titled 2D histogram of named, coloured weights over the whole panel, building a fresh
 * chart from the current arrays on each paint. The arrays hold a three-item sample until a
 * constructor or setter replaces them; setters do not repaint, so changes show at the next paint.
 * If the chart library throws TooManyItemsException, a centred message is painted instead, and an
 * empty weights array gives a plain text message.
 */
package org.d2m2.dss.ui.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JPanel;

import org.d2m2.dss.resources.LangManager;
import org.jsimple.charts.Chart;
import org.jsimple.charts.axis.FixedZeroAxis;
import org.jsimple.charts.data.DataSet;
import org.jsimple.charts.legend.LegendAtColumn;
import org.jsimple.charts.renderer.Renderer;
import org.jsimple.charts.renderer.RendererHistogram;
import org.jsimple.charts.renderer.RendererHistogram2D;
import org.jsimple.charts.util.Settings;
import org.jsimple.charts.util.exception.TooManyItemsException;

public class ChartPanel extends JPanel {
    private String names[] = {"a1","a2","a3"};
    private double weights[] = {0.2, 0.5, 0.3};
    private Color colors[] = {Color.RED, Color.GREEN, Color.BLUE};
    private String title;
    /**
     * Formatted once at construction, so the title shows when the panel was created, not when it
     * was painted.
     */
    private String time = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Date());
    private boolean showTime = false;
    private boolean showLabels = true;
    
    public ChartPanel() {
        // Read from the loaded resource bundle, so LangManager.init must run before this
        // constructor.
        title = LangManager.getString("extcmps_title_oscores");
    }

    public ChartPanel( String title ) {
        this.title = title;
    }
    
    public ChartPanel( String names[], double weights[], Color colors[] ) {
        // this() sets the localized default title first; the four-argument constructor then
        // overwrites it with tit.
        this();
        this.names = names;
        this.weights = weights;
        this.colors = colors;
    }
    
    public ChartPanel( String names[], double weights[], Color colors[], String tit ) {
        this();
        this.names = names;
        this.weights = weights;
        this.colors = colors;
        this.title = tit;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public void setWeights(double[] weights) {
        this.weights = weights;
    }

    public void setColors(Color[] colors) {
        this.colors = colors;
    }
    
    @Override
    protected void paintComponent(Graphics g){
        Graphics2D g2 = (Graphics2D)g;

        // With no weights the chart is skipped and the not-valid message is written at (10, 50).
        if( weights.length > 0 ) {
            DataSet ds = new DataSet(weights,names,colors);
            Settings st = new Settings();
            Chart ch = new Chart(st );

            ch.setOutline(false);
            ch.setTitle(true);
            StringBuilder str = new StringBuilder(title);
            if( showTime )
                str.append(" (").append(LangManager.getString("extcmps_title_time_at")).append(" ").append(time).append(")");
            ch.setTitleText(str.toString());

            Renderer r = new RendererHistogram2D( new FixedZeroAxis(0.1,0.1) );
            ((RendererHistogram)r).setLabels(showLabels);
            ((RendererHistogram)r).setAxisTitles(LangManager.getString("extcmps_title_alternatives"),
                    LangManager.getString("extcmps_title_scores"));

            BufferedImage img = null;
            // The image is sized to the panel's current width and height and drawn at (0, 0), so
            // it covers the panel.
            int w=getWidth(), h=getHeight();
            try{
                img = ch.draw(w,h,BufferedImage.TYPE_INT_RGB,
                        new LegendAtColumn(false,""),
                        r,ds );
            } catch( TooManyItemsException ex ){
                img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB );
                Graphics2D g2img = img.createGraphics();
                g2img.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
                g2img.setBackground(Color.white);
                g2img.clearRect(0,0,w,h);
                FontMetrics fontMetrics = g2img.getFontMetrics();
                String text = LangManager.getString("extcmps_msg_small_area");
                // Centres the message by its measured width and font height: a 400 by 300 panel
                // with text 120 px wide and 16 px high puts it at (140, 142).
                int x = (w- fontMetrics.stringWidth(text))/2;
                int y = (h- fontMetrics.getHeight())/2;
                g2img.setColor(Color.black);
                g2img.drawString(text, x, y);
            }
            g2.drawImage(img,null,0,0);
        }else{
            g2.drawString(LangManager.getString("extcmps_msg_not_valid"), 10, 50);
        }
    }
}
