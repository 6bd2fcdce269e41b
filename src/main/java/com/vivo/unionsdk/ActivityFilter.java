/*
 * Accepts any non-null class name other than PageHostActivity's canonical name; matches runs the
 * same test.
 */
package com.vivo.unionsdk;

import com.vivo.unionsdk.ui.PageHostActivity;

public class ActivityFilter {

    public static boolean isAllowed(String className) {
        return className != null && !className.equals(PageHostActivity.class.getCanonicalName());
    }

    public static boolean matches(String className) {
        return isAllowed(className);
    }
}
