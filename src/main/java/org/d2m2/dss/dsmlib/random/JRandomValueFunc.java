package org.d2m2.dss.dsmlib.random;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.base.CalcUtils;
import org.d2m2.dss.dsmlib.base.DSMRandom;

/**
 * Трансформация распределения через f(x)
 */
public class JRandomValueFunc implements IValueFunction {
    private Criterion crit = null;
    private double scaleLF;
    private double scaleRG;
    
    /**
     * Конструктор с инициализацией параметров
     * @param cr - критерий
     * @param scaleLF - левый параметр шкалы
     * @param scaleRG - правый параметр шкалы
     */
    public JRandomValueFunc( Criterion cr, double scaleLF, double scaleRG ) {
        crit = cr;
        this.scaleLF = scaleLF;
        this.scaleRG = scaleRG;
    }
    
    /**
     * Реализация интерфейса
     */
    @Override
    public double valueFunc(double val) {
        // Delegates to CalcUtils.dvf with the scale bounds fixed in the constructor.
        return CalcUtils.dvf(val, crit, scaleLF, scaleRG);
    }
    
    /**
     * Returns the mean of f applied to the distribution held by val, which is built through
     * createJRandomValueFunc.
     */
    public Double calculate( DSMRandom val ) {
        JRandom jr = val.getJran();
        
        JRandomUtils jru = new JRandomUtils();
        JRandom uti = jru.createJRandomValueFunc(this, jr);

        return uti == null ? null : uti.average;
    }    
}
