package org.d2m2.dss.dsmlib.random;

import org.d2m2.dss.dsmlib.base.Helper;

/**
 * Утилиты для работы с JRandom
 *
 */
public class JRandomUtils {
    /**
     * Создание распределения y = f(x)
     * @param vf - функция перехода
     * @param crit - JRandom(критерия !) до преобразования f
     * @return распределение y или null, если исходное не задано
     */
    public JRandom createJRandomValueFunc( IValueFunction vf, JRandom crit ) {
        
        // проверяем на особые случаи
        if( crit.deltaFlag )
            return new JRandom(Helper.PROB_DELTA, vf.valueFunc( crit.aver() ) );
        // A JRandom with SetFlag 0 counts as unset and yields null. The delta case is checked
        // first, so a point distribution is returned even then.
        if( crit.SetFlag == 0 )
            return null;
        
        // гистограмма значений f(x) на отрезке [0,1]
        double left = 0.0, right = 1.0;
        int n = 200;
        // 200 bins over [0,1] give h = 0.005, and args holds the 201 bin edges.
        double h = (right-left)/n;
        double ar[] = new double[n];
        double args[] = new double[n+1];
        for(int i=0; i<n; ar[i++] = 0.0 );
        for(int i=0; i<=n; i++) args[i] = i*h;
        int factor = 20;// берём по 20 точек на диапазон
        double zh = (crit.geth())/factor;
        // Samples 20 midpoints in each of crit.dim() intervals, with step zh = geth()/20,
        // weighting each by the density there.
        for( int j=0; j<crit.dim()*factor; j++ ) {
            double zqq = crit.left+(0.5+j)*zh;
            double vqq = vf.valueFunc(zqq);
            int k = (int) Math.floor((n*vqq));
            // f(x) outside [0,1] is clamped into the first or last bin instead of being dropped.
            // For example, f(x) = 1.0 gives k = 200, which moves to bin 199.
            if( k < 0 ) k = 0;
            if( k >= n ) k = n - 1;
            ar[k] += crit.fdens(zqq);
        }
        
        
        // для задания F(x) на промежутке [0,1]
        return JRandom.createFromHistogram(args, ar);
    }
}
