/*
 * Holds one weight cell of the direct weighting table: a criterion id, its weight and a flag for
 * progress-bar display, plus a number format built from the model's accuracy pattern when the cell
 * is created.
 */
package org.d2m2.dss.ui.dialogs.direct;

import java.text.DecimalFormat;

import org.d2m2.dss.dsmlib.Model;

/**
 * Class define data cell in {@link DirectWeightTable}
 */
public class DirectDataCell implements Cloneable {

	/**
	 * Built per cell, so a later change of the accuracy pattern reaches only cells made after it.
	 */
	protected DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
    private long id;
    private double val = 0;
    private boolean isProgressView = true;

    public DirectDataCell(long id, double val) {
        this.id = id;
        this.val = val;
    }

    public DirectDataCell(long id, double val, boolean isProgressView) {
        this(id, val);
        this.isProgressView = isProgressView;
    }

    public DecimalFormat getFormat() {
        return df;
    }

    public void setIsProgressView(boolean isProgressView) {
        this.isProgressView = isProgressView;
    }

    public boolean getIsProgressView() {
        return isProgressView;
    }

    public void setValue(double val) {
        this.val = val;
    }

    public double getValue() {
        return val;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @Override
    public DirectDataCell clone() {
        // Goes through the constructor instead of super.clone, so the copy gets its own format
        // object.
        return new DirectDataCell(this.id, this.val, this.isProgressView);
    }
}
