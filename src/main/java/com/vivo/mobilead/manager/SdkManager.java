/*
 * Holds the application Context and the app id for the SDK, and starts its subsystems. init stores
 * the application context and then starts each part with it in a fixed order. Other classes read
 * getContext, which returns null until init has run.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.data.DatabaseManager;
import com.vivo.mobilead.deviceid.DeviceIdHelper;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;

public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private volatile Context context;
    private String channel = "";
    private String appId = "";

    public static SdkManager getInstance() {
        return instance;
    }

    // The ad SDK's start, once for an application: caches, report database, downloads, network receiver, HTTP-DNS,
    // anti-fraud device info and OAID
    public synchronized void init(Context context, String appId) {
        // A repeat call from the same application returns at once, so the receiver and the
        // services are not set up twice. A call with another context runs the whole init again.
        if (this.context == context.getApplicationContext()) {
            return;
        }
        // The application context is kept rather than the caller's, so an Activity passed in is
        // not held by this singleton.
        this.context = context.getApplicationContext();
        this.appId = appId;
        ResourceCache.getInstance().init(this.context);
        DatabaseManager.getInstance().init(this.context);
        DownloadManager.getInstance().init(this.context);
        this.context.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        HttpDnsSDKService.init(this.context, new ConfigOptions.Builder().setAppId(appId).setSensitiveFlag(0).build());
        VivoAntiFraud.init(this.context);
        DeviceIdHelper.getInstance().setContext(this.context);
        DeviceIdHelper.getInstance().init(this.context);
    }

    public Context getContext() {
        return context;
    }

    // The app's id with the ad platform (its media id)
    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
