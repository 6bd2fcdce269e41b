/*
 * Wraps a Settings object built from the SDK context when constructed and forwards string lookups
 * to it, returning an empty string whenever settings is null.
 */
package app.config3;

import app.init.SdkManager;
import app.asset.Settings;
import app.base.Singleton;

public class ConfigStore extends Singleton {

    public Settings settings = null;

    public ConfigStore(){
        // The SDK context is read only here, so later context changes don't reach this instance's
        // settings.
        settings = Settings.create(SdkManager.getInstance().getContext());
    }

    // Shared instance held by the singleton registry.
    public static ConfigStore getDefault(){
        return (ConfigStore) getInstance(ConfigStore.class);
    }

    public String getString(String str){
        // settings is a public field and can be reassigned to null.
        if(settings == null) return "";
        return settings.getString(str);
    }
    public String getStringOrDefault(String str, String defaultStr){
        if(settings == null) return "";
        return settings.getStringOrDefault(str, defaultStr);
    }

    public String getFlaggedString(String str, boolean flag) {
        if(settings == null) return "";
        return settings.getFlaggedString(str, flag);
    }
}
