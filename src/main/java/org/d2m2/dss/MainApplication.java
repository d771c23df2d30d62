/*
 * Starts and stops the Swing application through the Better Swing Application Framework. Startup
 * works out the application, user and current directories, swaps in a CustomSessionStorage, adds a
 * log file and picks Nimbus. It then builds MainFrame, restores its window state from app.conf and
 * shows it. On shutdown it offers to save a modified project, then writes the window state back to
 * app.conf. The static directory getters return empty strings until startup has run
 * initDirectories.
 */
package org.d2m2.dss;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.session.CustomSessionStorage;
import org.jdesktop.application.Application;
import org.jdesktop.application.ApplicationContext;
import org.jdesktop.application.SessionStorage;

public class MainApplication extends Application {

    private static String userDir = "";
    private static final String confFile = "app.conf";
    private static final String logFile = "app.log";
    
    private static final Logger logger = Logger.getLogger(MainApplication.class.getName());

    private MainFrame mainFrame = null;
    private static String appDir = "";
    private static String currentDir = "";
    private static boolean useAppDir = true;

    @Override
    protected void startup() {
        // Must come first: it fills appDir, which the next line makes the local-storage directory.
        initDirectories();
        if (useAppDir) {
            getContext().getLocalStorage().setDirectory(new File(appDir));
        }

        // Replaces the session storage before its first use below, and adds the log handler before
        // the first log call so that message reaches the file.
        initSessionStorage();
        initLogger();
        initLookAndFeel();
        logger.log(Level.INFO, "application has been started");
        mainFrame = new MainFrame();
        try {
            getContext().getSessionStorage();
            getContext().getSessionStorage().restore(mainFrame, confFile);
        } catch (IOException e) {
            // A failed restore is only logged, and the frame is still shown.
            logger.log(Level.WARNING, "couldn't restore session", e);
        }
        mainFrame.setVisible(true);
    }

    @Override
    protected void shutdown() {

        // Only Yes saves the project; No or closing the prompt goes straight on to saving the
        // session, so unsaved changes are dropped.
        if (mainFrame.isModified()) {
            int option = JOptionPane.showOptionDialog(
                    mainFrame,
                    LangManager.getString("msg_close_not_saved"),
                    LangManager.getString("dlg_title_info"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null, null, null);
            if (option == JOptionPane.YES_OPTION) {
                mainFrame.saveProject();
            }
        }

        try {
            getContext().getSessionStorage().save(mainFrame, confFile);
        } catch (IOException e) {
            logger.log(Level.WARNING, "couldn't save session", e);
        }

        logger.log(Level.INFO, "application has been shutdown");
    }

    public static void main(String[] args) {
        launch(MainApplication.class, args);
    }

    private void initLookAndFeel() {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    logger.log(Level.INFO, "Nimbus look-and-feel has been set");
                    break;
                }
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "couldn't set the Nimbus look-and-feel", e);
        }
    }

    private void initSessionStorage() {
        try {
            // setSessionStorage is called by reflection with access checks turned off; any failure
            // is swallowed and the default storage stays in place.
            Class c = ApplicationContext.class;
            Method m = c.getDeclaredMethod("setSessionStorage", SessionStorage.class);
            m.setAccessible(true);
            CustomSessionStorage s = new CustomSessionStorage(getContext());
            m.invoke(getContext(), s);
        } catch (Exception e) {}
    }

    private void initDirectories() {
        currentDir = new File("").getAbsolutePath();
        userDir = getContext().getLocalStorage().getDirectory().getAbsolutePath();

        // From a jar the path reads like file:/dir/app.jar!/org/d2m2/dss/; from a class folder it
        // is a plain path and the else branch applies.
        appDir = MainApplication.class.getResource("").getPath();
        try {
            appDir = URLDecoder.decode(appDir, "UTF-8");
        } catch (Exception e) {}
        if (appDir.startsWith("file:")) {
            // Keeps the text between file:/ and the jar name:
            // file:/C:/apps/dss/d2m2.jar!/org/d2m2/dss/ gives C:/apps/dss/.
            Pattern ptt = Pattern.compile("(file./)(.*?)(((\\w|-)*?).jar)", Pattern.DOTALL);
            Matcher mtc = ptt.matcher(appDir);
            if (mtc.find()) {
                appDir = mtc.group(2);
            }
            // Without a drive prefix such as C:, the path gets back the leading slash the first
            // pattern dropped: file:/opt/dss/d2m2.jar gives /opt/dss/.
            ptt = Pattern.compile("(\\w:)(.*?)", Pattern.DOTALL);
            mtc = ptt.matcher(appDir);
            if (!mtc.matches()) {
                appDir = "/" + appDir;
            }
            appDir = appDir.replace('/', File.separatorChar);
        } else {
            // Not run from a jar, so the working directory stands in for the application folder.
            appDir = currentDir;
        }
    }

    private void initLogger() {
        try {
            // The log is appended to app.log in the code-source directory, or in the directory of
            // the jar when started from one. Any failure is swallowed, so no file handler is added.
            File ld = new File(MainApplication.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (ld.isFile()) ld = ld.getParentFile();
            FileHandler fh = new FileHandler(ld.getPath() + File.separator + logFile, true);
            logger.addHandler(fh);
            // Level ALL lets this logger pass messages of every level to the file handler.
            logger.setLevel(Level.ALL);
            SimpleFormatter formatter = new SimpleFormatter();
            fh.setFormatter(formatter);
        } catch (Exception e) {}
    }

    /**
     * The framework's local-storage directory as found at startup, before startup points local
     * storage at appDir.
     */
    public static String getUserDir() {
        return userDir;
    }

    public static String getAppDir() {
        return appDir;
    }

    public static String getCurrentDir() {
        return currentDir;
    }
}
