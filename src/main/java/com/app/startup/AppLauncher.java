/*
 * Application plugin startup that, in the main process only, starts a background bind to the first
 * foreground activity and runs the application initializer. onCreate drives the whole sequence:
 * logging, the process check, the config type check, the activity-binding poll, preInit, init,
 * then onInitFinish. The binding task runs on TaskExecutor alongside the initializer calls, so
 * initialization does not wait for an activity to appear.
 */
package com.app.startup;

import app.cipher.StringDecoder;
import lib.core.common.runtime.config.SdkConfig;
import app.init.SdkManager;
import lib.core.common.util.thread.TaskExecutor;
import lib.core.common.util.tools.ProcessUtils;
import lib.core.common.util.tools.LogUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sdk.base.app.ApplicationPlugin;

public class AppLauncher extends ApplicationPlugin {
    /**
     * Submits one task that asks SdkManager for a top activity every 10 ms and hands the first
     * non-null one to ActivityBinder once; an interrupt during the sleep is ignored, so polling
     * continues until an activity exists.
     */
    public final void bindTopActivityWhenReady() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Poll until a foreground activity is available, then bind to it
                while (true) {
                    Activity topActivity = SdkManager.instance().getTopActivity();
                    if (topActivity != null) {
                        lib.core.plugin.boot.ActivityBinder.bind(topActivity);
                        break;
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {

                    }
                }
            }
        });

    }

    @Override
    public void onCreate(Application application) {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 190), lib.secure.strings.codec.impl.ByteStringDecoder.decode(new byte[]{}, 13));
        // Secondary processes return here, so neither binding nor initialization happens outside
        // the main process.
        if (!ProcessUtils.isMainProcess(application.getApplicationContext())) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, 97), lib.secure.strings.codec.impl.ByteStringDecoder.decode(new byte[]{}, 90));
            return;
        }
        SdkConfig config = SdkManager.instance().getConfig();
        String debug = StringDecoder.decode(new byte[]{}, 134) + config;
        LogUtils.d(StringDecoder.decode(new byte[]{}, 245), debug);
        // With no config the type check is skipped and startup proceeds; when the type read with
        // its default equals the decoded constant, onCreate returns before any binding or
        // initialization.
        if (config != null) {
            String type = config.getString(StringDecoder.decode(new byte[]{}, 78), lib.secure.strings.codec.impl.ByteStringDecoder.decode(new byte[]{}, 200));
            String msg = lib.secure.strings.codec.impl.ByteStringDecoder.decode(new byte[]{}, 11) + type;
            LogUtils.d(StringDecoder.decode(new byte[]{}, 142), msg);
            if (StringDecoder.decode(new byte[]{}, 37).equals(type)) {
                return;
            }
        }
        bindTopActivityWhenReady();
        // preInit must come before init on the same singleton, and onInitFinish runs only after
        // both have returned.
        lib.core.plugin.boot.app.ApplicationInitializer.getInstance().preInit(application);
        lib.core.plugin.boot.app.ApplicationInitializer.getInstance().init(application);

        onInitFinish();
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        LogUtils.d(lib.secure.strings.codec.impl.ByteStringDecoder.decode(new byte[]{}, 170),StringDecoder.decode(new byte[]{}, 136));
    }

    @Override
    public int getPayType() {
        return 107;
    }
}
