/*
 * enable only logs the context's package name at info level and changes no state.
 */
package com.vivo.unionsdk.module.device.compat;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

public class ThirdAppCompat {

    public static void enable(Context context) {
        LOG.i(ThirdAppCompat.class.getName(), "third-party device: " + context.getPackageName());
    }
}
