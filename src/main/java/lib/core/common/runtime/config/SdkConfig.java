/*
 * Config store whose getString returns the stored string or the given default.
 */
package lib.core.common.runtime.config;

import app.config3.ConfigStore;

public class SdkConfig extends ConfigStore {

    public String getString(String key, String defaultValue) {
        return getStringOrDefault(key, defaultValue);
    }
}
