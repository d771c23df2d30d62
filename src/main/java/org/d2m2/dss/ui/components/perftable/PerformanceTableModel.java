/*
 * Table model holding a single PerformanceFolderModel, titled with the localized criteria string.
 * init may be called again to rebuild: clear first unregisters the old folder from the Model's
 * events and removes it, so folders and listeners do not pile up.
 */
package org.d2m2.dss.ui.components.perftable;

import org.d2m2.dss.resources.LangManager;

public class PerformanceTableModel extends ExtendableTableModel {

    private PerformanceFolderModel pfm;

    public PerformanceTableModel() {
        init();
    }

    public void init() {
        clear();
        pfm = new PerformanceFolderModel(LangManager.getString("strtable_title_criteria"));
        addFolder(pfm);
    }

    public void clear() {
        if (pfm != null) {
            pfm.clear();
            removeFolder(pfm);
        }
    }

    public PerformanceFolderModel getPerformanceFolderModel() {
        return pfm;
    }
}
