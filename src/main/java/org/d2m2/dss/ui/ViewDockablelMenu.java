/*
 * Builds one check box per dockable panel that the frontend lists when the menu is created, ticked
 * by whether the panel is shown. Clicking a box shows or hides its panel. A frontend listener
 * keeps the boxes in step with visibility changes made anywhere else, finding each box through the
 * items map.
 */
package org.d2m2.dss.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import org.d2m2.dss.resources.LangManager;

import bibliothek.gui.DockFrontend;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.event.DockFrontendAdapter;

/**
 * Подменю View: по флажку на каждую панель, показать или скрыть ее.
 */
public class ViewDockablelMenu extends JMenu {
    /**
     * Holds only the panels listed at construction; a panel added later gets no box, and update
     * ignores it.
     */
    private final HashMap<Dockable, JCheckBoxMenuItem> items = new HashMap<Dockable, JCheckBoxMenuItem>();

    public ViewDockablelMenu(final DockFrontend frontend) {
        super(LangManager.getString("menu_view_panels"));
        for (final Dockable d : frontend.listDockables()) {
            final JCheckBoxMenuItem item = new JCheckBoxMenuItem(d.getTitleText(), frontend.isShown(d));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The box has already toggled when the listener runs, so isSelected gives the
                    // requested new state.
                    if (item.isSelected()) {
                        frontend.show(d);
                    } else {
                        frontend.hide(d);
                    }
                }
            });
            items.put(d, item);
            add(item);
        }
        // A panel can also be closed from its title bar, or come back with a stored layout.
        frontend.addFrontendListener(new DockFrontendAdapter() {
            @Override
            public void shown(DockFrontend f, Dockable d) {
                update(d, true);
            }

            @Override
            public void hidden(DockFrontend f, Dockable d) {
                update(d, false);
            }
        });
    }

    private void update(Dockable d, boolean shown) {
        JCheckBoxMenuItem item = items.get(d);
        if (item != null) {
            // setSelected fires no action event, so syncing a box does not call show or hide
            // again.
            item.setSelected(shown);
        }
    }
}
