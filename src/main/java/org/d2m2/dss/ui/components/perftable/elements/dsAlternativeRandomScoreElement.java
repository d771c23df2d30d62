package org.d2m2.dss.ui.components.perftable.elements;

import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.base.DSMRandom;

/**
 * Element used for PerfTable to show the random score of an alternative on a criterion
 *
 */
public class dsAlternativeRandomScoreElement extends TableElement {

    private Alternative alt;

    private boolean weightScore;

    private dsAlternativeRandomScoreElement pare;

    /**
     * The weighted twin starts with pare's criterion and has no alternative of its own. Its
     * alternative, name and id all come from pare, following the chain of pare elements.
     */
    public dsAlternativeRandomScoreElement(dsAlternativeRandomScoreElement pare) {
        this(pare.getValue(), null, true);
        this.pare = pare;
    }

    public dsAlternativeRandomScoreElement(Criterion cr, Alternative alt) {
        this(cr, alt, false);
    }

    public dsAlternativeRandomScoreElement(Criterion cr, Alternative alt, boolean weightScore) {
        super(cr);

        this.weightScore = weightScore;
        this.alt = alt;
    }

    @Override
    public Criterion getValue() {
        return (Criterion) super.getValue();
    }

    public long getAlternativeId() {
        if (weightScore) {
            return pare.getAlternativeId();
        }

        // -1 marks an element that has no alternative.
        if (alt == null) {
            return -1;
        }

        return alt.getId();
    }

    public boolean isWeightScore() {
        return weightScore;
    }

    public DSMRandom getScore() {
        Criterion cr = getValue();
        getAlternativeId();

        // This criterion's scores must be DSMRandom, or the cast throws. The criterion used is
        // this element's own value, not pare's.
        return (DSMRandom) cr.getScore(getAlternative());
    }

    public String getAlternativeName() {
        if (weightScore) {
            return pare.getAlternativeName();
        }

        return alt.getName();
    }

    public Alternative getAlternative() {
        if (weightScore) {
            return pare.getAlternative();
        }

        return alt;
    }
}
