/*
 * Sets the given text on the view as is; the context and the ad play no part.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

public class AdTextUtils {

    public static void setText(Context context, AdModel adModel, TextView textView, String text) {
        textView.setText(text);
    }
}
