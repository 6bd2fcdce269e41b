/*
 * Watches for connectivity changes and passes each one to a NetworkChangeCallback, after first
 * refreshing the cached network type in NetworkStatus. On API 23 and above it registers a
 * ConnectivityManager.NetworkCallback. Below API 23 it registers a BroadcastReceiver instead. Each
 * path refreshes the type once at registration and again before every notification, so callers
 * always see the updated type when onNetworkChanged runs. registerListener returns true only when
 * registration completes without throwing.
 */
package com.vivo.httpdns.network;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.util.NetworkStatus;

public class NetworkChangeMonitor {
    private static final String TAG = null;
    /**
     * 上下文
     */
    public Context context;

    /**
     * Used only below API 23; once set, later registerListener calls skip registration and return
     * false.
     */
    private BroadcastReceiver receiver;
    /**
     * Used only on API 23 and above; once assigned, later registerListener calls skip registration
     * and return false.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public NetworkChangeMonitor(Context context) {
        this.context = context;
    }

    /**
     * 注册网络变化监听
     */
    public boolean registerListener(final NetworkChangeCallback callback) {
        // API 23 decides the path, so a device only ever uses one of the two fields.
        if (Build.VERSION.SDK_INT >= 23) {
            if (networkCallback == null) {
                try {
                    networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            // The refresh runs before the callback so the listener reads the new
                            // network type rather than the old one.
                            NetworkStatus.refreshNetworkType(context);
                            callback.onNetworkChanged();
                        }

                        @Override
                        public void onLost(Network network) {
                            NetworkStatus.refreshNetworkType(context);
                            callback.onNetworkChanged();
                        }
                    };

                    // Refreshes the type now so it is current before the first network event
                    // arrives.
                    NetworkStatus.refreshNetworkType(context);

                    ConnectivityManager connectivityManager = (ConnectivityManager)
                            context.getSystemService(StringDecoder.decode(new byte[]{}, 53));
                    // API 24 adds registerDefaultNetworkCallback, which follows the system default
                    // network; older levels fall back to a request built with the builder's
                    // default settings.
                    if (Build.VERSION.SDK_INT >= 24) {
                        connectivityManager.registerDefaultNetworkCallback(networkCallback);
                    } else {
                        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
                    }

                    return true;
                } catch (Throwable t) {
                    if (HttpDnsLogger.isVerbose) {
                        HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 234), t);
                    }
                    // Only the callback path changes NetworkStatus when registration fails; the
                    // receiver path below leaves it as refreshed.
                    NetworkStatus.markOtherNetwork();
                }
            }
        } else {
            if (receiver == null) {
                try {
                    receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Uses the Context the broadcast delivers, not the monitor's field.
                            NetworkStatus.refreshNetworkType(context);
                            callback.onNetworkChanged();
                        }
                    };
                    NetworkStatus.refreshNetworkType(context);
                    context.registerReceiver(receiver, new IntentFilter(StringDecryptor.decrypt2(new byte[]{}, 249)));
                    return true;
                } catch (Throwable t) {
                    if (HttpDnsLogger.isVerbose) {
                        HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 181), StringDecryptor.decrypt2(new byte[]{}, 197), t);
                    }
                }
            }
        }
        // Reached when a listener was already registered or registration threw.
        return false;
    }

}
