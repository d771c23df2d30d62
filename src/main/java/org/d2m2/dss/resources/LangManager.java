/*
 * Loads the string bundle for a chosen language and answers key lookups from it; getString returns
 * null until init has run. init also sets the yes, no, ok and cancel button texts of Swing option
 * panes from that bundle.
 */
package org.d2m2.dss.resources;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.UIManager;

/**
 * Управление ресурсами
 *
 */
public class LangManager {
    public static final int LANG_ENG = 0;
    
    private static ResourceBundle res = null;
    
    /**
     * Выбор языка
     * @param langId - идентификатор в виде констант LANG_xxx
     */
    public static void init( int langId ) {
        Locale loc = null;
        switch(langId) {
            // Every id, known or not, reaches this case through default, so the bundle is always
            // loaded with locale en.
            case LANG_ENG: default:
                loc = new Locale("en");
                res =
                        ResourceBundle.getBundle(
                                "org.d2m2.dss.resources.strings",
                                loc);
                
                // Must follow the assignment of res, because initUIManager reads its texts through
                // getString.
                initUIManager();
                
                break;
        }
    }
    
    public static String getString( String key ) {
        if( res != null )
            return res.getString(key);
        else
            return null;
    }
    
    /**
     * Установка надписей стандартных кнопок диалогов из ресурсов
     */
    private static void initUIManager() {
        UIManager.put("OptionPane.yesButtonText", getString("core_button_yes")); // NOI18N
        UIManager.put("OptionPane.noButtonText", getString("core_button_no")); // NOI18N
        UIManager.put("OptionPane.okButtonText", getString("core_button_ok")); // NOI18N
        UIManager.put("OptionPane.cancelButtonText", getString("core_button_cancel")); // NOI18N
    }
}
