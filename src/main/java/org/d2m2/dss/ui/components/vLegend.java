package org.d2m2.dss.ui.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.jsimple.viz.core.vItem;
import org.jsimple.viz.patterns.vDragPattern;

/**
 * Класс предназначен для отображения некоторого содержимого в виде легенды.
 * Свойства:
 *   setShowBorder - отображать рамку
 *   addDragger - добавляет возможность перетаскивания
 *
 */
public class vLegend extends vItem {
    protected Color bg_color = new Color(255,255,196);
    protected Color border_color = Color.LIGHT_GRAY;
    protected Color text_color = Color.BLACK;
    
    protected boolean showBorder = true;
    
    private Color lineColors[];
    private String names[];
    /**
     * Index of the widest name. Its width sets the legend width and the text offset.
     */
    private int maxIndex = 0;
    private int diametr = 10;
    private boolean isTitle = false;
    /**
     * names and colors are indexed together, so colors needs at least as many entries as names.
     */
    public vLegend(String names[], Color[] colors) {
        super();
        
        this.names = names;
        lineColors = colors;
        
        setText();
    }

    /**
     * Single-line title with black text, no marker dot and no border.
     */
    public vLegend(String title) {
        super();
        
        names = new String[1];
        names[0] = title;
        lineColors = new Color[1];
        lineColors[0] = Color.BLACK;

        isTitle = true;
        setShowBorder( false );
        
        setText();
    }
    
    public void setText() {
        for( int i=0; i<names.length; i++ ) {
        }
        recalculateSize();
        
        repaint();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }
    
    protected void recalculateSize() {
        int maxInd=0;
        // определение ширины и высоты по самой длинной надписи
        BufferedImage bi = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
        // A 1x1 image supplies FontMetrics without needing an on-screen Graphics.
        Graphics2D g2 = bi.createGraphics();
        FontMetrics fm = g2.getFontMetrics();
        // Compares pixel widths, so a short name of wide glyphs can be the widest.
        for( int i=0; i<names.length; i++ )
            if( fm.stringWidth(names[maxInd]) < fm.stringWidth(names[i]) )
                maxInd = i;
        maxIndex = maxInd;

        // Width is the widest text plus 5 px plus the marker diameter. Height is fontHeight - 2
        // per line, so a 15 px font with 3 names gives 39.
        setSize( fm.stringWidth(names[maxInd])+5+diametr, (fm.getHeight())*names.length - names.length*2);
    }
    
    protected void paintItem(Graphics2D g2) {
        FontMetrics fm = g2.getFontMetrics();
        if( showBorder ) {
            g2.setColor(bg_color);
            g2.fill(new Rectangle2D.Double(0,0,getWidth()-1,getHeight()-1));
            g2.setColor(border_color);
            g2.draw(new Rectangle2D.Double(0,0,getWidth()-1,getHeight()-1));
        }

        g2.setColor(text_color);
         
        for( int i=0; i<names.length; i++ ) {
            // Every row uses the same x, centring the block by its widest name. The integer
            // division happens before conversion to float.
            float sx = (getWidth()-fm.stringWidth(names[maxIndex])-diametr)/2;
            // Baselines step by fontHeight - 3, one pixel less than the height reserved per row.
            float sy = (fm.getHeight()-3)*(i+1);
            
            g2.setColor(lineColors[i]);
            // The 10 px marker sits on the baseline, left of the text.
            if( !isTitle )
                g2.fill(new Ellipse2D.Double(sx,sy -10,10,10));
            g2.setColor(text_color);
            
            // Text is shifted by one diameter even for titles, where no marker is drawn.
            sx += diametr;

            g2.drawString(names[i],sx,sy);
        }
    }
    
    public void addDragger() {
        // The pattern is created with this item. No reference to it is kept here.
        new vDragPattern(this);
    }
}
