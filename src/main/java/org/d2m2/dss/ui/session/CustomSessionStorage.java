/*
 * Plugs into the application framework's session saving without changing its behaviour; the
 * constructor only hands the context to SessionStorage.
 */
package org.d2m2.dss.ui.session;

import org.jdesktop.application.ApplicationContext;
import org.jdesktop.application.SessionStorage;

/**
 * Хранилище сессии приложения. The session file goes to the local storage directory, which
 * MainApplication has already set to the application directory.
 */
public class CustomSessionStorage extends SessionStorage {

    public CustomSessionStorage(ApplicationContext context) {
        super(context);
    }
}
