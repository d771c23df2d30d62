/*
 * Approximates uniform, normal and lognormal distributions by taking one weight per bin over 200
 * equal bins and normalising the weights into a density; invalid parameters fall back to a point
 * value. createFromHistogram is the single path for every non-point shape. It sets the bounds, the
 * densities, the mean and the variance, and stores findx(0.5) in mode. fdens looks up one bin, and
 * findx walks the cumulative sum of bins. Point values have no table, so both return early when
 * deltaFlag is set.
 */
package org.d2m2.dss.dsmlib.random;

import org.d2m2.dss.dsmlib.base.Helper;

/**
 * Случайная величина с кусочно-постоянной плотностью на [left, right]
 * (dim() равных интервалов шириной geth()) или точечная (deltaFlag).
 * Saved whole by simple-xml: every field is written, so the class stays unannotated.
 */
public class JRandom {
    /**
     * Bin count used by every factory here, so each density table they build has 200 entries.
     */
    private static final int BINS = 200;
    /**
     * Half-width, in standard deviations, of the range the AS factories cover; ±5 sd leaves about
     * 6e-7 of a normal's mass outside.
     */
    private static final double SIGMAS = 5.0;

    public boolean deltaFlag = false;
    /**
     * 0 until a factory runs; the point constructor sets 4, and createFromHistogram sets 1.
     */
    int SetFlag = 0;
    public double left = 0.0, right = 0.0;
    public double average = 0.0;
    /** медиана (getPropMedian) */
    public double mode = 0.0;
    private double dispersion = 0.0;
    /** плотность на каждом интервале */
    private double[] dens = new double[0];

    public JRandom() {
    }

    /**
     * @param type - тип распределения, как в DSMRandom (4 - точечное)
     * @param v - значение
     */
    public JRandom(int type, double v) {
        // Any other type leaves all fields at their defaults: zero bounds and an empty density
        // table.
        if (type == Helper.PROB_DELTA) {
            deltaFlag = true;
            SetFlag = 4;
            left = right = average = mode = v;
        }
    }

    public static JRandom createDelta(double avg) {
        return new JRandom(Helper.PROB_DELTA, avg);
    }

    public static JRandom createUniformLR(double l, double r) {
        // An empty or reversed range, e.g. [3, 3], becomes a point at l.
        if (r <= l)
            return createDelta(l);
        // Equal weights give a flat density; with l=0 and r=2 each bin is 0.01 wide with density
        // 1/(200·0.01) = 0.5.
        double[] w = new double[BINS];
        java.util.Arrays.fill(w, 1.0);
        return createFromHistogram(edges(l, r), w);
    }

    public static JRandom createNormalAS(double avg, double sd) {
        // avg=10 and sd=2 give the range [0, 20], and the LR factory truncates the normal there.
        return createNormalLR(avg - SIGMAS * sd, avg + SIGMAS * sd, avg, sd);
    }

    public static JRandom createNormalLR(double l, double r, double avg, double sd) {
        // A spread of zero or less, or an empty range, gives a point at avg instead of a table.
        if (sd <= 0 || r <= l)
            return createDelta(avg);
        double[] e = edges(l, r);
        double[] w = new double[BINS];
        for (int i = 0; i < BINS; i++) {
            // Weight is the normal density at the bin centre without its 1/(sd·√(2π)) factor,
            // which cancels when the weights are normalised.
            double z = ((e[i] + e[i + 1]) / 2 - avg) / sd;
            w[i] = Math.exp(-z * z / 2);
        }
        return createFromHistogram(e, w);
    }

    public static JRandom createLognormalAS(double avg, double sd) {
        // Converts the requested mean and sd to the underlying normal: s² = ln(1 + sd²/avg²), mu =
        // ln(avg) − s²/2. With sd=0 the range collapses to a point, and with avg ≤ 0 it is NaN,
        // but createLognormalLR tests sd and avg first and returns a point in both cases.
        double s = Math.sqrt(Math.log(1 + sd * sd / (avg * avg)));
        double mu = Math.log(avg) - s * s / 2;
        return createLognormalLR(Math.exp(mu - SIGMAS * s), Math.exp(mu + SIGMAS * s), avg, sd);
    }

