package org.d2m2.dss.ui.components;

import java.util.Observer;

import org.jsimple.viz.grid.Point;
import org.jsimple.viz.grid.vGrid;
import org.jsimple.viz.items.vPoint;

public abstract class FunctionModelRenderer implements Observer {
    protected FunctionModel model = null;
    protected vGrid grid = null;

    /**
     * Ctor
     * @param grid - vGrid
     * @param model - model to render
     */
    public FunctionModelRenderer( FunctionModel model, vGrid grid ) {
        this.model = model;
        this.grid = grid;
        // Registers itself, so every modelChanged on the model calls update here. This class never
        // removes the observer.
        model.addObserver(this);
    }

    public abstract void renderModel();

    protected abstract void drawGraph(boolean clearGraph);
    
    /**
     * Сравнение точки графика с точкой по координате x
     * @param vp - экранная точка графика
     * @param p - точка, которую мы хотим сравнить
     * @return true если точки по x лежат в рамках +-1% от диапазона горизонтальной оси
     */
    protected boolean comparePointsByX( vPoint vp, Point p ) {
        // значение x экранной точки на горизонтальной оси
        double vx = grid.getHAxis().pointValueByPos(vp);
        // разницу считаем по абсолютному значению
        double del = grid.getHAxis().getMaxValue()-grid.getHAxis().getMinValue();
        
        double x = p.getX();
        // The tolerance is 1% of the horizontal axis span. For example, an axis from 0 to 10
        // accepts |x - vx| < 0.1. A zero-width axis never matches.
        if( Math.abs(x-vx) < 0.01*Math.abs(del) )
            return true;
        else
            return false;
    }

    
}
