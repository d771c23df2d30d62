/*
 * Carries the folder model and the row and column of a changed cell. It passes from a folder table
 * up to dsExtendableTable, which rebroadcasts it to its own listeners.
 */
package org.d2m2.dss.ui.components.perftable;

import java.util.EventObject;

public class ValueChangedEvent extends EventObject {

    private dsFolderModel fm;
    private int row;
    private int column;

    public ValueChangedEvent(Object source, dsFolderModel fm, int row, int column) {
        super(source);
        this.fm = fm;
        this.row = row;
        this.column = column;
    }

    public dsFolderModel getFolderModel() {
        return fm;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }
}
