// Stand-in for the jsimple library (org.jsimple.charts), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.charts.util.exception;

/** The chart's items do not fit in the image. */
public class TooManyItemsException extends Exception {

    public TooManyItemsException(String message) {
        super(message);
    }
}