    public static JRandom createLognormalLR(double l, double r, double avg, double sd) {
        if (sd <= 0 || avg <= 0 || r <= l)
            return createDelta(avg);
        double s2 = Math.log(1 + sd * sd / (avg * avg));
        double mu = Math.log(avg) - s2 / 2;
        // Clamps the left edge at 0, so every bin centre is positive and Math.log below stays
        // defined.
        double[] e = edges(Math.max(l, 0.0), r);
        double[] w = new double[BINS];
        for (int i = 0; i < BINS; i++) {
            double x = (e[i] + e[i + 1]) / 2;
            double z = Math.log(x) - mu;
            // Lognormal density at the bin centre without its constant factor: exp(−(ln x −
            // mu)²/(2s²))/x.
            w[i] = Math.exp(-z * z / (2 * s2)) / x;
        }
        return createFromHistogram(e, w);
    }

    /**
     * Плотность, пропорциональная весам w на равных интервалах edges
     * @param edges - n+1 границ
     * @param w - n весов (не нормированы)
     */
    static JRandom createFromHistogram(double[] edges, double[] w) {
        int n = w.length;
        JRandom jr = new JRandom();
        jr.SetFlag = 1;
        jr.left = edges[0];
        jr.right = edges[n];
        // h is derived from the bounds just set, so the edges must be equally spaced for the
        // densities to integrate to 1.
        double h = jr.geth0(n), sum = 0.0;
        for (int i = 0; i < n; i++)
            sum += w[i];
        jr.dens = new double[n];
        double m1 = 0.0, m2 = 0.0;
        for (int i = 0; i < n; i++) {
            // Each bin holds probability w[i]/sum; dividing that by the width h turns it into a
            // density that integrates to 1 over [left, right].
            jr.dens[i] = w[i] / (sum * h);
            double p = w[i] / sum, mid = jr.left + (i + 0.5) * h;
            m1 += p * mid;
            // The second moment of a uniform bin is mid² plus the within-bin variance h²/12, so
            // the variance also counts the spread inside bins, not just between bin centres.
            m2 += p * (mid * mid + h * h / 12);
        }
        jr.average = m1;
        // Clamped at 0, so rounding in m2 − m1² never yields a negative variance.
        jr.dispersion = Math.max(m2 - m1 * m1, 0.0);
        jr.mode = jr.findx(0.5);
        return jr;
    }

    private static double[] edges(double l, double r) {
        double[] e = new double[BINS + 1];
        for (int i = 0; i <= BINS; i++)
            e[i] = l + (r - l) * i / BINS;
        return e;
    }

    private double geth0(int n) {
        return (right - left) / n;
    }

    public double aver() {
        return average;
    }

    public double disp() {
        return dispersion;
    }

    public int dim() {
        return dens.length;
    }

    public double geth() {
        // A point value or a default instance has no table; returning 0 avoids dividing by zero
        // bins.
        return dim() == 0 ? 0.0 : geth0(dim());
    }

    /** плотность в точке x */
    public double fdens(double x) {
        // Point values and values outside [left, right] have zero density.
        if (deltaFlag || x < left || x > right || dim() == 0)
            return 0.0;
        // Bin index by truncation, capped at the last bin so x == right still falls in the table:
        // with left=0, h=0.01 and x=2 the index 200 becomes 199.
        int k = Math.min((int) ((x - left) / geth()), dim() - 1);
        return dens[k];
    }

    /** квантиль: x, при котором F(x) = p */
    public double findx(double p) {
        // A point value returns its single value for any p.
        if (deltaFlag || dim() == 0)
            return average;
        double h = geth(), acc = 0.0;
        for (int i = 0; i < dim(); i++) {
            double q = dens[i] * h;
            // The q > 0 test skips empty bins, so the division never divides by zero; inside the
            // bin x is placed linearly, so acc=0.4, q=0.2 and p=0.5 land halfway through it.
            if (acc + q >= p && q > 0)
                return left + (i + (p - acc) / q) * h;
            acc += q;
        }
        // Reached when rounding leaves the total just below p, for example at p=1; the upper bound
        // is then returned.
        return right;
    }
}
