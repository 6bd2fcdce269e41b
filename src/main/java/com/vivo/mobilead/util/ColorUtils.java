package com.vivo.mobilead.util;

import android.graphics.Color;

public class ColorUtils {

    // A colour that can't be read is black
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
