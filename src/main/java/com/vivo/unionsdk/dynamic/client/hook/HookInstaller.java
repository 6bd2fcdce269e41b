/*
 * install ignores its context and config and only passes onDone to ThreadUtils.runOnUiThread.
 */
package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

public class HookInstaller {

    public static void install(Context context, String config, SafetyTask onDone) {
        ThreadUtils.runOnUiThread(onDone);
    }
}
