/*
 * Builds a solid rounded-rectangle drawable: the colour string is parsed by ColorUtils and the
 * radius is converted from dp to pixels, so callers pass the radius in dp.
 */
package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DisplayUtils;

public class DrawableFactory {

    public static Drawable createRoundedDrawable(Context context, int radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtils.parseColor(color));
        drawable.setCornerRadius(DisplayUtils.dp2px(context, radiusDp));
        return drawable;
    }
}
