/*
 * Reads SDK switches from PreferenceCache as numbers, each key with its own default: the HTTP-DNS
 * switch defaults to 1 and auto-install defaults to on. getSwitch returns the same value as
 * getHttpDnsSwitch.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.cache3.PreferenceCache;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private static final String HTTP_DNS_SWITCH = "httpDnsSwitch";
    private static final String AUTO_INSTALL = "autoInstall";
    private static final String GAID = "gaid";

    public static ConfigManager getInstance() {
        return instance;
    }

    // Values of the SDK's stored config, the given default where none is stored
    public int getInt(String key, int defaultValue) {
        try {
            // A missing or non-numeric value makes parseInt throw NumberFormatException, and the
            // default is returned instead; for example, "0" gives 0, while "" gives defaultValue.
            return Integer.parseInt(PreferenceCache.getInstance().getValue(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getHttpDnsSwitch() {
        return getInt(HTTP_DNS_SWITCH, 1);
    }

    public int getSwitch() {
        return getHttpDnsSwitch();
    }

    public boolean isAutoInstall() {
        return getInt(AUTO_INSTALL, 1) == 1;
    }

    public String getCachedGaid() {
        return PreferenceCache.getInstance().getValue(GAID);
    }
}
