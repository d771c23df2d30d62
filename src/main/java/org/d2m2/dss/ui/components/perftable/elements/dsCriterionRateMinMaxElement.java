/*
 * Edits one end of a criterion's scale: the minimum or the maximum, as chosen by the max flag.
 * Reading returns the matching local bound when the scale is local and the matching scale limit
 * otherwise. Writing changes only the scale limit. It first checks the value against the opposite
 * limit and against the local bounds, and uses dialogs to warn or inform the user.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import javax.swing.JOptionPane;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.resources.LangManager;

/**
 * Element for editing the minimum or maximum of a criterion scale
 */
public class dsCriterionRateMinMaxElement extends dsNumberElement {

    /**
     * False edits the minimum and true edits the maximum; the flag is fixed at construction.
     */
    private boolean max = false;

    public dsCriterionRateMinMaxElement(Criterion value, boolean max) {
        super(value);
        this.max = max;
    }

    public dsCriterionRateMinMaxElement(Criterion value, boolean max, boolean editable) {
        this(value, max);
        this.editable = editable;
    }

    @Override
    public Number getModifingValue() {
        Criterion cr = getValue();

        Number result = -1;

        cr.getScaleIsLocal();
        
        // get from criterion
        if (max) {
            if (cr.getScaleIsLocal()) {
                result = cr.getRightBound();
            } else {
                result = cr.getScaleMax();
            }
        } else {
            if (cr.getScaleIsLocal()) {
                result = cr.getLeftBound();
            } else {
                result = cr.getScaleMin();
            }
        }
        
        return result;
    }

    @Override
    public void setModifingValue(Number value) {
        // Both branches cast value to Double when saving, so it must be a Double at run time.
        if (!max) {
            Criterion cr = getValue();

            double minValue, maxValue = Double.POSITIVE_INFINITY;

            // Check if set criterion edit limits
            if (value.doubleValue() > (maxValue = cr.getScaleMax())) {
                // A minimum above the current scale maximum is refused. For example, with a
                // maximum of 10, entering 12 only shows this warning and changes nothing.
                JOptionPane.showMessageDialog(
                        null,
                        LangManager.getString("strtable_msg_err_scale_min"),
                        LangManager.getString("dlg_title_warning"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }

            // Check if need to change criterion bounds
            minValue = cr.getLeftBound();
            maxValue = cr.getRightBound();
            // The new minimum is saved silently when it is at or below both local bounds. With
            // bounds 2 and 8, entering 1 saves directly, while 5 shows the notice below and is
            // then saved anyway.
            if (value.doubleValue() <= minValue && value.doubleValue() <= maxValue) {
                // save min bound
                cr.setScaleMin(((Double) value).doubleValue());
                return;
            }

            // Inform user that the performance table changes
            JOptionPane.showMessageDialog(
                    null,
                    LangManager.getString("strtable_msg_err_pt_change"),
                    LangManager.getString("dlg_title_warning"),
                    JOptionPane.INFORMATION_MESSAGE);

            // save min bound
            cr.setScaleMin(((Double) value).doubleValue());
        }

        if (max) {
            Criterion cr = getValue();

            double minValue = Double.NEGATIVE_INFINITY, maxValue;

            // Check if set criterion edit limits
            if (value.doubleValue() < (minValue = cr.getScaleMin())) {
                // This mirrors the minimum check: a maximum below the current scale minimum, say
                // -1 against a minimum of 0, is refused with a warning.
                JOptionPane.showMessageDialog(
                        null,
                        LangManager.getString("strtable_msg_err_scale_max"),
                        LangManager.getString("dlg_title_warning"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }

            // Check if need to change criterion bounds
            minValue = cr.getLeftBound();
            maxValue = cr.getRightBound();
            // The new maximum is saved silently when it is at or above both local bounds. With
            // bounds 2 and 8, entering 9 saves directly, while 5 shows the notice and is then
            // saved.
            if (value.doubleValue() >= maxValue && value.doubleValue() >= minValue) {
                // save max bound
                cr.setScaleMax(((Double) value).doubleValue());
                return;
            }

            // Inform user that the performance table changes
            JOptionPane.showMessageDialog(
                    null,
                    LangManager.getString("strtable_msg_err_pt_change"),
                    LangManager.getString("dlg_title_warning"),
                    JOptionPane.INFORMATION_MESSAGE);

            // save max bound
            cr.setScaleMax(((Double) value).doubleValue());
        }
    }

    @Override
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }
}
