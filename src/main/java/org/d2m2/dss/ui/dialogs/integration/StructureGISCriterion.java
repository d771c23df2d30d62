/*
 * Holds one candidate criterion taken from a GIS layer: a layer id, an attribute name and an
 * aggregation code that is chosen later through setFunction. Both text methods join the layer id
 * and the attribute with a dot, and toString also appends the function name in parentheses.
 */
package org.d2m2.dss.ui.dialogs.integration;

public class StructureGISCriterion {
	
	public static final int FUNC_MIN = 1;
	public static final int FUNC_MAX = 2;
	public static final int FUNC_AVG = 3;
	public static final int FUNC_SUM = 4;
	
    private String layerId = null;
    private String attr = null;
    /**
     * Zero means no function has been chosen, so toString prints only layerId.attr; the codes 1 to
     * 4 match the FUNC_ constants.
     */
    private int function = 0;
    
    public StructureGISCriterion(String layerId, String attr) {
        this.layerId = layerId;
        this.attr = attr;
    }
    
    public String getLayerId() {
        return layerId;
    }
    
    public String getAttr() {
        return attr;
    }
    
    public int getFunction() {
        return function;
    }
    
    public void setFunction(int function) {
    	// one of static/ final int StructureGISCriterion.FUNC_*
        this.function = function;
    }
    
    public String genNameWithoutFunction() {
        StringBuilder sb = new StringBuilder(layerId);
        sb.append(".");
        sb.append(attr);
        return sb.toString();
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(layerId);
        sb.append(".");
        sb.append(attr);
        // Only the codes 1 to 4 put a name inside the parentheses; any other positive code gives
        // "layer.attr ()".
        if (function > 0) {
            sb.append(" (");
            switch (function) {
            case FUNC_MIN:
                sb.append("MIN");
                break;
            case FUNC_MAX:
                sb.append("MAX");
                break;
            case FUNC_AVG:
                sb.append("AVG");
                break;
            case FUNC_SUM:
                sb.append("SUM");
                break;
            }
            sb.append(")");
        }
        return sb.toString();
    }
}
