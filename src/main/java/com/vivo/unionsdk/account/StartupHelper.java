/*
 * Runs SDK startup. onStart sets enabled to true and sends one of two reports depending on
 * AuthConfig.checkAndConnect with the stored limit. It may then start authorization through
 * UnionManager, and it finally calls initialize. initialize registers an update-check listener
 * whose callback stores a flag in AccountStore. The flag is true when a stored value contains a
 * fixed marker or the device product name. initialize then enables ThirdAppCompat when four
 * conditions hold: the app is a third-party one, a stored switch matches, the SDK level meets a
 * stored minimum, and the device check in Helpers is false. configure and setMode adjust the
 * shared enabled, limit and mode fields.
 */
package com.vivo.unionsdk.account;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.module.device.compat.ThirdAppCompat;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.update.UpdateChecker;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class StartupHelper {
    private boolean enabled = true;
    /**
     * Sent in onStart's failure report and changed only by setMode while disabled.
     */
    private int mode = 1;
    /**
     * configure overwrites this with appType unless it is already -1. Once it is -1 it stays
     * there, since nothing else assigns it.
     */
    private int limit = 1;

    public static class InstanceHolder {
        public static final StartupHelper instance = new StartupHelper();
    }

    public static StartupHelper getInstance() {
        return InstanceHolder.instance;
    }

    private void registerListener(final Context context) {
        // The key depends on the device check, and the same key is read back and written to
        // AccountStore, so both sides use the same entry.
        final String key = Helpers.isVivoMobile() ? StringDecryptor.decrypt2(new byte[]{}, 201) : StringDecryptor.decrypt2(new byte[]{}, 192);
        UpdateChecker.getInstance().checkUpdate(context.getPackageName(), new UpdateChecker.UpdateListener() {
            @Override
            public void onUpdateFinished() {
                String string = UpdateChecker.getInstance().getStoredValue(key, "");
                // An empty stored value gives false. Otherwise a match on either substring gives
                // true.
                boolean isMatch = !TextUtils.isEmpty(string) && (string.contains(StringDecoder.decode(new byte[]{}, 189)) || string.contains(Device.getProductName()));
                AccountStore.getInstance(context).setStoredFlag(key, isMatch);
            }
        });
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * With limit 1, configure(true, 2) sets limit to 2. Passing -1 as appType freezes limit for
     * later calls.
     */
    public void configure(boolean enabled, int appType) {
        this.enabled = enabled;
        if (this.limit != -1) {
            this.limit = appType;
        }
    }

    public void initialize(Context context) {
        if (context == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 94), StringDecryptor.decrypt2(new byte[]{}, 80));
            return;
        }
        registerListener(context);
        // True only when the stored value, or its fixed default when missing, equals a fixed
        // string.
        boolean z = TextUtils.equals(UpdateChecker.getInstance().getStoredValue(StringDecryptor.decrypt2(new byte[]{}, 75), StringDecryptor.decrypt2(new byte[]{}, 174)), StringDecoder.decode(new byte[]{}, 240));
        // The minimum SDK level is stored as a string and parsed, with 23 as the default. A stored
        // "26" would make devices below API 26 skip the compat step.
        int softwareVersion = Helpers.stringToInt(UpdateChecker.getInstance().getStoredValue(StringDecoder.decode(new byte[]{}, 23), String.valueOf(23)), 23);
        if (Helpers.isThirdApp() && z && Build.VERSION.SDK_INT >= softwareVersion && !Helpers.isVivoMobile()) {
            ThirdAppCompat.enable(context);
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 126) + Helpers.isVivoMobile());
    }

    public void onStart(Context context) {
        this.enabled = true;
        Context applicationContext = context.getApplicationContext();
        // This result only picks which report is sent. The check is made again below before
        // authorization is started.
        if (AuthConfig.getInstance().checkAndConnect(context, this.limit)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, 235), String.valueOf(System.currentTimeMillis()));
            hashMap.put(StringDecoder.decode(new byte[]{}, 64), StringDecryptor.decrypt2(new byte[]{}, 162));
            hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 126));
            // The success report uses the application context and source 1. The failure report
            // uses the passed context and the current limit.
            PayReporter.reportWithSource(hashMap, applicationContext, 1, applicationContext.getPackageName(), null);
        } else {
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 188));
            hashMap2.put(StringDecryptor.decrypt2(new byte[]{}, 177), String.valueOf(this.mode));
            PayReporter.reportWithSource(hashMap2, context, this.limit, context.getPackageName(), null);
        }
        if (!AuthConfig.getInstance().checkAndConnect(context, this.limit)) {
            UnionManager.getInstance().startAuthIfNeeded();
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 183));
        // initialize runs after the reports and registers a new update listener on every onStart
        // call.
        initialize(context);
    }

    public void setMode(int mode) {
        // Because onStart sets enabled to true, setMode has no effect after onStart unless
        // configure(false, ...) disables it again.
        if (!this.enabled) {
            this.mode = mode;
        }
    }
}
