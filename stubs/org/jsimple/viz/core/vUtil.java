// Stand-in for the jsimple library (org.jsimple.viz), which no registry serves: only the members
// this project calls, written from its callers.
package org.jsimple.viz.core;

public class vUtil {

    /** Cuts the text to about maxWidth pixels and appends "...", given its full width textWidth. */
    public static String truncateText(String text, int textWidth, int maxWidth) {
        if (textWidth <= maxWidth || textWidth <= 0) {
            return text;
        }
        int keep = text.length() * maxWidth / textWidth - 3;
        return text.substring(0, Math.max(0, keep)) + "...";
    }
}
