/*
 * Holds a plotted function's bounding corners, defaulting to (0,0) and (1,1), and a label, leaving
 * the point list to subclasses. Replacing a corner through its setter notifies observers; setLabel
 * does not.
 */
package org.d2m2.dss.ui.components;

import java.util.ArrayList;
import java.util.Observable;

import org.jsimple.viz.grid.Point;

public abstract class FunctionModel extends Observable {
    protected Point pmin = new Point(0.0,0.0);
    protected Point pmax = new Point(1.0,1.0);

    protected String label = "";

    public FunctionModel() {
    }

    public FunctionModel(double xmin, double ymin, double xmax, double ymax) {
        pmin = new Point(xmin,ymin);
        pmax = new Point(xmax,ymax);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public abstract ArrayList getPoints();

    public Point getPmax() {
        return pmax;
    }

    public Point getPmin() {
        return pmin;
    }

    public void setPmax(Point p) {
        pmax = p;
        modelChanged();
    }

    public void setPmin(Point p) {
        pmin = p;
        modelChanged();
    }

    protected void modelChanged() {
        // setChanged must come first, since notifyObservers does nothing while the changed flag is
        // unset.
        setChanged();
        notifyObservers();
    }
}
