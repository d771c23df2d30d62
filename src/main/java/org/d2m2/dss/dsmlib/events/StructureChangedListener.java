/*
 * Combines the four add and remove listener interfaces, so one implementer receives all structural
 * callbacks.
 */
package org.d2m2.dss.dsmlib.events;

public interface StructureChangedListener extends AlternativeAddedListener, AlternativeRemovedListener, CriterionAddedListener, CriterionRemovedListener{

}
