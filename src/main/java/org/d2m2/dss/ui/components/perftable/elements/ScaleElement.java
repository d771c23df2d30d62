/*
 * Builds the label text that describes a criterion's rating scale from its settings and from
 * localized strings. getLabelString picks one of three forms: a pairwise form for relative
 * criteria, the getPrometheeRateString form when the rate type is Helper.R_PF, and a
 * value-function form otherwise. Each call reads the wrapped criterion afresh, so the label
 * follows later changes to its settings.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import java.text.DecimalFormat;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.UiUtils;

/**
 * Element showing the rating scale of a criterion
 */
public class ScaleElement extends TableElement {

    public ScaleElement(Criterion cr) {
        super(cr);
    }

    public ScaleElement(Criterion cr, boolean editable) {
        super(cr, editable);
    }

    @Override
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }

    /**
     * The relative check comes first, so a relative criterion gets the pairwise form whatever its
     * rate type.
     */
    public String getLabelString() {
        String result = "";

        Criterion cr = getValue();
        if (Helper.isRelative(cr)) {
            result = getPaireWiseRateString();
        } else if (cr.getRateType() == Helper.R_PF) {
            result = getPrometheeRateString();
        } else {
            result = getNumberRateString();
        }

        return result;
    }

    public String getPaireWiseRateString() {
        Criterion cr = getValue();

        // The result looks like units, then " // ", then the max string, or the min string when
        // the scale is not positive.
        StringBuilder sb = new StringBuilder();
        sb.append(cr.getUnits());
        boolean minimize = !cr.getScaleIsPositive();
        if (minimize) {
            sb.append(" // ").append(LangManager.getString("strtable_scale_min"));
        } else {
            sb.append(" // ").append(LangManager.getString("strtable_scale_max"));
        }

        return sb.toString();
    }

    public String getNumberRateString() {
        Criterion cr = getValue();

        StringBuilder sb = new StringBuilder();
        
        // The flag is unboxed in the test, so a null scale-locality value would throw here.
        Boolean local = cr.getScaleIsLocal();
        if (local) {
            sb.append(LangManager.getString("strtable_scale_local"));
        } else {
            sb.append(LangManager.getString("strtable_scale_global"));
        }
        
        // Parts are separated by a spaced backslash, giving for example the local, units, min and
        // linear strings in that order.
        sb.append(" \\ ").append(cr.getUnits());
        
        boolean minimize = !cr.getScaleIsPositive();
        if (minimize) {
            sb.append(" \\ ").append(LangManager.getString("strtable_scale_min"));
        } else {
            sb.append(" \\ ").append(LangManager.getString("strtable_scale_max"));
        }

        // A value-function type other than the three listed adds no fourth part.
        int funcType = cr.getValueFuncType();
        if (funcType == Helper.VF_EXPONENTIAL) {
            sb.append(" \\ ").append(LangManager.getString("strtable_scale_vf_exp"));
        } else if (funcType == Helper.VF_LINEAR) {
            sb.append(" \\ ").append(LangManager.getString("strtable_scale_vf_linear"));
        } else if (funcType == Helper.VF_PIECEWISE) {
            sb.append(" \\ ").append(LangManager.getString("strtable_scale_vf_pw"));
        }

        return sb.toString();
    }

    /**
     * Builds the same first three parts as getNumberRateString, then the p and q values in place
     * of the value-function part.
     */
    public String getPrometheeRateString() {
        Criterion cr = getValue();

        StringBuilder sb = new StringBuilder();
        
        Boolean local = cr.getScaleIsLocal();
        if (local) {
            sb.append(LangManager.getString("strtable_scale_local"));
        } else {
            sb.append(LangManager.getString("strtable_scale_global"));
        }

        sb.append(" \\ ").append(cr.getUnits());
        
        boolean minimize = !cr.getScaleIsPositive();
        if (minimize) {
            sb.append(" \\ ").append(LangManager.getString("strtable_scale_min"));
        } else {
            sb.append(" \\ ").append(LangManager.getString("strtable_scale_max"));
        }

        // The model's accuracy pattern with "0" appended formats the p and q values appended
        // below.
        DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern() + "0");
        sb.append(" \\ ").append(LangManager.getString("strtable_scale_pf_p")).append(UiUtils.toString(df, cr.getPrefFuncP()));
        sb.append(" \\ ").append(LangManager.getString("strtable_scale_pf_q")).append(UiUtils.toString(df, cr.getPrefFuncQ()));

        return sb.toString();
    }
}
