/*
 * Keeps a process-wide registry of CallParams, reached through a lazily created singleton. init
 * must run before register, because register reads the stored context to accept only entries for
 * this app's own package. Entries are stored by id, and a package-to-id map lets
 * getPluginByPackage find a package's entry; unregister drops only that package link, so getPlugin
 * still finds the entry by id.
 */
package com.vivo.sdkplugin.core;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginManager {
    private static PluginManager INSTANCE;
    private HashMap<String, String> pkgToId = new HashMap<String, String>();
    private HashMap<String, CallParams> idToPlugin = new HashMap<String, CallParams>();
    private String pluginId;

    private Context context;

    private PluginManager() {
    }

    public static synchronized PluginManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PluginManager();
        }
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the first context is kept and later calls are ignored; the application context is
        // stored rather than the caller's.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    public void setPluginId(String id) {
        this.pluginId = id;
    }

    public String getPluginId() {
        return this.pluginId;
    }

    /**
     * Only registrations for this app's own package are kept.
     */
    public void register(String packageName, CallParams params,CallParams oppoparams) {
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 105) + packageName + StringDecryptor.decrypt2(new byte[]{},71) + context.getPackageName());
        if (context.getPackageName().equals(packageName)) {
            synchronized (idToPlugin) {
                // The optional second entry is stored under its own id, but the package maps only
                // to the first entry's id.
                idToPlugin.put(params.getId(), params);
                if (oppoparams != null) {
                    idToPlugin.put(oppoparams.getId(),oppoparams);
                }
            }
            pkgToId.put(packageName, params.getId());
        }

    }

    public void unregister(String packageName, int sdkPlugin) {
        pkgToId.remove(packageName);
    }

    public CallParams getPluginByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // Gives null for an empty name, an unknown package or an empty mapped id.
        if (pkgToId.size() > 0) {
            String id = pkgToId.get(packageName);
            if (TextUtils.isEmpty(id)) {
                return null;
            } else {
                return idToPlugin.get(id);
            }
        }
        return null;
    }

    public CallParams getPlugin(String id) {
        return idToPlugin.get(id);
    }

}
