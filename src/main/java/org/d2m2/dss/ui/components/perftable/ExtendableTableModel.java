/*
 * Holds an ordered list of folder models and, through java.util.Observable, notifies observers
 * after every add or remove. Observers get no argument, only the news that something changed.
 * Folder indices follow insertion order.
 */
package org.d2m2.dss.ui.components.perftable;

import java.util.ArrayList;
import java.util.Observable;

public class ExtendableTableModel extends Observable {

    private ArrayList<dsFolderModel> folders = new ArrayList<dsFolderModel>();

    protected void modelChanged() {
        // setChanged must come first, or Observable's notifyObservers sends nothing.
        setChanged();
        notifyObservers();
    }

    public void addFolder(dsFolderModel fm) {
        folders.add(fm);
        modelChanged();
    }

    public dsFolderModel addFolder(Object obj, String title) {
        dsFolderModel f = new dsFolderModel(title, obj);
        folders.add(f);
        modelChanged();
        return f;
    }

    public void removeFolder(dsFolderModel f) {
        folders.remove(f);
        modelChanged();
    }

    public void removeAllFolders() {
        folders.clear();
        modelChanged();
    }

    public dsFolderModel getFolder(int i) {
        return folders.get(i);
    }

    public int folderCount() {
        return folders.size();
    }
}
