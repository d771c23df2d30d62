// Stand-in for the jsimple library (org.jsimple.charts), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.charts.axis;

/**
 * A value axis that always includes 0: it runs from min(0, smallest value) to max(0, largest value),
 * each widened by the head-room fraction, with ticks every step (coarsened to at most 10 ticks).
 */
public class FixedZeroAxis {

    protected double step;
    protected double headroom;
    protected double lo, hi, tick;

    public FixedZeroAxis(double step, double headroom) {
        this.step = step;
        this.headroom = headroom;
    }

    /** Fits the axis to the values. */
    public void fit(double[] values) {
        lo = 0;
        hi = 0;
        for (double v : values) {
            lo = Math.min(lo, v * (1 + headroom));
            hi = Math.max(hi, v * (1 + headroom));
        }
        if (hi - lo <= 0 || Double.isNaN(hi - lo)) {
            hi = lo + step;
        }
        tick = step;
        while ((hi - lo) / tick > 10) {
            tick *= 2;
        }
    }

    public double getMin() {
        return lo;
    }

    public double getMax() {
        return hi;
    }

    public double getTick() {
        return tick;
    }
}
