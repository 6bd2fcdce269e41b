package com.vivo.mobilead.util;

import android.view.View;

public class ViewUtil {

    // The view's left, top, right and bottom on the screen
    public static int[] getLocation(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return new int[]{xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight()};
    }
}
