/*
 * Shows one alternative's score on one criterion. A plain element gives the raw score from the
 * model. A weighted twin built from a pare element gives the criterion's value function applied to
 * the pare's score. setScore stores a pending value and commits it at once, passing the new and
 * old scores to CommandInterpreter before writing to the criterion. Once set, that pending value
 * is what getScore returns from then on.
 */
package org.d2m2.dss.ui.components.perftable.elements;

import org.d2m2.dss.data.CommandInterpreter;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;

/**
 * Element used for PerfTable to show the score of an alternative on a criterion
 *
 */
public class dsAlternativeNumberScoreElement extends TableElement {

    private Alternative alt;
    private boolean weightScore;
    private boolean manualEdit = true;
    private Double commitValue = null;

    /**
     * The element whose score a weighted twin transforms; it is set only by the copying
     * constructor.
     */
    private dsAlternativeNumberScoreElement pare;

    public dsAlternativeNumberScoreElement(dsAlternativeNumberScoreElement pare) {
        // The twin shares pare's criterion and alternative and is always a weight score.
        this(pare.getValue(), pare.getAlternative(), true);
        this.pare = pare;
    }

    public dsAlternativeNumberScoreElement(Criterion cr, Alternative alt) {
        this(cr, alt, false);
    }

    public dsAlternativeNumberScoreElement(Criterion cr, Alternative alt, boolean weightScore) {
        super(cr);

        this.weightScore = weightScore;
        this.alt = alt;
    }

    @Override
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }

    public Alternative getAlternative() {
        return alt;
    }

    public boolean isWeightScore() {
        return weightScore;
    }

    public void setManualEdit(boolean manualEdit) {
        this.manualEdit = manualEdit;
    }

    public boolean isManualEdit() {
        return manualEdit;
    }

    public void setScore(Double value) {
        commitValue = value;
        commit();
    }

    public Double getScore() {
        if (commitValue != null) {
            return commitValue;
        }

        Criterion cr = getValue();
        Double val;

        if (weightScore) {
            // apply the criterion's value function to the score of the paired element
            val = pare.getScore();
            return cr.calcValueFunc(val);
        } else {
            val = Model.getInstance().getScore(cr, alt);
        }

        return val;
    }

    public void commit() {
        if (commitValue != null) {
            Criterion cr = getValue();

            // The previous score is read here, before setScore below overwrites it.
            CommandInterpreter.packSetScore(cr, alt, commitValue, cr.getScore(alt));

            cr.setScore(alt, commitValue);
        }
    }
}
