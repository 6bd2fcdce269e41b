/*
 * Produces an ISdkClient, preferring a client loaded from a downloaded plugin and falling back to
 * the built-in ClientPolicyImpl, then hands it to LoadCallback. load starts a five-second
 * UI-thread timeout and a worker-thread load. Whichever first reaches its synchronized block with
 * a non-null callback delivers and clears it, so each load call reports at most once. loadResult
 * is 3 on timeout, 2 when plugin creation returned null, 0 when it returned a client, and 1 when
 * no plugin was tried or found.
 */
package com.vivo.unionsdk.client.loader;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.init.plugin.PluginLoader;
import com.vivo.unionsdk.update2.PluginManager;
import com.vivo.unionsdk.update2.UpdateInfo;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.DegradeReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.update.UpdateChecker;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

public class SdkClientLoader {
    /**
     * Holds the degrade client from the latest createDegradeClient call on either path, which is
     * not the client given to LoadCallback; it stays null until a creation path runs.
     */
    private ISdkClient client;
    /**
     * Set by load and nulled after the first delivery; the timeout and the worker both check it to
     * avoid delivering twice.
     */
    private LoadCallback callback;

    public interface LoadCallback {
        void onClientReady(ISdkClient sdkClient, int loadResult);
    }

    public void load(final Context context, LoadCallback callback, final int source) {
        this.callback = callback;
        // Falls back to the built-in client if loading has not finished within 5 seconds.
        final SafetyTask timeoutTask = new SafetyTask() {
            @Override
            public void doTask() {
                synchronized (SdkClientLoader.this) {
                    if (SdkClientLoader.this.callback != null) {
                        SdkClientLoader.this.callback.onClientReady(createDefaultClient(context, source), 3);
                        SdkClientLoader.this.callback = null;
                    }
                }
            }
        };
        // If loading finishes first, the worker removes this task; if the task already ran, the
        // worker finds callback null and drops its result.
        ThreadUtils.runOnUiThread(5000, timeoutTask);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, source);
                ThreadUtils.removeFromUiThread(timeoutTask);
            }
        });
    }

    private void loadClient(Context context, int source) {
        ISdkClient sdkClient = null;
        // Stays 1 when the plugin branch is skipped or getPluginInfo returns null.
        int loadResult = 1;

        // Enabled only when the stored value exactly equals the expected string; TextUtils.equals
        // handles a null stored value without throwing.
        boolean pluginEnable = TextUtils.equals(
                UpdateChecker.getInstance().getStoredValue(
                        StringDecoder.decode(new byte[]{}, 202),
                        StringDecryptor.decrypt(new byte[]{}, 164)
                ),
                StringDecoder.decode(new byte[]{52}, 5)
        );
        // A missing or non-numeric stored level falls back to API 23 (Build.VERSION_CODES.M), so,
        // for example, a device on API 22 skips the plugin.
        int minApiLevel = Helpers.stringToInt(
                UpdateChecker.getInstance().getStoredValue(
                        StringDecryptor.decrypt(new byte[]{}, 225),
                        String.valueOf(Build.VERSION_CODES.M)
                ), Build.VERSION_CODES.M
        );
        // Try the downloaded plugin client first when it is enabled and the OS is new enough.
        if (Helpers.isThirdApp() && pluginEnable && Build.VERSION.SDK_INT >= minApiLevel) {
            if (!Helpers.isVivoMobile()) {
                com.vivo.unionsdk.update.check.UpdateChecker.checkUpdate(context);
            }
            UpdateInfo pluginInfo = PluginManager.getInstance(context).getPluginInfo();
            if (pluginInfo != null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 65),
                        StringDecryptor.decrypt(new byte[]{}, 253) + pluginInfo.name);
                sdkClient = createClientSafely(context, pluginInfo, source);
                // A non-null client yields 0 even when createClientSafely substituted the built-in
                // client after an exception.
                loadResult = sdkClient == null ? 2 : 0;
                DegradeReporter.report(context, loadResult, pluginInfo.name, 1);
            }
        }
        // Covers a skipped plugin path, missing plugin info, and a plugin that failed to install.
        if (sdkClient == null) {
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 179));
            sdkClient = createDefaultClient(context, source);
        }
        // Uses the same monitor as the timeout task, so only the first of the two delivers.
        synchronized (this) {
            if (callback != null) {
                callback.onClientReady(sdkClient, loadResult);
                callback = null;
            }
        }
    }

    private ISdkClient createClientSafely(Context context, UpdateInfo pluginInfo, int source) {
        try {
            return createPluginClient(context, pluginInfo, source);
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e, false);
            return createDefaultClient(context, source);
        }
    }

    private ISdkClient createPluginClient(Context context, UpdateInfo pluginInfo, int source) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // Returning null on install failure makes loadClient record result 2 and fall back to the
        // built-in client.
        if (!PluginLoader.installPlugin(context, pluginInfo)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.createClassLoader(context, pluginInfo);
        // Passing false delays static initialization until newInstance. The class needs an
        // accessible no-arg constructor and must implement IClientPolicy, or the cast throws.
        Class<?> clazz = Class.forName(StringDecryptor.decrypt(new byte[]{}, 215), false, classLoader);
        IClientPolicy clientPolicy = (IClientPolicy) clazz.newInstance();
        // Overwrites the shared client field with the plugin's degrade client before the full
        // client is built.
        client = clientPolicy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkInitializer.getInstance().collectActivityInfos(context);
        return clientPolicy.createClient(context, StringDecoder.decode(new byte[]{}, 4), activityInfos, source);
    }

    public ISdkClient getClient() {
        return client;
    }

    /**
     * Both the UI-thread timeout and the worker can call this, and each call overwrites client.
     */
    private ISdkClient createDefaultClient(Context context, int source) {
        IClientPolicy clientPolicy = new ClientPolicyImpl();
        client = clientPolicy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkInitializer.getInstance().collectActivityInfos(context);
        return clientPolicy.createClient(context, StringDecoder.decode(new byte[]{}, 46), activityInfos, source);
    }
}
