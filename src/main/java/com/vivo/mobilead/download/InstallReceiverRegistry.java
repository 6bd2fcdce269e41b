/*
 * Routes package-install broadcasts to the listener registered for that package name.
 * startListening registers the single shared receiver with SdkManager's context. onReceive removes
 * the matching listener before calling it, so each registration fires at most once, and a later
 * install of the same package finds no listener.
 */
package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.manager.SdkManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallReceiverRegistry extends BroadcastReceiver {
    private static final InstallReceiverRegistry instance = new InstallReceiverRegistry();
    private final Map<String, Listener> listeners = new ConcurrentHashMap<>();
    private boolean listening;

    public interface Listener {
        void onReceive(Context context, Intent intent);
    }

    public static InstallReceiverRegistry getInstance() {
        return instance;
    }

    // Listens for installed packages once
    public synchronized void startListening() {
        Context context = SdkManager.getInstance().getContext();
        // The flag keeps repeated calls from registering the receiver twice. A null context leaves
        // the flag false, so a later call can still register.
        if (listening || context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
        listening = true;
    }

    public void register(String packageName, Listener listener) {
        listeners.put(packageName, listener);
    }

    public void unregister(String packageName) {
        listeners.remove(packageName);
    }

    public void clearPending(String packageName) {
        unregister(packageName);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A package URI's scheme-specific part is the package name; for example,
        // "package:com.example.app" gives "com.example.app".
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        Listener listener = packageName == null ? null : listeners.remove(packageName);
        if (listener != null) {
            listener.onReceive(context, intent);
        }
    }
}
