package org.d2m2.dss.dsmlib.random;

/**
 * Интерфейс функции f(x), где x - значение на шкале критерия
 *
 */
public interface IValueFunction {
    /**
     * Maps a value x on the criterion scale to f(x). JRandomUtils bins the results into [0,1].
     */
    public double valueFunc(double val);
}
