/*
 * Holds one process-wide object that keeps the context, app id and config given to init and later
 * uses them to start the SDK and send a report. init must run before report, since report reads
 * the stored context's package name. checkAndConnect reads a stored flag from AccountStore,
 * checking one key for presence on vivo devices and another for absence elsewhere, then passes the
 * result through resolveFlag. That fallback returns the reported flag on non-vivo devices once
 * report has run.
 */
package com.vivo.unionsdk.account;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.client.loader.SdkInitializer;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class AuthConfig {
    private String appId;
    private Context context;
    /**
     * Starts false and is set only by report; resolveFlag returns it on non-vivo devices when the
     * given flag is false.
     */
    private boolean reported = false;
    private VivoConfigInfo configInfo;

    private AuthConfig() {
    }

    public void report() {
        reported = true;
        String tag = StringDecryptor.decrypt(new byte[]{}, 175);
        String message = StringDecoder.decode(new byte[]{}, 194);
        LOG.d(tag, message);
        SdkInitializer.getInstance().initSdk(this.context, this.appId, this.configInfo);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 200));
        PayReporter.reportWithSource(map, this.context, 1, this.context.getPackageName(), null);
    }

    public static AuthConfig getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when the JVM first initializes InstanceHolder, which
     * getInstance triggers.
     */
    public static class InstanceHolder {
        public static AuthConfig instance = new AuthConfig();
    }

    /**
     * Example: on a non-vivo device with flag false, this returns false before report() and true
     * after it; with flag true, or on a vivo device, the flag comes back unchanged.
     */
    public boolean resolveFlag(boolean flag) {
        if (Helpers.isVivoMobile() || flag) {
            return flag;
        } else {
            return reported;
        }
    }

    public boolean checkAndConnect(Context context, int channel) {
        boolean flag;
        if (Helpers.isVivoMobile()) {
            flag = AccountStore.getInstance(context).hasFlag(StringDecryptor.decrypt(new byte[]{}, 60));
        } else {
            flag = !AccountStore.getInstance(context).hasFlag(StringDecryptor.decrypt(new byte[]{}, 44));
        }
        String tag = StringDecryptor.decrypt(new byte[]{}, 127);
        String message = StringDecryptor.decrypt(new byte[]{}, 154) + Helpers.isVivoMobile()
                + StringDecoder.decode(new byte[]{}, 215) + flag;
        LOG.d(tag, message);

        // Channel 2 forces false, so the outcome rests only on resolveFlag: false on vivo devices,
        // otherwise the reported flag.
        if (channel == 2) {
            flag = false;
        }

        return AuthConfig.getInstance().resolveFlag(flag);
    }

    public void init(Context context, String appId, VivoConfigInfo vivoConfigInfo) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold an Activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = vivoConfigInfo;
    }
}
