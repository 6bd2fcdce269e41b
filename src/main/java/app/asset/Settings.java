/*
 * Gives read-only string lookups over the manifest's application <meta-data>; create and
 * getInstance both read the bundle afresh on each call.
 */
package app.asset;

import android.content.Context;
import android.os.Bundle;

// The app's settings: the <meta-data> of the manifest's application
public class Settings {

    private final Bundle values;

    private Settings(Bundle values) {
        // A missing bundle becomes an empty one, so lookups never meet null.
        this.values = values == null ? new Bundle() : values;
    }

    public static Settings create(Context context) {
        return new Settings(MetaDataReader.readMetaData(context));
    }

    public static Settings getInstance(Context context) {
        return create(context);
    }

    public String readValue(String key) {
        return getString(key);
    }

    public String getString(String key) {
        // Missing keys read as empty text; getFlaggedString also ignores its flag.
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public String getFlaggedString(String key, boolean flag) {
        return getString(key);
    }
}
