// Stand-in for the layout-template engine's helpers.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {

    // A value bound from the ad's data, written ${...}, rather than a fixed one
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
